package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.novicetips.PromptView
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.adapters.d
import com.garvador.app.Tiiku.Duia.KJZ.adapters.e
import com.garvador.app.Tiiku.Duia.KJZ.adapters.i
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.c.m
import com.garvador.app.Tiiku.Duia.KJZ.c.z
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.ArrayList

/**
 * Home page fragment. Every lateinit view below is bound only in initView, and reading one before
 * that throws UninitializedPropertyAccessException.
 */
class HomeNFrament : BaseFragment(), View.OnClickListener, b.b_3 {
    /**
     * 列表适配器
     */
    lateinit var luntanAdapter: e
    /**
     * 顶部viewpager适配器
     */
    lateinit var homeTopeFragmentAdapter: i

    /**
     * Must be assigned before initView runs, because every view lookup goes through it.
     */
    lateinit var mView: View

    lateinit var srl: SmartRefreshLayout
    //消息红点
    lateinit var v_msg_dot: View

    lateinit var ll_luntan_all: LinearLayout
    lateinit var promptView: PromptView

    lateinit var iv_wx: ImageView
    lateinit var iv_msg: ImageView
    lateinit var home_nonet_iv: ImageView

    lateinit var scroll_homefra: NestedScrollView

    lateinit var tv_luntan_all: TextView
    lateinit var tv_home_luntan_title: TextView
    lateinit var tv_change_elitetopic: TextView
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var rl_luntan: RecyclerView
    lateinit var iv_living_head: SimpleDraweeView
    lateinit var tv_livie_title: TextView
    lateinit var tv_live_time: TextView
    lateinit var tv_live_state: TextView
    lateinit var tv_live_all: TextView
    lateinit var tv_live_num: TextView
    lateinit var tv_home_live_title: TextView
    lateinit var tv_subscribe: TextView
    lateinit var  v_live_t: View
    lateinit var rl_live_title: RelativeLayout
    lateinit var constraint_live: ConstraintLayout
    lateinit var v_live_line_b: View

    lateinit var tv_linggan_all: TextView
    lateinit var rv_linggan: RecyclerView
    lateinit var ll_linggan_all: LinearLayout

    lateinit var homeInspirationAdapter: d


    /**
     * Starts as an empty list rather than null, but the type still allows null.
     */
    var strIds: List<String>?= listOf()

    private var type = 0
    private var indexFragment = 0
    lateinit var ll_live_all: LinearLayout
    lateinit var rl_xnpopwindow: RelativeLayout

    lateinit var tv_xnpopwindow: TextView
    lateinit var tv_home_linggan_title: TextView

    lateinit var v_linggan_t : View

    lateinit var iv_change_icon: SimpleDraweeView
    /**
     * 广告位
     */
    lateinit var iv_home_adv: SimpleDraweeView


