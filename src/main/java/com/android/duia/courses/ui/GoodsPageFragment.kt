/*
 * Shared base for the goods pages: it inflates a plain list, builds a GoodsViewModel for the sku
 * and course type, and asks the subclass for an adapter and for a show method. Each emission of
 * goodsList is kept as the current list and passed to show as a fresh copy. refresh only takes
 * effect once the view, and with it the view model, exists.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.uitls.InjectorUtils
import com.android.duia.courses.viewmodel.GoodsViewModel
import com.evdanix.common.AppChannelUtil

/**
 * A course-tab page listing the courses on sale of the current sku for one course type
 * (0 system classes, 1 special courses, 2 both), as GoodsViewModel loads them.
 */
abstract class GoodsPageFragment(private val courseType: Int) : BaseFragment() {
    protected lateinit var viewModel: GoodsViewModel
    /**
     * The last list from the view model; it is empty until the first emission, and a null emission
     * resets it to empty.
     */
    private var goods: List<GoodsBean> = arrayListOf()

    override fun getTitle() = ""

    fun getGoodsList(): List<GoodsBean> = goods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        val skuId = AppChannelUtil.getSkuId(requireContext()).toInt()
        // Scoped to the fragment rather than its view, so the same GoodsViewModel survives when
        // the view is recreated; the factory is only used the first time.
        viewModel = ViewModelProvider(this, InjectorUtils.provideSystemClassViewModelFactory(skuId, courseType))
            .get(GoodsViewModel::class.java)
        // createAdapter runs after viewModel is set, so a subclass may use the view model there.
        list.adapter = createAdapter()
        viewModel.goodsList.observe(viewLifecycleOwner) {
            goods = it ?: arrayListOf()
            // Passed as a copy, so a subclass that changes the list it gets does not change goods.
            show(ArrayList(goods))
        }
    }

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    protected abstract fun show(goods: ArrayList<GoodsBean>)

    override fun refresh() {
        // A refresh before onViewCreated would hit an uninitialised lateinit; this check turns it
        // into a no-op.
        if (::viewModel.isInitialized) {
            viewModel.refresh()
        }
    }
}
