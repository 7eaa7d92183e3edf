package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.InspirationHomeActivity
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeInspirationAdapter
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTitleTypeAdapter
import com.garvador.app.Tiiku.Duia.KJZ.adapters.LuntanAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.c.LoginUtils
import com.garvador.app.Tiiku.Duia.KJZ.c.SpUtils
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.evdanix.c.a.DensityUtils
import com.evdanix.duiba.kjb_lib.c.KjbNavigator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

/**
 * Home screen fragment. It wires view clicks, pull-to-refresh and scroll behaviour to
 * HomePresenter and posts MessageEvents over EventBus.
 */
class HomeNFrament : BaseFragment(), HomeContract.HomeView,View.OnClickListener{

    var elitebean:EliteBean?=null
    val presenter = HomePresenter(this)
    lateinit var mView : View
    lateinit var homeInspirationAdapter: HomeInspirationAdapter
    lateinit var homeTitleTypeAdapter: HomeTitleTypeAdapter
    lateinit var luntanHeadView:RelativeLayout
    lateinit var iv_luntan_head:SimpleDraweeView
    lateinit var tv_luntan_name: TextView
    lateinit var tv_luntan_time:TextView
    lateinit var iv_luntan_pic:SimpleDraweeView
    lateinit var tv_luntan_share_num:TextView
    lateinit var tv_luntan_comment_num:TextView
    lateinit var tv_luntan_good_num:TextView
    lateinit var tv_luntan_content:TextView
    lateinit var luntan_iv_animation:ImageView
    lateinit var animationLunTan:AnimationDrawable
    lateinit var luntanAdapter: LuntanAdapter

    lateinit var iv_wx:ImageView
    lateinit var iv_msg:ImageView
    lateinit var ll_linggan_all:LinearLayout
    lateinit var ll_luntan_all:LinearLayout
    lateinit var ll_live_all:LinearLayout
    lateinit var tv_change_elitetopic:TextView
    lateinit var iv_home_adv:SimpleDraweeView
    lateinit var tv_subscribe:TextView
    lateinit var rl_xnpopwindow:RelativeLayout
    lateinit var constraint_live: ConstraintLayout
    lateinit var home_nonet_iv: ImageView
    lateinit var srl:SmartRefreshLayout
    lateinit var scroll_homefra:NestedScrollView


    companion object {

        fun newInstance():HomeNFrament{
            return HomeNFrament()
        }
    }


    /**
     * mView must be set before this runs, since every lookup here goes through it.
     */
    private fun initLunTanHeadVeiw() {
        luntanHeadView=mView.findViewById(R.id.luntanHeadView)
        iv_luntan_head=luntanHeadView.findViewById(R.id.iv_luntan_head)
        tv_luntan_name=luntanHeadView.findViewById(R.id.tv_luntan_name)
        tv_luntan_time=luntanHeadView.findViewById(R.id.tv_luntan_time)
        iv_luntan_pic=luntanHeadView.findViewById(R.id.iv_luntan_pic)
        tv_luntan_share_num=luntanHeadView.findViewById(R.id.tv_luntan_share_num)
        tv_luntan_comment_num=luntanHeadView.findViewById(R.id.tv_luntan_comment_num)
        tv_luntan_good_num=luntanHeadView.findViewById(R.id.tv_luntan_good_num)
        tv_luntan_content=luntanHeadView.findViewById(R.id.tv_luntan_content)
        luntan_iv_animation=luntanHeadView.findViewById(R.id.luntan_iv_animation)

        initluntanHeadAnimation()
    }

    private fun initluntanHeadAnimation() {
        luntan_iv_animation.setImageResource(R.drawable.homeloading)
        // The cast holds only while homeloading is an animation drawable.
        animationLunTan = luntan_iv_animation.drawable as AnimationDrawable
    }