    lateinit var rl_linggan_title: RelativeLayout
    /**
     * 初始化控件
     */
    private fun  initView(){
        // Each cast fails if the id is missing from mView or names a different view type, so
        // layout and field types must match.
        srl = mView.findViewById(R.id.srl) as SmartRefreshLayout
        v_msg_dot = mView.findViewById(R.id.v_msg_dot) as View
        promptView = mView.findViewById(R.id.promptview_title) as PromptView
        home_nonet_iv = mView.findViewById(R.id.home_nonet_iv) as ImageView
        scroll_homefra = mView.findViewById(R.id.scroll_homefra) as NestedScrollView
        tv_xnpopwindow = mView.findViewById(R.id.tv_xnpopwindow) as TextView
        rl_xnpopwindow= mView.findViewById(R.id.rl_xnpopwindow) as RelativeLayout
        iv_home_adv= mView.findViewById(R.id.iv_home_adv) as SimpleDraweeView
        iv_change_icon= mView.findViewById(R.id.iv_change_icon) as SimpleDraweeView
        // Only the fields bound above exist at this point. Views bound further down are still
        // unset if this call reaches them.
        initTitleType()

        iv_wx = mView.findViewById(R.id.iv_wx) as ImageView
        iv_msg= mView.findViewById(R.id.iv_msg) as ImageView
        rl_homeluntan = mView.findViewById(R.id.rl_homeluntan) as RelativeLayout
        //论坛
        ll_luntan_all = mView.findViewById(R.id.ll_luntan_all) as LinearLayout
        tv_luntan_all = mView.findViewById(R.id.tv_luntan_all) as TextView
        z.a(tv_luntan_all)
        tv_home_luntan_title= mView.findViewById(R.id.tv_home_luntan_title) as TextView
        z.a(tv_home_luntan_title)
        tv_change_elitetopic= mView.findViewById(R.id.tv_change_elitetopic) as TextView

        rl_luntan = mView.findViewById(R.id.rl_luntan) as RecyclerView
        // Keeps the list from taking focus when it is laid out, since a focused child pulls an
        // enclosing scroll view toward it.
        rl_luntan.isFocusable=false
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        //平滑滚动条
        linearLayoutManager.isSmoothScrollbarEnabled = true

        // Lets the list measure to the height of its content instead of a fixed height.
        linearLayoutManager.isAutoMeasureEnabled = true

        rl_luntan.layoutManager = linearLayoutManager
        //如果可以确保每个item的高度是固定的，那么就可以设置该方法让RecyclerView的测量速度更快
        rl_luntan.setHasFixedSize(true)
        // The list passes no nested scroll events, so dragging on it does not scroll the list on
        // its own.
        rl_luntan.isNestedScrollingEnabled = false
        luntanAdapter= e()
        rl_luntan.adapter = luntanAdapter
        //初始化论坛头部

        initLunTanHeadVeiw()
        //直播
        ll_live_all = mView.findViewById(R.id.ll_live_all) as LinearLayout
        iv_living_head = mView.findViewById(R.id.iv_living_head) as SimpleDraweeView
        tv_livie_title = mView.findViewById(R.id.tv_livie_title) as TextView
        tv_live_time = mView.findViewById(R.id.tv_live_time) as TextView
        tv_live_state= mView.findViewById(R.id.tv_live_state) as TextView
        tv_live_num = mView.findViewById(R.id.tv_live_num) as TextView
        tv_subscribe= mView.findViewById(R.id.tv_subscribe) as TextView
        v_live_t = mView.findViewById(R.id.v_live_t)
        rl_live_title= mView.findViewById(R.id.rl_live_title) as RelativeLayout
        constraint_live= mView.findViewById(R.id.constraint_live) as ConstraintLayout
        v_live_line_b= mView.findViewById(R.id.v_live_line_b)
        tv_live_all= mView.findViewById(R.id.tv_live_all) as TextView
        z.a(tv_live_all)
        tv_home_live_title= mView.findViewById(R.id.tv_home_live_title) as TextView
        z.a(tv_home_live_title)

        /**
         * 头部viewpager适配器
         */
      val childFragmentManager = this.childFragmentManager
        // The top adapter starts with no pages. Using childFragmentManager makes its pages child
        // fragments of this fragment.
        val list = ArrayList<Fragment>()
        // This must be assigned before initTopViewPager runs, which is why the call follows it.
        homeTopeFragmentAdapter = i(childFragmentManager, list)

        //初始化顶部viewpager
        initTopViewPager()
        //初始化灵感见解头部title
        tv_linggan_all = mView.findViewById(R.id.tv_linggan_all) as TextView
        z.a(tv_linggan_all)
        tv_home_linggan_title= mView.findViewById(R.id.tv_home_linggan_title) as TextView
        z.a(tv_home_linggan_title)
        v_linggan_t= mView.findViewById(R.id.v_linggan_t)
        rl_linggan_title= mView.findViewById(R.id.rl_linggan_title) as RelativeLayout
        ll_linggan_all= mView.findViewById(R.id.ll_linggan_all) as LinearLayout
        //灵感见解列表
        rv_linggan= mView.findViewById(R.id.rv_linggan) as RecyclerView
        val linearLayoutManagerInspiration = LinearLayoutManager(mContext)
        // Inspiration items scroll sideways, unlike the vertical forum list.
        linearLayoutManagerInspiration.orientation = LinearLayoutManager.HORIZONTAL
        rv_linggan.layoutManager = linearLayoutManagerInspiration
        rv_linggan.addItemDecoration(m(activity))
        homeInspirationAdapter= d()
        rv_linggan.adapter = homeInspirationAdapter

    }

}
