package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.graphics.drawable.AnimationDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.zhibo.bean.VideoList
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeInspirationAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import java.util.ArrayList

/**
 * The fragment itself is the click listener and the HomeCallback, so any click or callback
 * handling is dispatched through this one object.
 */
class HomeNFrament : BaseFragment(), View.OnClickListener, HomeCallback {


    /**
     * These lateinit views throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var tv_home_luntan_title: TextView

    lateinit var tv_change_elitetopic: TextView
    lateinit var tv_luntan_content: TextView
    lateinit var iv_luntan_head: SimpleDraweeView
    lateinit var iv_luntan_pic: SimpleDraweeView
    lateinit var tv_luntan_name: TextView
    lateinit var tv_luntan_good_num: TextView
    lateinit var tv_luntan_comment_num: TextView
    lateinit var tv_luntan_share_num: TextView
    lateinit var tv_luntan_time: TextView
    lateinit var luntan_iv_animation: ImageView
    lateinit var ll_luntan_all: LinearLayout
    lateinit var luntanHeadView: RelativeLayout

    /**
     * Starts at 1, not 0.
     */
    var lunTanPage = 1

    lateinit var ll_linggan_all: LinearLayout
    lateinit var rl_linggan_title: RelativeLayout
    lateinit var tv_home_linggan_title: TextView
    lateinit var tv_linggan_all: TextView
    lateinit var v_linggan_t: View
    lateinit var rv_linggan: RecyclerView
    /**
     * Anything outside this class can read this position but not set it.
     */
    var topTypeSelectPositon: Int = 0
        private set

    lateinit var homeInspirationAdapter: HomeInspirationAdapter

    lateinit var animationLunTan: AnimationDrawable

    /**
     * Stays null until assigned, so readers must handle null.
     */
    var elitebean: EliteBean? = null

    lateinit var rl_live_title: RelativeLayout
    lateinit var tv_home_live_title: TextView
    lateinit var tv_live_state: TextView
    lateinit var tv_live_num: TextView
    lateinit var v_live_line_b: View
    lateinit var tv_live_all: TextView
    lateinit var v_live_t: View
    lateinit var constraint_live: ConstraintLayout
    lateinit var tv_subscribe: TextView

    var videoVo: VideoList? = null

    /**
     * Starts as an empty list rather than null.
     */
    var answlist: ArrayList<MyAnswerBean> = arrayListOf()
}
