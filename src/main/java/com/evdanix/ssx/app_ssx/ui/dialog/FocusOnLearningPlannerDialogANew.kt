/*
 * Shows a planner prompt as a BaseDialogHelper dialog, logs analytics events for viewing and
 * tapping it, and closes itself once the planner reports the user as unlocked. The factory puts
 * the two analytics keys into the arguments. onActivityCreated reads them and wires the close
 * icon, the looping button animation and the background tap that opens the planner. Tapping leaves
 * the dialog open, and on each resume onResume asks PlannerRepository for the unlock state; on
 * success it dismisses, flags the video side and posts a refresh. Every dismissal that reaches
 * onDismiss posts a portrait-orientation event.
 */
package com.evdanix.ssx.app_ssx.ui.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.ActivityRouter
import com.evdanix.ssx.app_ssx.helper.PlannerRepository
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.ScreenOrientationEvent
import com.evdanix.videotransfer.entity.VideoRefreshEvent
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class FocusOnLearningPlannerDialogANew : BaseDialogHelper() {

    private var subscription: Disposable? = null
    /**
     * Kept as a field, unlike the browse key, because both the tap handler and the unlock handler
     * read it after onActivityCreated has returned.
     */
    private var buttonKey: String? = null

    companion object {
        fun newInstance(browse_key: String, button_key: String): FocusOnLearningPlannerDialogANew {
            val bundle = Bundle()
            // The keys go into the arguments bundle rather than fields, so a recreated fragment
            // reads them again in onActivityCreated.
            bundle.putString("umeng_browse_key", browse_key)
            bundle.putString("umeng_button_key", button_key)
            val frgMenu =
                FocusOnLearningPlannerDialogANew()
            frgMenu.setCanceledBack(false)
            frgMenu.setCanceledOnTouchOutside(false)
            frgMenu.arguments = bundle
            return frgMenu
        }
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
       return inflater.inflate(AppResources.Layout.ssx_dialog_focus_on_learning_planner_a,container,false) ?:null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The browse event is sent once per onActivityCreated, so a recreated dialog logs it
        // again; a missing key skips it.
        val browse_key = arguments?.getString("umeng_browse_key")
        buttonKey = arguments?.getString("umeng_button_key")
        if (browse_key != null) {
            MobclickAgent.onEvent(requireContext(), browse_key)
        }

        requireView().findViewById<ImageView>(AppResources.Id.iv_close).setOnClickListener {
            dismiss()
        }
        // The assets folder is set before setAnimation so the composition's images are looked up
        // under img/images; REVERSE with INFINITE makes the button play forward and back until it
        // is cancelled.
        requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).imageAssetsFolder = "img/images"
        requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).setAnimation("img/ssx_planner_button.json")
        requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).repeatMode = ValueAnimator.REVERSE
        requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).repeatCount = ValueAnimator.INFINITE
        requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).playAnimation()
        // The whole background acts as the button. Each tap logs the button event and opens the
        // planner but does not dismiss, so the dialog stays until the unlock check in onResume
        // closes it.
        requireView().findViewById<FrameLayout>(AppResources.Id.dialog_bg).setOnClickListener{
            if (buttonKey!=null) {
                MobclickAgent.onEvent(requireContext(), buttonKey)
            }

            ActivityRouter.openPlanner(requireActivity())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for the close icon and for a successful unlock alike, asking listeners to switch
        // back to portrait.
        EventBus.getDefault().post(ScreenOrientationEvent(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
    }

    override fun onResume() {
        super.onResume()
        Log.e("unlock", "DialogA onResume")
        // This runs on every resume, including the first one, unlike B and C, which wait until
        // after a pause. Each resume disposes and replaces the stored subscription.
        subscription?.dispose()
        subscription = PlannerRepository.subscribeUnlock(requireContext()).subscribe({
            Log.e("unlock", "DialogA onResume" + " code:" + it.code + ", data:" + it.data)
            // Both parts must hold: code 200 with data false, or data true with any other code,
            // keeps the dialog open.
            if (it.code == 200 && it.data) {
                dismiss()
                VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true)
                EventBus.getDefault().post(VideoRefreshEvent())
                // 按钮来源为 Pop_up4_button 时，解锁后打开离线缓存页
                if ("Pop_up4_button" == buttonKey ) {
                    MobclickAgent.onEvent(getActivity(), "uchuancun")
                    val intent = Intent(getActivity(), OfflineCacheActivity::class.java)
                    startActivity(intent)
                }

            }
            // The first result ends the query whether or not it unlocked, so a failed check is not
            // repeated until the next resume.
            if (subscription != null) {
                if (!subscription!!.isDisposed) {
                    subscription!!.dispose()
                }
                subscription = null
            }
        }, { Log.e("unlock", "queryUserAddWx failed", it) })
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
        subscription = null
        // The view may already be gone here, and requireView would throw; checking view with ?.
        // first avoids that.
        if(view?.findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn)!=null) {
            if (requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).isAnimating) {
                requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).cancelAnimation()
                requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn).removeAllAnimatorListeners()
            }
        }
    }
}
