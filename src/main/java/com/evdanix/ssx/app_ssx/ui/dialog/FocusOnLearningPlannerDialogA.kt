/*
 * Shows a dialog asking the user to follow a learning planner that can't be closed by back or by
 * touching outside. The arguments "umeng_browse_key" and "umeng_button_key" are Umeng event keys,
 * logged when the dialog shows and when its background is tapped. A background tap also opens
 * ActivityRouter's page. Each onResume asks PlannerRepository.fetchState again; code 200 with data
 * true dismisses the dialog, marks following in VideoTransferHelper and posts a VideoRefreshEvent.
 * Every dismissal posts a portrait ScreenOrientationEvent.
 */
package com.evdanix.ssx.app_ssx.ui.dialog

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.ActivityRouter
import com.evdanix.ssx.app_ssx.helper.PlannerRepository
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.ScreenOrientationEvent
import com.evdanix.videotransfer.entity.VideoRefreshEvent
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class FocusOnLearningPlannerDialogA constructor() : DialogFragment() {

    companion object {

        private class BackKeyListener constructor() : DialogInterface.OnKeyListener {

            companion object {

                val instance = BackKeyListener()
            }

            /**
             * Returning true consumes KEYCODE_BACK, so back never closes the dialog; all other
             * keys return false and get default handling.
             */
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // 屏蔽返回键
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        }

        private class CloseClickListener constructor(private val browseKey: String?) : View.OnClickListener {

            override fun onClick(v: View?) {
                // The close icon only logs and resets PlannerRepository; it doesn't dismiss the
                // dialog itself.
                Log.e("unlock", "DialogA iv_close:${browseKey}")
                PlannerRepository.reset()
            }
        }
    }

    private var subscription: Disposable? = null
    /**
     * 友盟点击数据统计key
     */
    private var umengButtonKey: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val dialog = dialog!!
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature must run before content is added to the window, which is why it
            // happens here before inflating.
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener.instance)
        return inflater.inflate(AppResources.Layout.ssx_dialog_focus_on_learning_planner_a, container)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!;
        val window: Window = dialog.getWindow()!!;
        val windowAttributes: WindowManager.LayoutParams = window.getAttributes()
        // The dim is set in onStart, once the dialog window exists, and darkens the screen behind
        // to 0.7.
        windowAttributes.dimAmount = 0.7f;
        window.setAttributes(windowAttributes);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val umengBrowseKey = arguments?.getString("umeng_browse_key")
        umengButtonKey = arguments?.getString("umeng_button_key")
        if (umengBrowseKey != null) {
            MobclickAgent.onEvent(requireContext(), umengBrowseKey)
        }
        requireView().findViewById<ImageView>(AppResources.Id.iv_close).setOnClickListener(
            CloseClickListener(
                umengBrowseKey
            )
        )
        val lottieAnimationView =
            requireView().findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn)
        // The animation's images are read from the img/images assets folder.
        lottieAnimationView.setImageAssetsFolder("img/images")
        lottieAnimationView.setAnimation("img/ssx_planner_button.json")
        // REVERSE with INFINITE plays the button forward and back with no end while the view
        // lives.
        lottieAnimationView.repeatMode = LottieDrawable.REVERSE
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.a()
        requireView().findViewById<FrameLayout>(AppResources.Id.dialog_bg).setOnClickListener {
            // The click is logged only when a button key came in the arguments, but routing
            // happens either way.
            umengButtonKey?.also { key ->
                MobclickAgent.onEvent(
                    requireContext(),
                    key
                )
            }

            ActivityRouter.start(requireActivity())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().d(ScreenOrientationEvent(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
    }

    override fun onResume() {
        super.onResume()
        Log.e("unlock", "DialogA onResume")
        // A new request runs on every resume, so coming back from the planner page checks the
        // state again.
        subscription = PlannerRepository.fetchState(requireContext())
            .subscribe { baseModel ->
                Log.e("unlock", "DialogA onResume code:${baseModel.code}, data:${baseModel.data}")
                // Anything other than code 200 with data true leaves the dialog open and only
                // drops the subscription.
                if (baseModel.code == 200 && baseModel.data) {
                    dismissAllowingStateLoss()
                    VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true)
                    EventBus.getDefault().d(VideoRefreshEvent())
                    // Only the "Pop_up4_button" entry point goes on to the offline cache screen
                    // after following succeeds.
                    if ("Pop_up4_button" == umengButtonKey) {
                        MobclickAgent.onEvent(getActivity(), "uchuancun")
                        startActivity(Intent(getActivity(), OfflineCacheActivity::class.java))
                    }
                }

                // The subscription is disposed after the first result, so each resume handles one
                // response.
                subscription?.also {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                    subscription = null
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is looked up with a safe call, so nothing happens if it is already gone.
        view?.findViewById<LottieAnimationView>(AppResources.Id.tv_care_btn)?.let {
            if (it.c()) {
                it.e()
                it.d()
            }
        }
    }
}
