package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.c.a.e_2
import com.evdanix.g.a_2
import com.evdanix.qbankbase.a.d_2
import com.evdanix.zhibo.bean.VideoList
import com.evdanix.zhibo.c.c_2
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.c.ad
import com.garvador.app.Tiiku.Duia.KJZ.c.af
import com.garvador.app.Tiiku.Duia.KJZ.c.p
import com.garvador.app.Tiiku.Duia.KJZ.c.z
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 首页
 */
class HomeNFrament : BaseFragment(), View.OnClickListener, HomeContract.View {

    private var luntanGoNet = 0
    private var homeShare = false

    private val heightList = ArrayList<Int>()  //题库条目的高度列表

    private val presenter = HomePresenter(this)
    private var liveType = 1  //直播类型
    private var xnShowtxt = "您有"  // 小能黄条提示文字
    private var homeShowGetData = "false" //是否显示"获取小能"，"true"显示
    private var homeShowGetDataImgUrl = ""   //显示"获取小能"，图片地址
    lateinit var tv_live_time: TextView
    lateinit var tv_live_state: TextView
    lateinit var iv_living_head: SimpleDraweeView
    lateinit var tv_subscribe: TextView
    lateinit var tv_livie_title: TextView
    lateinit var tv_live_num: TextView
    lateinit var constraint_live: ConstraintLayout
    lateinit var v_live_t: View
    lateinit var rl_live_title: RelativeLayout
    lateinit var v_live_line_b: View
    /**
     * 小能提示弹窗
     */
    lateinit var rl_xnpopwindow: RelativeLayout

    private var videoVo: VideoList? = null
    var eliteTopicTime = 1  //精选题目答题时间

    companion object {
        fun newInstance(): HomeNFrament {
            return HomeNFrament()
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //只要是他是vip，直接不显示小能提示dialog
            if (ad.b(activity, "isvip", false)) {
                rl_xnpopwindow.visibility = View.GONE
            } else {//不是vip只判断小能开关
                if (af.a(activity) != null) {
                    if (ad.b(activity, "show_xn", false)) {//开关开了才显示提示
                        // The banner is made visible only when the switch is on and z.a passes for
                        // this key. Otherwise its current visibility is left unchanged; only VIP
                        // or logged-out users force it hidden.
                        if (z.a("xiaohuangtiao")) {
                            rl_xnpopwindow.visibility = View.VISIBLE
                            z.b("xiaohuangtiao")
                        }
                    }
                } else {//未登录直接不显示
                    rl_xnpopwindow.visibility = View.GONE
                }
            }
            luntanGoNet = 0
            //刷新数据
            val tag_sku = ad.b(context, "tag_sku", 0).let { if (it <= 0) ad.b(activity, "ssx_sku", 1) else ad.b(context, "tag_sku", 0) }
            // tag_sku falls back to ssx_sku (default 1) when the stored tag_sku is 0 or less. For
            // example, tag_sku 0 with ssx_sku 3 requests data for 3.
            presenter.loadHomeData(this, p.c().toInt(), tag_sku, eliteTopicTime)
            presenter.loadLiveData(this, ad.b(activity, "ssx_sku", 1), 1)
            EventBus.getDefault().post(MessageEvent(1004, null))
            if (a_2.a == 12) {
                // activity!! requires the fragment to be attached when the notice is requested.
                presenter.loadHomeNotice(this, ad.b(activity, "ssx_sku", 1), activity!!)
            }

            getZhiBo()

            if (p.d())hideXnMsg()
        }
    }


