/*
 * Teaching-material tab page that hosts a TeachMaterialSubFragment from its layout and reloads it
 * each time the tab is entered, reapplying the dark-font transparent status bar both when the view
 * is created and on entry.
 */
package com.evdanix.ssx.app_ssx.ui.material

import android.util.Log
import android.view.View
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment
import com.evdanix.teach_material.ui.TeachMaterialSubFragment
import com.gyf.immersionbar.ImmersionBar

/**
 *
 * @Description : 教材页
 */
class TeachMaterialFragment : TabBaseFragment() {
    private lateinit var fragment: TeachMaterialSubFragment

    private fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.transenter)
            .init()
    }
    override fun getLayoutId(): Int = R.layout.ssx_material_fragment

    override fun initView(rootView: View) {
        super.initView(rootView)
        initImmersionBar();
        // The lateinit sub-fragment is set here, so onTabEnter must not run before initView.
        fragment =
            childFragmentManager.findFragmentById(R.id.fcv_teach_material_sub) as TeachMaterialSubFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTabEnter(type: Int) {
        Log.e("TeachMaterialFragment", "onEnter")
        initImmersionBar();
        // Reloads the initial page on every entry; re-entry and exit only log.
        fragment.loadInitPage()
    }

    override fun onTabExit(type: Int) {
        Log.e("TeachMaterialFragment", "onExit")
    }

    override fun onTabReenter(type: Int) {
        Log.e("TeachMaterialFragment", "onReenter")
    }

}
