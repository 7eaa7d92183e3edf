/*
 * Hosts a ViewPager of course tabs under a sliding tab layout and decides which tab fragments to
 * show from the companion flags. onViewCreated creates or reuses the child fragments, puts them
 * into key-sorted maps so page order follows the tab keys and not the order they are added, then
 * flattens those maps into the fragments and titles lists given to the pager adapter. The starting
 * tab is then chosen from the login state. The companion values are shared by every instance and
 * are read while the view is built, so they must be set before then. fillNotifyList reads goods
 * from the special or special/system tab and rebuilds the shared HalfScreenNotifyFragment list in
 * a fixed group order.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.CourseFragmentPagerAdapter
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.widget.scaleTabLayout.SlidingScaleTabLayout
import com.android.duia.courses.widget.tab.OnTabSelectListener
import com.evdanix.user.UserInfoHelper
import com.scwang.smartrefresh.layout.a.g
import kotlinx.android.synthetic.main.ssx_course_fragment_tab_host.*

class CoursesMainFragment : BaseFragment(), ViewPager.OnPageChangeListener {
    // Companion values act as shared static state, so changing a flag after onViewCreated does not
    // rebuild the tabs of an existing view.
    companion object {

        // 本地默认tab索引值，key根据是否开启对应的tab决定
        var myClassTabIndex = 0 // 我的班级
        /**
         * Only myClassTabIndex and publicClassTabIndex are overwritten with real positions in
         * onViewCreated; the other index values keep their defaults here.
         */
        var publicClassTabIndex = 1// 公开课
        var specialTabIndex = 5 // 专题课-常规
        var systemTabIndex = 4  // 系统课
        var specialSystemTabIndex = 6 //专题/系统课

        // 默认tab索引值
        var defaultTabIndex = 4
        // 各tab的key值
        var myClassTabKey = 0
        /**
         * Keys set page order because the maps are sorted: with the default flags the pages are my
         * class (0), public (1), special (2), system (3), at indices 0 to 3.
         */
        var publicTabKey = 1
        var specialTabKey = 2
        var systemTabKey = 3
        var specialSystemTabKey = 4

        // 是否开启以下四个tab
        var publicTabEnabled = true
        var specialTabEnabled = true
        var systemTabEnabled = true
        var specialSystemTabEnabled = false

        var skuList:List<Int>? = null
    }

    // Tab fragments are initialized only for enabled tabs, and reading a disabled one throws
    // UninitializedPropertyAccessException.
    private lateinit var pagerAdapter: CourseFragmentPagerAdapter<BaseFragment>
    private lateinit var myClassFragment: SSXCourseAIClassFragment
    private lateinit var publicClassFragment: PublicClassFragment
    private lateinit var specialClassFragment: SpecialCoursesFragment
    private lateinit var systemClassFragment: SystemClassFragment

    private lateinit var specialSystemCoursesFragment: SpecialSystemCoursesFragment
    // Each of these is handed to setRefreshLayout of the matching fragment in initFragments.
    private var myClassRefresh: g? = null
    private var publicClassRefresh: g? = null
    private var specialClassRefresh: g? = null
    private var systemClassRefresh: g? = null
    private var specialSystemRefresh: g? = null

    // Starts at 0 and is changed only by selectTab.
    private var currentTabPosition = 0

    private val fragments = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    // Sorted maps order entries by key, and writing the same key again replaces the entry instead
    // of adding one.
    private val fragmentsByKey = sortedMapOf<Int, BaseFragment>()
    private val titlesByKey = sortedMapOf<Int, String>()

    override fun getTitle() = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ssx_course_fragment_tab_host, container, false)

    override fun onResume() {
        super.onResume()
        // Paired with CourseHelper.destroy in onDestroy.
        CourseHelper.manualInitial()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the arguments block, which calls setSkuList on myClassFragment.
        initFragments()

        arguments?.apply {
            if (containsKey("sku_list")) {
                // The "sku_list" argument is passed to the my class fragment and also stored in
                // the companion.
                val list = getSerializable("sku_list") as List<Int>
                myClassFragment.setSkuList(list)
                skuList = list
            }
        }
        fragmentsByKey[myClassTabKey] = myClassFragment
        titlesByKey[myClassTabKey] = resources.getString(R.string.tab_my_class_title)
        if (publicTabEnabled) {
            fragmentsByKey[publicTabKey] = publicClassFragment
            titlesByKey[publicTabKey] = resources.getString(R.string.tab_public_course_title)
        }

        if (specialTabEnabled) {
            fragmentsByKey[specialTabKey] = specialClassFragment
            titlesByKey[specialTabKey] = resources.getString(R.string.tab_special_course_title)
        }

        if (systemTabEnabled) {
            fragmentsByKey[systemTabKey] = systemClassFragment
            titlesByKey[systemTabKey] = resources.getString(R.string.tab_system_classes_title)
        }
        if (specialSystemTabEnabled) {
            fragmentsByKey[specialSystemTabKey] = specialSystemCoursesFragment
            titlesByKey[specialSystemTabKey] = resources.getString(R.string.tab_special_and_system_course_title)
        }

        // Clearing first stops entries from piling up when the view is created again for the same
        // fragment instance.
        fragments.clear()
        titles.clear()
        // Iteration goes in ascending key order, so fragments and titles stay aligned index by
        // index.
        fragmentsByKey.forEach {
            fragments.add(it.value)
        }
        titlesByKey.forEach {
            titles.add(it.value)
        }

        pagerAdapter = CourseFragmentPagerAdapter(this.fragments, titles, childFragmentManager)
        myClassTabIndex = fragments.indexOf(myClassFragment)
        // Becomes -1 when the public tab was never initialized.
        publicClassTabIndex = if (::publicClassFragment.isInitialized) fragments.indexOf(publicClassFragment) else -1
        ssx_course_vp_tab_host.adapter = pagerAdapter
        // A limit equal to the page count keeps every tab page alive off screen.
        ssx_course_vp_tab_host.offscreenPageLimit = this.fragments.size
        ssx_course_vp_tab_host.currentItem = currentTabPosition

        ssx_course_vp_tab_host.addOnPageChangeListener(this)
        tab_layout.setViewPager(ssx_course_vp_tab_host)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0 is always the my class page, because its key 0 is the lowest.
                if (position == 0) {
                    //刷新
                    refreshCurrentFragment()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // A logged-in user starts on my class, otherwise on the public tab; this only moves the
        // tab strip, because the pager item was already set from the earlier currentTabPosition.
        selectTab(
            if (UserInfoHelper.isLogin()) fragments.indexOf(myClassFragment)
            else publicClassTabIndex
        )
        setTabIndex(currentTabPosition)
    }


    // Skips fragments that are detached or have no fragment manager.
    override fun refresh() {
        fragments.forEach {
            if (!it.isDetached && it.fragmentManager != null)
            it.refresh()
        }
    }

    // Uses the pager's current item as the index into fragments, which shares the adapter's order.
    fun refreshCurrentFragment(){
        //刷新当前Fragment
        if (!fragments[ssx_course_vp_tab_host.currentItem].isDetached &&
            fragments[ssx_course_vp_tab_host.currentItem].fragmentManager != null){
            fragments[ssx_course_vp_tab_host.currentItem].refresh()
        }
    }


    private fun initFragments() {
        // Reuses a child fragment whose tag is the class simple name, so a recreated view keeps
        // the existing instance; otherwise a new one is made.
        myClassFragment = findFragmentByTag(SSXCourseAIClassFragment::class.java.simpleName) ?: SSXCourseAIClassFragment()
        myClassFragment.setRefreshLayout(myClassRefresh)
        if (publicTabEnabled) {
            publicClassFragment = findFragmentByTag(PublicClassFragment::class.java.simpleName) ?: PublicClassFragment()
            publicClassFragment.setRefreshLayout(publicClassRefresh)
        }
        if (specialTabEnabled) {
            specialClassFragment = findFragmentByTag(SpecialCoursesFragment::class.java.simpleName) ?: SpecialCoursesFragment()
            specialClassFragment.setRefreshLayout(specialClassRefresh)
        }
        if (systemTabEnabled) {
            systemClassFragment = findFragmentByTag(SystemClassFragment::class.java.simpleName) ?: SystemClassFragment()
            systemClassFragment.setRefreshLayout(systemClassRefresh)
        }
        if (specialSystemTabEnabled) {
            specialSystemCoursesFragment = findFragmentByTag(SpecialSystemCoursesFragment::class.java.simpleName)
                ?: SpecialSystemCoursesFragment()
            specialSystemCoursesFragment.setRefreshLayout(specialSystemRefresh)
        }
    }

    // The cast is to a nullable T, so a missing tag gives null and the callers' elvis operator
    // takes over.
    private inline fun <reified T> findFragmentByTag(tag: String) = childFragmentManager.findFragmentByTag(tag) as T?

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Keeps the tab strip in step when the user swipes pages.
    override fun onPageSelected(position: Int) {
        tab_layout.setCurrentTab(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        CourseHelper.destroy()
    }

    /**
     * 记录当前tab位置并选中该tab
     */
    fun selectTab(position: Int) {
        currentTabPosition = position
        tab_layout.scrollToTab(position, true)
        tab_layout.updateTabStyles()
    }

    // Unlike selectTab, this does not record currentTabPosition.
    fun setTabIndex(position: Int) {
        tab_layout.scrollToTab(position, true)
        tab_layout.updateTabStyles()
    }

    fun selectTabByTitle(title: String) {
        // A title that is not found gives -1.
        setTabIndex(titles.indexOf(title))
    }

    /**
     * 设置skuList的事件
     */
    fun setSkuList(list:List<Int>){
        myClassFragment.setSkuList(list)
        skuList = list
    }

    fun fillNotifyList() {
        // Logs and returns when neither tab that supplies goods is enabled.
        if (!specialSystemTabEnabled && !specialTabEnabled) {
            Log.e("CoursesMainFragment", "没开启‘专题课’或'专题/系统课‘TAB.")
            return
        }
        // The shared list is cleared so each call rebuilds it from scratch.
        HalfScreenNotifyFragment.list.clear()
        // The special/system tab takes priority when both tabs are enabled.
        val mData = if (specialSystemTabEnabled) {
            specialSystemCoursesFragment.getGoodsList()
        } else {
            specialClassFragment.getGoodsList()
        }
        // Purchased goods are never shown.
        val unpurchasedList = mData.filter { !it.purchased }
        // Each group filters on activityType and activityStatus, and goods matching no group are
        // left out, for example activityType 4 with activityStatus 3.
        val systemNotStartList = unpurchasedList
            .filter { (it.activityType == 0) || (it.activityType == 7 && it.activityStatus == 2) }
            .sortedWith(compareBy({ it.costPrice }, { it.classStart }))
        val systemCrowdFundingingList = unpurchasedList
            .filter { (it.activityType == 4) && (it.activityStatus == 2) }
            .sortedWith(compareBy({ it.costPrice }, { it.classStart }))
        val systemSeckillingList = unpurchasedList
            .filter { (it.activityType == 8) && (it.activityStatus == 2) }
            .sortedWith(compareBy({ it.costPrice }, { it.classStart }))
        // The special groups use activityStatus 1, while the system groups above use 2 or
        // activityType 0.
        val specialNotStartList = unpurchasedList
            .filter { (it.activityType == 7) && (it.activityStatus == 1) }
            .sortedWith(compareBy({ it.costPrice }, { it.classStart }))
        val specialCrowdFundingingList = unpurchasedList
            .filter { (it.activityType == 4) && (it.activityStatus == 1) }
            .sortedWith(compareBy({ it.costPrice }, { it.classStart }))
        val specialSeckillingList = unpurchasedList
            .filter { (it.activityType == 8) && (it.activityStatus == 1) }
            .sortedWith(compareBy({ it.costPrice }, { it.classStart }))

        // Groups are appended in a fixed order, system before special, each already sorted on its
        // own.
        HalfScreenNotifyFragment.list.addAll(systemNotStartList)
        HalfScreenNotifyFragment.list.addAll(systemCrowdFundingingList)
        HalfScreenNotifyFragment.list.addAll(systemSeckillingList)
        HalfScreenNotifyFragment.list.addAll(specialNotStartList)
        HalfScreenNotifyFragment.list.addAll(specialCrowdFundingingList)
        HalfScreenNotifyFragment.list.addAll(specialSeckillingList)
    }
}
