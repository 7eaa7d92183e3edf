/*
 * Shows the planner prompt as a bottom sheet that ignores outside taps and consumes the back key.
 * The close icon calls PlannerRepository.closeDialog and does not dismiss here. The sheet logs the
 * browse event when its view is created, logs the button event on each tap, and opens the planner
 * with an extra argument of 2. An unlock query is kept only from a resume that follows a pause
 * until the next pause, and a success dismisses the sheet and flags the video side.
 */
package com.evdanix.ssx.app_ssx.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.evdanix.ssx.app_ssx.AppResources
import com.evdanix.ssx.app_ssx.helper.ActivityRouter
import com.evdanix.ssx.app_ssx.helper.PlannerRepository
import com.evdanix.videotransfer.VideoTransferHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable

class FocusOnLearningPlannerDialogC : BottomSheetDialogFragment() {
    private var subscription: Disposable? = null


    companion object {
        fun newInstance(browse_key: String, button_key: String): FocusOnLearningPlannerDialogC {
            val bundle = Bundle()
            bundle.putString("umeng_browse_key", browse_key)
            bundle.putString("umeng_button_key", button_key)
            val frgMenu =
                FocusOnLearningPlannerDialogC()
            frgMenu.arguments = bundle
            return frgMenu
        }
    }

    /**
     * A single stateless object shared by every instance; it does not call dismiss itself.
     */
    private object CloseClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
            PlannerRepository.closeDialog()
        }
    }

    private object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returning true for every back event, both down and up, consumes it so the sheet
            // stays open; other keys are not handled here.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the custom bottom
        // sheet theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, AppResources.Style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With outside taps ignored and back consumed by BackKeyListener, the sheet closes only
        // through dismiss or the close icon's handler.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener(BackKeyListener)
        val view = inflater.inflate(
            AppResources.Layout.ssx_dialog_focus_on_learning_planner_c, container
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val umeng_browse_key = arguments?.getString("umeng_browse_key")
        val umeng_button_key = arguments?.getString("umeng_button_key")
        if (umeng_browse_key != null) {
            MobclickAgent.onEvent(requireContext(), umeng_browse_key)
        }

        requireView().findViewById<ImageView>(AppResources.Id.iv_close).setOnClickListener(CloseClickListener)

        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_dialog).setOnClickListener{
            if (umeng_button_key!=null) {
                MobclickAgent.onEvent(requireContext(), umeng_button_key)
            }
            ActivityRouter.openPlanner(requireActivity(), 2)
        }
    }

    /**
     * Armed by onPause, so only a resume after leaving the screen, such as a return from the
     * planner, queries the unlock state.
     */
    private var shouldSubscribe = false
    override fun onResume() {
        super.onResume()

        if (shouldSubscribe) {
            shouldSubscribe = false
            subscription = PlannerRepository.subscribeUnlock(requireContext()).subscribe {
                if (it.code == 200 && it.data) {
                    dismiss()
                    VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true)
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
        // Pausing drops any query still pending, so a result is never handled while the sheet is
        // in the background.
        subscription?.dispose()
        subscription = null
        shouldSubscribe = true
    }
}
