/*
 * Builds a forum home screen: a tab strip bound to a view pager, and a toolbar with back, message
 * and send-topic buttons plus a red dot for customer-service messages. onViewCreated makes the tab
 * titles from feature flags, sizes the strip to fit them, hands the same list to ForumVPAdapter
 * and binds the strip to the pager. Clicks on the toolbar buttons all come back through
 * click(view). The message icon and red dot are derived from shared static flags and a static
 * message count, and are recomputed on init, on new-message events and on login.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent
import event.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.util.ViewClickHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.utils.ForumHomeFlags
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.evdanix.duiba.luntan.voiceplay.helper.FloatingWindowChecker
import com.evdanix.duiba.luntan.voiceplay.manager.DianTaiPlayManager
import com.evdanix.library.utils.DensityUtil2
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lt_fragment_forum.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumHomeFragment : BaseFragment() {
    /**
     * Stays null until onViewCreated builds it.
     */
    private var pagerAdapter: ForumVPAdapter? = null

    override fun getLayoutId(): Int = R.layout.lt_fragment_forum

    /**
     * Passes a null event to the handler, which reads only the static count.
     */
    override fun initData() {
        refreshCustomerServiceState()
    }

    override fun initView() {
        val windowChecker =
            FloatingWindowChecker()
        val isFloatWindowShow =
            windowChecker.isFloatingWindowShown(
                getHostContext()
            )
        // Only ever hides the floating window view and never shows it, so the view keeps its
        // layout visibility when the checker reports it shown.
        if (!isFloatWindowShow) {
            lt_home_page_floating_window_sdv.visibility = View.GONE
        }
    }

    override fun click(view: View) {
        if (view == lt_forum_home_fragment_toolbar_back_sdv) {
            // A host activity that implements the callback handles back itself; any other host
            // gets a local broadcast instead.
            if (activity != null && activity is OnForumHomeFragmentClickBackListener) {
                (activity as OnForumHomeFragmentClickBackListener).onBackClick()
            } else {
                val intent = Intent()
                intent.action = "forum.home.top.left.corner.click.back"
                intent.setPackage(context?.packageName.toString())
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process, not to manifest receivers.
                context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            }
        } else if (view == lt_forum_home_fragment_toolbar_message_itv) {
            //调用小能
            val intent = Intent()
            // A system-wide broadcast whose action is prefixed with the package name; setPackage
            // limits delivery to this app.
            intent.action = context?.packageName + ".forum.home.top.right.corner.open.xiaoneng"
            intent.setPackage(context?.packageName.toString())
            context?.sendBroadcast(intent)

        } else if (view == lt_forum_home_fragment_send_topic_sdv) {
            activity?.let { SendTopicActivity.start(it, 1) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list always starts with these two titles, and each enabled flag appends one more, so
        // it holds 2 to 4 entries.
        val titles = mutableListOf(
            getString(R.string.lt_forum_fm_tip_home_page),
            getString(R.string.lt_forum_fm_tip_shai_zheng)
        )

        if (ForumHomeFlags.isQiuZhuEnabled(
                getHostContext()
            )
        ) {
            titles.add(getString(R.string.lt_forum_fm_tip_qiu_zhu))
        }
        if (ForumHomeFlags.isDianTaiEnabled(
                getHostContext()
            )
        ) {
            titles.add(getString(R.string.lt_forum_fm_tip_dian_tai))
        }

        // 修改tab的宽度
        val mStripLP = lt_forum_home_fragment_toolbar_nts.layoutParams
        // The strip is 45dp per tab, so four tabs give dp2px(180) pixels.
        mStripLP.width = DensityUtil2.dp2px(context, 45 * titles.size.toFloat())
        lt_forum_home_fragment_toolbar_nts.layoutParams = mStripLP
        // A title count outside 1 to 4 matches no branch and leaves the strip's titles unset.
        when {
            titles.size == 1 -> lt_forum_home_fragment_toolbar_nts
                .setTitles(titles[0])
            titles.size == 2 -> lt_forum_home_fragment_toolbar_nts
                .setTitles(titles[0], titles[1])
            titles.size == 3 -> lt_forum_home_fragment_toolbar_nts
                .setTitles(titles[0], titles[1], titles[2])
            titles.size == 4 -> lt_forum_home_fragment_toolbar_nts
                .setTitles(titles[0], titles[1], titles[2], titles[3])
        }

        // A limit equal to the page count keeps every tab's page alive while the user swipes
        // between them.
        lt_forum_home_fragment_vp?.offscreenPageLimit = titles.size
        // The adapter gets the same titles list as the strip, so pages and tabs line up by index.
        pagerAdapter = ForumVPAdapter(
            childFragmentManager,
            requireContext(),
            titles
        )
        lt_forum_home_fragment_vp.adapter = pagerAdapter

        lt_forum_home_fragment_toolbar_nts?.setViewPager(
            lt_forum_home_fragment_vp
        )

        lt_forum_home_fragment_toolbar_back_sdv?.let {
            ViewClickHelper.setOnClickListener(
                it,
                this
            )
        }
        // Only the two titles matched below log an analytics event; the other tabs log nothing.
        lt_forum_home_fragment_toolbar_nts.setOnTabStripSelectedIndexListener(
            object : NavigationTabStrip.OnTabStripSelectedIndexListener {
                override fun b(title: String?, index: Int) {
                    when (title) {
                        "推荐" -> {
                            // The event id is GROUP_ID followed by a suffix, so a GROUP_ID of 5
                            // gives "5tuijian".
                            MobclickAgent.onEvent(
                                context,
                                SkuHelper.GROUP_ID.toString() + "tuijian"
                            )
                        }
                        "电台" -> {
                            MobclickAgent.onEvent(
                                context,
                                SkuHelper.GROUP_ID.toString() + "diantai"
                            )
                        }
                    }
                }

                override fun a(title: String?, index: Int) {
                }
            })

        lt_forum_home_fragment_toolbar_message_itv?.let {
            // The icon is hidden when customer service is off. It is also hidden when the VIP
            // split is on and the user is a SKU VIP. In every other case it is visible, and
            // INVISIBLE keeps the icon's space in the toolbar.
            if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE
            ) {
                lt_forum_home_fragment_toolbar_message_itv.visibility = View.INVISIBLE
            } else {
                if (!CustomerServiceHelper.IS_DIFF_VIP) {
                    lt_forum_home_fragment_toolbar_message_itv.visibility = View.VISIBLE
                } else {
                    if (UserHelper.USER_IS_SKUVIP) {
                        lt_forum_home_fragment_toolbar_message_itv.visibility = View.INVISIBLE
                    } else {
                        lt_forum_home_fragment_toolbar_message_itv.visibility = View.VISIBLE
                    }
                }
            }
            // The click listener is attached even while the icon is invisible.
            ViewClickHelper.setOnClickListener(it, this)
        }
        ViewClickHelper.setOnClickListener(
            lt_forum_home_fragment_send_topic_sdv,
            this
        )

    }

    fun refreshCustomerServiceState() {
        onCustomerServiceEvent(null)
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerServiceEvent(event: CustomerServiceNewMessageEvent?) {
        Log.d("ForumHomeFragment", "onCustomerServiceEvent ")
        // The count comes from a static field, not from the event, which is why a null event
        // works.
        val newMessageCount =
            CustomerServiceNewMessageEvent.NEW_NESSAGE_COUNT
        Log.d("ForumHomeFragment", "onCustomerServiceEvent newMessageCount = $newMessageCount")
        // When customer service is off, both the icon and the red dot are hidden and the count is
        // ignored.
        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.INVISIBLE
            lt_forum_home_fragment_toolbar_message_itv.visibility = View.INVISIBLE
            return
        } else {

            // SKU VIP users hide both views only when the VIP split is on.
            if (CustomerServiceHelper.IS_DIFF_VIP) {
                if (UserHelper.USER_IS_SKUVIP) {
                    lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.INVISIBLE
                    lt_forum_home_fragment_toolbar_message_itv.visibility = View.INVISIBLE
                    return
                }
            }
            // In this branch the icon's visibility is left unchanged. The red dot goes GONE for a
            // count of zero or less, while the login handler uses INVISIBLE for the same case.
            if (newMessageCount > 0) {
                lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.VISIBLE
            } else {
                lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.GONE
            }

        }


    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posts the login event.
     */
    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {

        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.INVISIBLE

            lt_forum_home_fragment_toolbar_message_itv.visibility = View.INVISIBLE
        } else {
            val newMessageCount =
                CustomerServiceNewMessageEvent.NEW_NESSAGE_COUNT

            // Without the VIP split the icon is always shown, and the red dot follows the count,
            // for example VISIBLE for a count of 3 and INVISIBLE for 0.
            if (!CustomerServiceHelper.IS_DIFF_VIP) {
                if (newMessageCount > 0) {
                    lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.VISIBLE
                } else {
                    lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.INVISIBLE
                }
                lt_forum_home_fragment_toolbar_message_itv.visibility = View.VISIBLE
            } else {
                // With the VIP split on, a SKU VIP user gets the same result as customer service
                // being off.
                if (UserHelper.USER_IS_SKUVIP) {
                    lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.INVISIBLE

                    lt_forum_home_fragment_toolbar_message_itv.visibility = View.INVISIBLE

                } else {
                    if (newMessageCount > 0) {
                        lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.VISIBLE
                    } else {
                        lt_forum_home_fragment_toolbar_message_reddot_sdv.visibility = View.INVISIBLE
                    }
                    lt_forum_home_fragment_toolbar_message_itv.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * These lifecycle overrides only log before calling the base implementation.
     */
    override fun onDetach() {
        Log.d("ForumHomeFragment", "onDetach")
        super.onDetach()
    }

    override fun onStop() {
        Log.d("ForumHomeFragment", "onStop")
        super.onStop()
        val activityIsFinishing = activity!!.isFinishing
        Log.d("ForumHomeFragment", "activityIsFinishing = $activityIsFinishing")
        // Radio playback is stopped only when the host activity is finishing; when the app just
        // goes to the background, isFinishing is false and playback continues.
        if (activityIsFinishing) {
            DianTaiPlayManager.getInstance().stop()
        }
    }

    override fun onDestroyView() {
        Log.d("ForumHomeFragment", "onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.d("ForumHomeFragment", "onDestroy")
        super.onDestroy()
    }
}