    private fun initListener() {
        ll_linggan_all.setOnClickListener(this)
        rl_xnpopwindow.setOnClickListener(this)
        // view!! requires the fragment's view to exist, so this must run after onCreateView. Every
        // lateinit field used here must already be assigned, or access throws.
        view!!.findViewById<FrameLayout>(R.id.fl_change_icon).setOnClickListener(this)
        iv_wx.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        ll_live_all.setOnClickListener(this)
        tv_change_elitetopic.setOnClickListener(this)
        ll_luntan_all.setOnClickListener(this)
        iv_home_adv.setOnClickListener(this)
        tv_subscribe.setOnClickListener(this)
        constraint_live.setOnClickListener(this)
        home_nonet_iv.setOnClickListener(this)
        view!!.findViewById<SimpleDraweeView>(R.id.home_getxn).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setOnClickListener(this)


        luntanHeadView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(elitebean!=null) {
                    KjbNavigator.open(activity, elitebean?.id!!, false, 0, 0, 0)
                }
            }
        })
        luntanAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Every luntanAdapter item must be a MyAnswerBean, or this cast throws.
                val myAnswerBean=adapter.getItem(position) as MyAnswerBean
                KjbNavigator.open(activity, myAnswerBean.bean.id, false, 0, 0, 0)
            }
        })
        homeTitleTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                selectSubjectType(adapter, position)
            }
        })
        srl.setOnRefreshListener(object:OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ends the refresh indicator after 100 ms, without waiting for the loads below to
                // finish.
                srl.finishRefresh(100)
                MobclickAgent.onEvent(activity, "window_displaytimes", "首页下拉弹窗展示次数")
                EventBus.getDefault().post(MessageEvent(1007, null))
                // Reset before the reload below so the forum section loads again.
                luntanGoNet=0
                // A positive tag_sku takes precedence. Otherwise ssx_sku is used, defaulting to 1,
                // so a stored tag_sku of 0 with no ssx_sku gives SKU 1.
                val tag_sku = SpUtils.getInt(context, "tag_sku", 0)
                var SKU:Int
                if(tag_sku<=0){
                    SKU=SpUtils.getInt(activity,"ssx_sku",1)
                }else{
                    SKU=SpUtils.getInt(context,"tag_sku",0)
                }
                // Passes eliteTopicTime minus one when it is above 1, otherwise unchanged: 3
                // becomes 2, while 1 and 0 stay as they are.
                presenter.loadHomeData(this@HomeNFrament, LoginUtils.getUserId().toInt(),SKU ,if(eliteTopicTime>1){eliteTopicTime-1}else{eliteTopicTime}, false)
                // Subject data always uses ssx_sku, even when the home data above was loaded with
                // tag_sku.
                presenter.loadSubjectData(this@HomeNFrament,SpUtils.getInt(activity,"ssx_sku",1),1)
                EventBus.getDefault().post(MessageEvent(1004, null))
                EventBus.getDefault().post(MessageEvent(1010, null))
            }
        })

        scroll_homefra.setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Runs only when homeShowGetData is exactly the string "true"; any other value
                // leaves home_getxn where it is.
                if(homeShowGetData=="true") {
                    // New params are built on every scroll event, so a scrollY between 1 and 300
                    // dp gives a right margin of 0, not the previous one.
                    val layoutParams = RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 80.5f), DensityUtils.dp2px(mContext, 64.0f))
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)//设置居父布局的右侧
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)//设置居父布局的底部
                    layoutParams.bottomMargin = (DensityUtils.dp2px(mContext, 93.0f))//底边距
                    //这里可以设置上下左右边距
                    if (scrollY > DensityUtils.dp2px(mContext, 300.0f)) {
                        layoutParams.rightMargin = DensityUtils.dp2px(mContext, -40f)//右边距
                    } else if (scrollY == 0) {
                        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 15.5f)//右边距
                    }
                    val view = this@HomeNFrament.view!!.findViewById<SimpleDraweeView>(R.id.home_getxn)
                    view.layoutParams = layoutParams

                }

            }

        })

        homeInspirationAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val changeIntent = Intent(activity, InspirationHomeActivity::class.java)
                // NEW_TASK lets the start work from any Context. select_position carries the
                // clicked index of homeInspirationAdapter.
                changeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                changeIntent.putExtra("select_position", position)
                startActivity(changeIntent)
            }
        })



    }

}
