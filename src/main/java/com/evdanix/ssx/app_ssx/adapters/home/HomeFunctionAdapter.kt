/*
 * Shows a list of home-screen function entries, each an icon with a title, and routes each tap by
 * the item's numeric type. The adapter holds one shared FunCenterBean, which bind reads to pick
 * the live badge image and to choose how the mock entries open. Setting that bean redraws every
 * row. Taps post EventBus events, start activities, open the question bank home, open mock flows
 * through MockHelper, or launch a WeChat mini program. Until the bean arrives, the live badge
 * animates without an image change and the mock entries do nothing once the user is logged in.
 */
package com.evdanix.ssx.app_ssx.adapters.home

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity
import com.evdanix.mock.MockHelper
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.PlannerRepository
import com.evdanix.ssx.app_ssx.ui.SpecialAreaActivity
import com.evdanix.ssx.app_ssx.ui.home.SSXRecruitActivity
import com.evdanix.ssx.app_ssx.ui.user.FunctionItem
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ssx.CourseUtils
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent
import com.evdanix.ssx.lib_common.ssx.event.LiveStateEvent
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean
import com.evdanix.ssx.lib_common.utils.CommonUtils2
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

/**
 * The adapter keeps a reference to the caller's list and reads it by index, so later changes to it
 * show only after a notify call; setFunCenterBean is the only notify call here.
 */
