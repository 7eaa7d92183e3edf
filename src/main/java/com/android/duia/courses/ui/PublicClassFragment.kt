/*
 * Loads the sku's public classes for the current user into PublicClassListAdapter, and loads them
 * again on every refresh. Booking goes through CourseUtils.subscribePublicClass; on success the
 * bean is marked booked with the new count and the list is fetched again. Only one request runs at
 * a time, because each refresh disposes the one before and leaving the view disposes the last.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.PublicClassListAdapter
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.uitls.CourseUtils
import com.evdanix.common.AppChannelUtil
import com.evdanix.user.UserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The public classes of the current sku: book one to come, or enter one that is live. */
class PublicClassFragment : BaseFragment() {
    private var request: Disposable? = null
    /**
     * Built with the fragment, so the adapter and its data outlive a destroyed view. onBook calls
     * requireActivity, which throws if the fragment is no longer attached.
     */
    private val adapter: PublicClassListAdapter = PublicClassListAdapter(
        onBook = { bean ->
            CourseUtils.subscribePublicClass(requireActivity(), bean) { count ->
                bean.state = 1
                bean.subscribeNum = count
                refresh()
            }
        }
    )

    override fun getTitle() = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        refresh()
    }

    override fun refresh() {
        // Returns quietly when detached, so a booking callback that arrives after the fragment has
        // left does nothing.
        val context = context ?: return
        request?.dispose()
        // A failed request shows the empty hint, the same as an empty answer, and a null resInfo
        // also counts as empty.
        request = CourseHelper.makeRequest()
            .getPublicClassList(AppChannelUtil.getSkuId(context).toInt(), UserInfoHelper.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.submitList(it.resInfo.orEmpty()) }, { adapter.submitList(emptyList()) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending load from submitting into the adapter after the view is gone.
        request?.dispose()
    }
}
