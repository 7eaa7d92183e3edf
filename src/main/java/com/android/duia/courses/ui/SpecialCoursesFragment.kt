/*
 * Shows a goods list through SpecialSystemCourseAdapter and handles its three row actions. Detail
 * sends the goods-detail broadcast, study opens the user's AI class with the matching classTypeId,
 * and getDirectly needs a login first. The constructor's courseType lets a subclass reuse all of
 * this for another course type.
 */
package com.android.duia.courses.ui

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.adapters.SpecialSystemCourseAdapter
import com.android.duia.courses.model.GoodsBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.user.UserInfoHelper

/** The special courses (course type 1): a bought one opens its class, the others their detail page. */
open class SpecialCoursesFragment(courseType: Int = 1) : GoodsPageFragment(courseType),
    SpecialSystemCourseAdapter.OnSpecialSystemItemClickedListener {
    /**
     * Set only in createAdapter, which GoodsPageFragment calls before it observes the list, so it
     * is ready before show runs.
     */
    private lateinit var adapter: SpecialSystemCourseAdapter

    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = SpecialSystemCourseAdapter(requireContext(), arrayListOf())
        adapter.listener = this
        return adapter
    }

    override fun show(goods: ArrayList<GoodsBean>) {
        // Replaces the adapter's list and redraws every row.
        adapter.data = goods
        adapter.notifyDataSetChanged()
    }

    override fun goDetailPage(position: Int, typeGoodsBean: GoodsBean) {
        CourseBroadcasts.openGoodsDetail(requireContext(), typeGoodsBean.id)
    }

    override fun go2ClassStudy(position: Int, typeGoodsBean: GoodsBean) {
        // Matches on classTypeId. If the user's classes aren't loaded yet, or none of them
        // matches, the tap does nothing.
        viewModel.userClasses.value?.firstOrNull { it.classTypeId == typeGoodsBean.classTypeId }
            ?.let { AiClassFrameHelper.jumpAiClassActivity(requireContext(), it) }
    }

    /** A free course is claimed on its detail page, after login. */
    override fun getDirectly(position: Int, typeGoodsBean: GoodsBean) {
        if (UserInfoHelper.isLogin()) {
            goDetailPage(position, typeGoodsBean)
        } else {
            // When the user is not logged in, this asks the app to log in and does not open the
            // page, so the user has to tap again afterwards.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("COURSE_LOGIN_ACTION"))
        }
    }
}