class HomeFunctionAdapter(private val items: ArrayList<FunctionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setFunCenterBean is called; the same value is handed to every row's bind.
     */
    private var funCenterBean: FunCenterBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied
        // against the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(AppResources.Layout.ssx_home_functions_item, null)
        return HomeFunctionsHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates HomeFunctionsHolder, so this check always passes here.
        if (holder is HomeFunctionsHolder) {
            holder.bind(items[position], funCenterBean)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setFunCenterBean(data: FunCenterBean) {
        funCenterBean = data
        // Every row is rebound because the bean affects both the live badge and the mock click
        // handling of any row.
        notifyDataSetChanged()
    }

    class HomeFunctionsHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val iconView: IconView
        private val stateImage: ImageView
        fun bind(bean: FunctionItem, data: FunCenterBean?) {
            iconView.setIcon(bean.icon)
            iconView.setText(bean.title)
            // The else branch hides the badge because holders are recycled; without it, a reused
            // view would keep the badge of the item it showed before.
            when (bean.type) {
                101 -> {
                    stateImage.visibility = View.VISIBLE
                    //正在直播的动画
                    val animatorSet = AnimatorInflater.loadAnimator(itemView.context, AppResources.Animator.ani_ssx_home_living_shaking_zoom) as AnimatorSet
                    animatorSet.setTarget(stateImage)
                    animatorSet.start()
                    if (data != null) { //直播状态
                        // states == 1 picks the living icon; any other state, or a null entrance,
                        // picks the hot icon. When data is null, neither runs and the badge keeps
                        // whatever image it already had.
                        if (data.liveCourseEntrance != null && data.liveCourseEntrance.states == 1) { //正在直播
                            stateImage.setImageResource(AppResources.Drawable.ssx_home_fun_ic_live_living)
                        } else {
                            stateImage.setImageResource(AppResources.Drawable.ssx_home_fun_ic_live_hot)
                        }
                    }
                }
                102 -> {
                    stateImage.visibility = View.VISIBLE
                    stateImage.setImageResource(AppResources.Drawable.ssx_free_ic)
                }
                else -> stateImage.visibility = View.GONE
            }
            // The listener is set again on each bind and captures this item and bean. Because
            // setFunCenterBean rebinds all rows, taps after a refresh see the newest data.
            CourseUtils.setClickListener(itemView) {
                when (bean.type) {
                    101 -> {
                        if (data != null && data.liveCourseEntrance != null && data.liveCourseEntrance.states == 1) {
                            EventBus.getDefault().post(LiveStateEvent())
                        }
                        // GoStudyEvent(1, 0) is posted 200 ms later in every case, so subscribers
                        // receive any LiveStateEvent first.
                        itemView.postDelayed({ EventBus.getDefault().post(GoStudyEvent(1, 0)) }, 200L)
                    }
                    102 -> itemView.context.startActivity(Intent(itemView.context, VideoListActivity::class.java))
                    103 -> {
                        MobclickAgent.onEvent(itemView.context, "sytiku")
                        QbankTransferHelper.toHomePage()
                    }
                    104 -> {
                        MobclickAgent.onEvent(itemView.context, "syluntan")
                        itemView.context.startActivity(Intent(itemView.context, ForumHomeActivity::class.java))
                    }
                    105 -> {
                        // GoStudyEvent(1, 1) is posted before the popup check. The popup needs
                        // popups enabled, a login, and shouldShowPopup for this user id, and it is
                        // marked shown before it opens, so later taps skip it. The cast requires
                        // the item's context to be a FragmentActivity.
                        EventBus.getDefault().post(GoStudyEvent(1, 1))
                        if (CourseUtils.isPopupEnabled(itemView.context) && CourseUtils.isLogin()) {
                            if (CommonUtils2.shouldShowPopup(itemView.context, CourseUtils.getUserId().toString())) {
                                CommonUtils2.markPopupShown(itemView.context, CourseUtils.getUserId().toString())
                                PlannerRepository.showPopup(itemView.context as FragmentActivity, "Pop_up5_pv", "Pop_up5_button")
                            }
                        }
                    }
                    106 -> {
                        // return@setClickListener ends only this click lambda after sending the
                        // user to login.
                        if (!CourseUtils.isLogin()) {
                            CourseUtils.toLogin(itemView.context, CommonUtils2.getSku(itemView.context), "home_page", "r_syzcwz_homeregister")
                            return@setClickListener
                        }
                        // Entry 106 passes mode 0 and 107 passes mode 1. With mock == 1, a
                        // mockLimit of 0 opens the no-limit flow, and any other limit, for example
                        // 3, calls openMockLimited(context, 0, sku). Any other mock value opens
                        // the default flow, and a null data or mockConfig does nothing.
                        if (data != null && data.mockConfig != null) {
                            if (data.mockConfig.mock == 1) {
                                if (data.mockConfig.mockLimit == 0) { //是否不限次数
                                    MockHelper.getInstance().openMockNoLimit(itemView.context, 0, CommonUtils2.getSku(itemView.context))
                                } else {
                                    MockHelper.getInstance().openMockLimited(itemView.context, 0, CommonUtils2.getSku(itemView.context))
                                }
                            } else {
                                MockHelper.getInstance().openMockDefault(itemView.context, 0, CommonUtils2.getSku(itemView.context))
                            }
                        }
                    }
                    107 -> {
                        if (!CourseUtils.isLogin()) {
                            CourseUtils.toLogin(itemView.context, CommonUtils2.getSku(itemView.context), "home_page", "r_syzcwz_homeregister")
                            return@setClickListener
                        }
                        if (data != null && data.mockConfig != null) {
                            // Same choice as entry 106, but gated by estimate instead of mock.
                            if (data.mockConfig.estimate == 1) { //是否可用
                                if (data.mockConfig.mockLimit == 0) { //是否不限次数
                                    MockHelper.getInstance().openMockNoLimit(itemView.context, 1, CommonUtils2.getSku(itemView.context))
                                } else {
                                    MockHelper.getInstance().openMockLimited(itemView.context, 1, CommonUtils2.getSku(itemView.context))
                                }
                            } else {
                                MockHelper.getInstance().openMockDefault(itemView.context, 1, CommonUtils2.getSku(itemView.context))
                            }
                        }
                    }
                    108 -> itemView.context.startActivity(Intent(itemView.context, SSXRecruitActivity::class.java))
                    109 -> {
                        // productType 35 gives type 14, 49 gives 10, and anything else keeps 0;
                        // for example, 49 builds the path "pages/index/classify?type=10".
                        var type = 0
                        if (BuildManager.getInstance().productType == 35) {
                            type = 14
                        } else if (BuildManager.getInstance().productType == 49) {
                            type = 10
                        }
                        WeChatMiniProgramHelper.launchMiniProgram(itemView.context,
                                "YOUR_MINI_PROGRAM_ID",  //此处根据实际情况填写
                                "pages/index/classify?type=" + type)
                    }
                    110 -> itemView.context.startActivity(Intent(itemView.context, SpecialAreaActivity::class.java))
                }
            }
        }

        /**
         * Runs once per holder, so the view lookups are not repeated on each bind.
         */
        init {
            iconView = itemView.findViewById(AppResources.Id.ssx_tv_home_functions_item)
            stateImage = itemView.findViewById(AppResources.Id.ssx_home_fun_iv_state)
        }
    }

}
