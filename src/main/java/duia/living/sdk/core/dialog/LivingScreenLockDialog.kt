/*
 * Shows a small centred lock-icon dialog in landscape only and closes it on its own after a short
 * countdown. showDialog stores the listener, skips portrait or an already-shown dialog, shows the
 * fragment and starts a 1-second timer. Once the activity exists, the icon is bound to the
 * screenLockState held in the shared LVDataTransfer data bean. Each tap flips that state between 1
 * and 2, reports the new value to the listener and restarts the countdown. A companion-level
 * isShow flag, raised on creation and cleared on destroy, keeps a second dialog from opening, and
 * any configuration change dismisses the dialog.
 */
package duia.living.sdk.core.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.evdanix.tool_core.helper.BaseDialogHelper

import duia.living.sdk.R
import duia.living.sdk.core.helper.common.LivingUtils
import duia.living.sdk.core.helper.jump.LVDataTransfer

class LivingScreenLockDialog : BaseDialogHelper() {
    private var ivDialogScreenLock: ImageView? = null
    /**
     * Receives the state a tap switched to: 2 after a tap from state 1, and 1 after a tap from any
     * other state.
     */
    interface LockStatus {
        fun clickLock(status: Int)
    }

    private var lockStatus: LockStatus? = null

    fun getIvDialogScreenLock(): ImageView? {
        return ivDialogScreenLock
    }

    fun setIvDialogScreenLock(ivDialogScreenLock: ImageView?) {
        this.ivDialogScreenLock = ivDialogScreenLock
    }

    fun getLockStatus(): LockStatus? {
        return lockStatus
    }

    fun setLockStatus(lockStatus: LockStatus?) {
        this.lockStatus = lockStatus
    }

    /**
     * Binding waits until the view exists, and isShow is raised only here, so showDialog's
     * duplicate check covers dialogs whose activity creation has already run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        isShow = true
    }

    private fun initView(view: View?) {
        ivDialogScreenLock = view?.findViewById(R.id.iv_dialog_screen_lock)
        ivDialogScreenLock?.run {
            val dataBean = LVDataTransfer.getInstance().dataBean
            // The icon mirrors the stored state: 1 shows the lock drawable and 2 the unlock
            // drawable, while any other value keeps the layout's own image.
            when (dataBean.screenLockState) {
                1 -> {
                    this?.setImageDrawable(this@LivingScreenLockDialog.context?.resources?.getDrawable(R.drawable.lv_screen_lock))
                }
                2 -> {
                    this?.setImageDrawable(this@LivingScreenLockDialog.context?.resources?.getDrawable(R.drawable.lv_screen_unlock))
                }
            }

            setOnClickListener {
                // In portrait a tap changes nothing, so state, icon and the running countdown all
                // stay as they were.
                if (LivingUtils.isPortrait()) {
                    return@setOnClickListener
                }
                var dataBean = LVDataTransfer.getInstance().dataBean

                val time: Long
                // Example: stored 1 gives the unlock icon, the listener gets 2, the state becomes
                // 2 and the dialog stays 1000 ms; stored 2 or any other value gives the lock icon,
                // the listener gets 1, the state becomes 1 and it stays 800 ms.
                if (LVDataTransfer.getInstance().dataBean.screenLockState == 1) {
                    this.setImageResource(R.drawable.lv_screen_unlock)
                    time = 1000
                    lockStatus?.clickLock(2)
                    dataBean.screenLockState = 2
                } else {
                    time = 800
                    this.setImageResource(R.drawable.lv_screen_lock)
                    lockStatus?.clickLock(1)
                    dataBean.screenLockState = 1
                }
                // Stopping first discards the old timer, because startTimer keeps an existing
                // timer along with its original duration.
                stopTimer()
                startTimer(time)
            }
        }
    }

    /**
     * Clearing the shared flag and the static reference lets the next showDialog call proceed and
     * leaves no destroyed instance reachable from the companion.
     */
    override fun onDestroy() {
        super.onDestroy()
        isShow = false
        stopTimer()
        dialogFragment = null
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        return inflater?.inflate(R.layout.living_dialog_screen_lock, container, false)
    }

    /**
     * The listener is stored even when the method returns early for portrait or an already-shown
     * dialog.
     */
    fun showDialog(manager: FragmentManager, lockStatus: LockStatus) {
        this.lockStatus = lockStatus
        if (LivingUtils.isPortrait()) {
            return
        }
        if (isShow) {
            return
        }
        show(manager, null)
        startTimer(1000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as rotating to portrait, closes the dialog.
        dismiss()
    }

    companion object {
        /**
         * Each call builds a new dialog and overwrites the static reference, so that reference
         * holds the most recently created instance.
         */
        fun getInstance(): LivingScreenLockDialog? {
            val fragment = LivingScreenLockDialog()
            fragment.setGravity(Gravity.CENTER)
            fragment.setDimEnabled(false)
            fragment.setCanceledOnTouchOutside(false)
            fragment.setCanceledBack(false)
            fragment.setAnimations(R.style.dialogAlphaAnim)

            dialogFragment = fragment
            return dialogFragment
        }

        /**
         * Shared by all instances rather than kept per dialog.
         */
        private var isShow = false

        fun isShow(): Boolean {
            return isShow
        }

        fun setShow(show: Boolean) {
            isShow = show
        }

        private var dialogFragment: LivingScreenLockDialog? = null

        fun getDialogFragment(): LivingScreenLockDialog? {
            return dialogFragment
        }

        fun setDialogFragment(dialogFragment: LivingScreenLockDialog?) {
            LivingScreenLockDialog.dialogFragment = dialogFragment
        }
    }

    private var countDownTimer: CountDownTimer? = null


    /**
     * The time argument applies only when no timer exists. The tick interval is 1000 ms and onTick
     * does nothing, so only the finish matters.
     */
    internal fun startTimer(time: Long) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(time, 1000) {

                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    // the screen may have gone to the background within the countdown
                    dismissAllowingStateLoss()
                }
            }
        }

        countDownTimer?.start()
    }

    internal fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

}
