/*
 * Shows the consent dialog from onCreate in its child fragment manager, and implements the
 * dialog's listener to receive the user's answer.
 */
package com.evdanix.privacyguide.tools

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evdanix.privacyguide.OnPrivacyCallback
import com.evdanix.privacyguide.PrivacyGuide
import duia.duiaapp.login.core.view.AppExitEvent
import duia.duiaapp.login.core.view.PrivacyGuideDialog
import org.greenrobot.eventbus.EventBus

/**
 * Headless fragment that asks the user for consent with the login module's privacy dialog.
 * On agreement (stored by the dialog) the SDK init methods run and the host continues through
 * [OnPrivacyCallback.onPrivacyRequired]; on refusal the app exits.
 */
class PrivacyFragment : Fragment(), PrivacyGuideDialog.OnPrivacyListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment gets its dialog back from the child fragment manager, so the tag
        // check keeps a second dialog from showing.
        if (childFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            PrivacyGuideDialog.newInstance().show(childFragmentManager, DIALOG_TAG)
        }
    }

    override fun onAgree() {
        // Stops the controller first, reads the host before queuing its own removal, and then
        // calls the host. commitAllowingStateLoss lets the removal go through even after the
        // activity has saved its state.
        PrivacyGuide.instance.controller?.stop()
        val host = activity
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (host is OnPrivacyCallback) {
            host.onPrivacyRequired()
        }
    }

    override fun onDisagree() {
        // The exit event is posted before this activity finishes.
        EventBus.getDefault().post(AppExitEvent())
        activity?.finish()
    }

    companion object {
        private const val DIALOG_TAG = "PrivacyGuideDialog"
    }
}
