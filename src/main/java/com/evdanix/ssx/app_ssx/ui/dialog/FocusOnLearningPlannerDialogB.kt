/*
 * Shows the same planner prompt as a full-screen activity. It logs the browse event, loops the
 * button animation, and on each tap of the frame logs the button event and opens the planner. The
 * unlock check runs only on a resume that follows a pause, so it happens when the user comes back
 * to this screen, not when it first opens. On success it calls
 * UserCenterFragment.setBannerDismissed(true), flags the video side, posts a refresh and finishes.
 */
package com.evdanix.ssx.app_ssx.ui.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.ActivityRouter
import com.evdanix.ssx.app_ssx.helper.PlannerRepository
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.VideoRefreshEvent
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class FocusOnLearningPlannerDialogB : BaseActivity() {
    private var subscription: Disposable? = null

    companion object {
        fun start(context: Context, browse_key: String, button_key: String) {
            // Keys travel as intent extras; if either is read back as null in initViews, that
            // analytics event is skipped.
            val intent = Intent(context, FocusOnLearningPlannerDialogB::class.java)
            intent.putExtra("umeng_browse_key",browse_key)
            intent.putExtra("umeng_button_key",button_key)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        // requestWindowFeature only takes effect before any content is set, so this step depends
        // on getLayoutId running before the layout is attached.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        return AppResources.Layout.ssx_dialog_focus_on_learning_planner_b
    }

    override fun initViews() {
        super.initViews()
        val browse_key = intent.getStringExtra("umeng_browse_key")
        val button_key = intent.getStringExtra("umeng_button_key")

        if (browse_key != null) {
            MobclickAgent.onEvent(this, browse_key)
        }
        // Skip only finishes the activity and leaves the unlock state unchanged.
        findViewById<TextView>(AppResources.Id.tv_skip).setOnClickListener {
            finish()
        }
        findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).imageAssetsFolder = "img/images"
        findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).setAnimation("img/ssx_planner_button_b.json")
        findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).repeatMode = ValueAnimator.REVERSE
        findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).repeatCount = ValueAnimator.INFINITE
        findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).playAnimation()
        findViewById<FrameLayout>(AppResources.Id.fl_dialog).setOnClickListener{
            if (button_key!=null) {
                MobclickAgent.onEvent(this, button_key)
            }
            // Opening the planner does not finish this screen; if it takes the user away, the
            // resulting pause arms the unlock check for when they return.
            ActivityRouter.openPlanner(this)
        }
    }

    /**
     * Set by onPause and cleared by the next onResume, so the first resume after creation makes no
     * query and each resume after a pause makes exactly one.
     */
    private var shouldSubscribe = false
    override fun onResume() {
        super.onResume()

        if (shouldSubscribe) {
            shouldSubscribe = false
            subscription = PlannerRepository.subscribeUnlock(this).subscribe {
                // Code 200 with data false finishes nothing, but the block below still ends the
                // query, so the next check waits for another pause and resume.
                if (it.code == 200 && it.data) {
                    UserCenterFragment.setBannerDismissed(true)
                    VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true)
                    EventBus.getDefault().post(VideoRefreshEvent())
                    finish()
                }
                if (subscription != null) {
                    if (!subscription!!.isDisposed) {
                        subscription!!.dispose()
                    }
                    subscription = null
                }
            }
        }
    }
    override fun onPause() {
        super.onPause()
        shouldSubscribe = true
    }

    override fun onDestroy() {
        super.onDestroy()
        if(findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn)!=null) {
            if (findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).isAnimating) {
                findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).cancelAnimation()
                findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).removeAllAnimatorListeners()
            }
        }
    }

    override fun isImmersionMode()= true

}