    /**
     * 加载首页数据及在线配置
     */
    private fun initData() {

        d_2.a(ad.b(activity, "ssx_sku", 1))

        //请求用户科目
        val tag_sku = ad.b(context, "tag_sku", 0).let { if (it <= 0) ad.b(activity, "ssx_sku", 1) else ad.b(context, "tag_sku", 0) }

        presenter.loadUserSku(this, p.c().toInt(), tag_sku)

        //重新获取题库列表
        if (a_2.a == 8) {
            // When a_2.a is 8, subjects are keyed by ssx_visku instead of ssx_sku.
            presenter.loadSubjects(this, ad.b(activity, "ssx_visku", 1))
        } else {
            presenter.loadSubjects(this, ad.b(activity, "ssx_sku", 1))
        }

        //读取在线配置的直播类型
        val live = com.evdanix.onlineconfig.a.c_2.a()
        val liveTypeStr = live.a(activity, "liveType")
        if (!TextUtils.isEmpty(liveTypeStr)) {
            // Only an empty value is skipped here; a non-numeric value makes toInt throw
            // NumberFormatException. With no value, liveType keeps its default of 1, which is then
            // passed to the live module.
            liveType = liveTypeStr.toInt()
        }


        //首页分享按钮
        val show = live.a(activity, "homeShare")
        if (show.isNotEmpty() && show == "true") {
            // homeShare is only ever set to true here and is never reset to false in this class.
            homeShare = true
        }

        val xnYellowShowTxt = live.a(activity, "xnYellowShowTxt")

        if (!TextUtils.isEmpty(xnYellowShowTxt)) {
            xnShowtxt = xnYellowShowTxt
        }

        //是否显示 "获取小能Button"
        val shows = live.a(mContext, "homeShowXn")
        if (!TextUtils.isEmpty(shows)) {
            homeShowGetData = shows
        }
        //显示 "获取小能Button"的图片地址
        val homeShowGetDataImg = live.a(mContext, "homeSHowXnImgUrl")
        if (!TextUtils.isEmpty(homeShowGetDataImg)) {
            homeShowGetDataImgUrl = homeShowGetDataImg
        }

        //直播列表小能底部图片地址，交给直播模块使用
        val msgBt = live.a(mContext, "zbListXnBtImgUrl")

        //直播列表小能消息图片地址，交给直播模块使用
        val msgImgUrl = live.a(mContext, "zbListXnMsgImgUrl")

        // view!! means this must run after the fragment's view exists, or it throws.
        val home_getxn = view!!.findViewById<SimpleDraweeView>(R.id.home_getxn)

        // Only the exact string "true" shows the button; any other configured value hides it and
        // also turns the flag off in the live module through c_2.c(false).
        if (homeShowGetData == "true") {
            home_getxn.visibility = View.VISIBLE
            c_2.c(true)
            // An empty config value leaves whatever URL the live module already holds.
            if (!TextUtils.isEmpty(msgBt)) {
                c_2.c(msgBt)
            }
            if (!TextUtils.isEmpty(msgImgUrl)) {
                c_2.b(msgImgUrl)
            }

            if (!TextUtils.isEmpty(homeShowGetDataImgUrl)) {
                com.garvador.app.Tiiku.Duia.KJZ.c.h.a(mContext, home_getxn, homeShowGetDataImgUrl, resources.getDrawable(R.drawable.homegetxn))
            } else {
                home_getxn.setImageResource(R.drawable.homegetxn)
            }
        } else {
            c_2.c(false)
            home_getxn.visibility = View.GONE
        }
        //同步直播类型到直播模块
        c_2.c(liveType)

        getZhiBo()
    }


    /**
     * 获取近期直播
     */
    private fun getZhiBo() {
        c_2.b(mContext, object : c_2.a_2 {
            override fun a(videoList: VideoList?, code: Int) {
                //获取直播数据
                if (videoList != null) {
                    Log.e("liveingsssss", "获取近期直播成功")
                    showLiveData(videoList)
                } else {
                    // These are the same four views that showLiveData makes visible. A null result
                    // hides the whole live section.
                    v_live_t.visibility = View.GONE
                    rl_live_title.visibility = View.GONE
                    constraint_live.visibility = View.GONE
                    v_live_line_b.visibility = View.GONE
                }
            }
        }, bindToLifecycle())
    }

    private fun initTopHeight(list: List<SubjectVo>) {
        heightList.clear()
        // This adds one height per subject, all equal to e_2.a(mContext, 345f).
        list.indices.forEach { _ ->
            heightList.add(e_2.a(mContext, 345f))
        }
    }




    //直播数据展示数据
    private fun showLiveData(video: VideoList?) {
        v_live_t.visibility = View.VISIBLE
        rl_live_title.visibility = View.VISIBLE
        constraint_live.visibility = View.VISIBLE
        v_live_line_b.visibility = View.VISIBLE
        videoVo = video
        val context = mContext

        com.garvador.app.Tiiku.Duia.KJZ.c.i.b(context, iv_living_head, video?.livePicUrl, R.drawable.usericon)
        tv_livie_title.setText(video?.title)
        tv_live_time.setText("" + video?.startTime + "--" + video?.endTime)
        // State 0 means reserving and 1 means live. Any other state, or a null video, shows the
        // ended texts.
        if (video != null && video.states == 0) {
            tv_live_state.setText("预约中")
            tv_subscribe.setText("预约")
        } else if (video != null && video.states == 1) {
            tv_live_state.setText("正在直播")
            tv_subscribe.setText("直播中")
        } else {
            tv_live_state.setText("已结束")
            tv_subscribe.setText("已结束")
        }


        // This runs after the state texts are set, so for a reservable live that is already booked
        // it overrides both texts with "已预约". Keep this order.
        if (video != null && video.states == 0) {
            //判断一下是否已经预约过
            val listunme = video.id

            if (c_2.a(listunme.toString())) {
                tv_subscribe.setText("已预约")
                tv_live_state.setText("已预约")
            } else {
                tv_subscribe.setText("预约")
            }

        }
        tv_live_num.setText("" + (video?.trueSubscribeNum) + "人已预约")
    }

}
