/*
 * Decides whether the user counts as having added a contact on WeChat. A yes unlocks gated
 * features; a no shows a follow-up dialog. queryUserAddWx gives the answer, either a fixed success
 * when the online config jumpToWXContacts is "true" or an RSA-encrypted request. showDialog,
 * checkFocusLpStateByNet and the timer from startDelayCheckLP all subscribe to it. A no or a
 * failure goes through checkFocusFailureByNet or showDialogNotRequest, which lock video again and
 * queue a dialog fragment via PuwManager. All entry points share one disposable field, so a newer
 * subscription replaces the handle of an older one.
 */
package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.ssx.app_ssx.ui.dialog.FocusOnLearningPlannerDialogANew
import com.evdanix.ssx.app_ssx.ui.dialog.FocusOnLearningPlannerDialogB
import com.evdanix.ssx.app_ssx.ui.dialog.FocusOnLearningPlannerDialogC
import com.evdanix.ssx.lib_common.ssx.SsxState
import com.evdanix.ssx.lib_common.ui.widget.SsxCountDownTimer
import com.evdanix.ssx.robot_chat.BaseModel
import com.evdanix.ssx.robot_chat.RobotChatAPI
import com.evdanix.ssx.robot_chat.RobotChatService
import com.evdanix.tool_core.helper.ActivityHelper
import com.evdanix.video.utils.StringUtils2
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.ScreenOrientationEvent
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import com.evdanix.onlineconfig.core.OnlineConfigHelper
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.puwmanager.PopupConstants
import com.evdanix.puwmanager.PuwManager
import org.greenrobot.eventbus.EventBus

object FocusOnLearningPlannerUtils {

    /**
     * Created only on the first startDelayCheckLP call and then reused, so its onFinish keeps the
     * context from that first call.
     */
    private var countDownTimer: SsxCountDownTimer? = null
    /**
     * Holds the query subscription started last; each success handler disposes it and sets it back
     * to null.
     */
    private var disposable: Disposable? = null
    /**
     * Set true on every tick and false in onFinish, so startDelayCheckLP leaves a counting timer
     * alone.
     */
    private var isCountDownTimerRunning: Boolean = false
    /**
     * Created by queryUserAddWx on first use and reused by all later requests.
     */
    private var api: RobotChatAPI? = null

    /**
     * Called by showDialog when the local flags show no pass. A 200 answer with true unlocks video
     * and runs the same key-specific action as showDialog. It marks the pass only if
     * SsxState.isAddedWx also holds. False or a non-200 code shows the dialog for the same keys. A
     * stream error only logs, so it neither unlocks nor shows a dialog.
     */
    private fun checkStateByNet(
        context: Context,
        browserKey: String, buttonKey: String
    ) {
        disposable = queryUserAddWx(context)
            .subscribe({ data ->
                Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框444:  ${data.data}")
                if (data.code == 200) {
                    if (data.data) {
                        if (SsxState.videoLockEnabled) {
                            VideoTransferHelper.getInstance().setVideoHasLock(false)
                        }
                        if (SsxState.isAddedWx(context)) {
                            SsxState.focusLpPassed = true
                        }
                        // Only the Pop_up1 and Pop_up4 key pairs trigger an action; any other pair
                        // just unlocks video.
                        if (browserKey == "Pop_up1_pv" && buttonKey == "Pop_up1_button") {
                            QbankTransferHelper.getInstance().onFocusPassed()
                        } else if (browserKey == "Pop_up4_pv" && buttonKey == "Pop_up4_button") {
                            MobclickAgent.onEvent(context, "uchuancun")
                            context.startActivity(
                                Intent(
                                    context,
                                    OfflineCacheActivity::class.java
                                )
                            )
                        }
                    } else {
                        showDialogNotRequest(
                            context,
                            browserKey,
                            buttonKey
                        )
                    }
                } else {
                    Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框88899002:")
                    showDialogNotRequest(
                        context,
                        browserKey,
                        buttonKey
                    )
                }
                // The result may arrive before subscribe() has returned, so disposable can still be null here
                if (disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
                disposable = null
            }, { throwable ->
                Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框88899003:")
            })
    }

    /**
     * Handles a negative or failed answer: clears the pass flag and locks video again. It shows
     * the Pop_up1 dialog and records dialogShown only when the keys are set,
     * SsxState.canShowDialog is true and a top activity exists.
     */
    private fun checkFocusFailureByNet() {
        SsxState.focusLpPassed = false
        val activity: FragmentActivity? = ActivityHelper.getInstance().getTopActivity()
        if (SsxState.videoLockEnabled) {
            VideoTransferHelper.getInstance().setVideoHasLock(true)
        }

        var browserKey: String? = ""
        var buttonKey: String? = ""
        // Only when SsxState.jumpToWxContacts is true do the keys become the Pop_up1 pair that the
        // dialog needs.
        if (SsxState.jumpToWxContacts) {
            browserKey = "Pop_up1_pv"
            buttonKey = "Pop_up1_button"
        }
        if (StringUtils2.isNotEmpty(browserKey) && SsxState.canShowDialog && activity != null) {
            Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框88899000:")
            // The !! assertions cannot throw, because both variables are only ever assigned
            // non-null literals.
            showDialogNotRequest(
                activity,
                browserKey!!,
                buttonKey!!
            )
            SsxState.dialogShown = true
        }
    }

    /**
     * Shows the dialog for a key pair without asking the server. It locks video first. It then
     * takes the FragmentManager from the top activity, or from the passed context if that is an
     * AppCompatActivity, and does nothing when neither gives one.
     */
    fun showDialogNotRequest(
        context: Context,
        browserKey: String,
        buttonKey: String
    ) {
        if (SsxState.videoLockEnabled) {
            VideoTransferHelper.getInstance().setVideoHasLock(true)
        }

        // Video stays locked even when this early return skips the dialog, because the lock is set
        // before the key check.
        if (!StringUtils2.isNotEmpty(browserKey) || !StringUtils2.isNotEmpty(buttonKey)) {
            return
        }
        var activity: FragmentActivity? = ActivityHelper.getInstance().getTopActivity()
        var manager: FragmentManager? = null
        if (activity != null) {
            val className = activity.localClassName
            if (className.contains("DuiaVideoPlayerActivity")) {
                // Ask the video player to change its screen orientation before the dialog shows
                EventBus.getDefault().post(ScreenOrientationEvent(2))
            }
        }
        // The top activity wins over the given context, which only supplies the manager when no
        // top activity is known.
        if (activity == null) {
            if (context is AppCompatActivity) {
                activity = context
                manager = context.supportFragmentManager
            }
        } else {
            manager = activity.supportFragmentManager
        }
        if (manager != null) {
            // Pop_up6 opens dialog B through its own start method with the context and never uses
            // the manager. Pop_up11 gets dialog C and every other pair gets dialog ANew; both are
            // queued with PuwManager.
            if ("Pop_up6_pv" == browserKey && "Pop_up6_button" == buttonKey) {
                FocusOnLearningPlannerDialogB.start(context, browserKey, buttonKey)
            } else {
                val dialogFragment: DialogFragment
                if ("Pop_up11_pv" == browserKey && "Pop_up11_button" == buttonKey) {
                    dialogFragment = FocusOnLearningPlannerDialogC.newInstance(browserKey, buttonKey)
                } else {
                    dialogFragment = FocusOnLearningPlannerDialogANew.newInstance(browserKey, buttonKey)
                }
                Log.e("unlock","showDialogNotRequest dialog:${dialogFragment.javaClass.simpleName}")
                // The fragment's simple class name is its tag in PuwManager, and hideDialogC uses
                // that tag to find dialog C.
                PuwManager.getInstance().addDialogFragment(
                    manager,
                    dialogFragment,
                    dialogFragment.javaClass.simpleName,
                    1000,
                    PopupConstants.DisplayScope.ANY_WHERE
                )
            }
        }
    }

    /**
     * Removes dialog C by the simple-class-name tag under which showDialogNotRequest queued it.
     */
    fun hideDialogC(){
        PuwManager.getInstance().removeDialogFragment2(FocusOnLearningPlannerDialogC::class.java.simpleName, true)
    }

    /**
     * A 200 answer with true marks the pass. False, a non-200 code or a stream error all go to
     * checkFocusFailureByNet. Unlike checkStateByNet, this path never unlocks video itself.
     */
    fun checkFocusLpStateByNet(context: Context) {
        disposable = queryUserAddWx(context)
            .subscribe({ data ->
                Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框333:  ${data.data}")
                if (data.code == 200) {
                    if (data.data) {
                        SsxState.focusLpPassed = true
                    } else {
                        checkFocusFailureByNet()
                    }
                } else {
                    checkFocusFailureByNet()
                }
                if (disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
                disposable = null
            }, { throwable ->
                checkFocusFailureByNet()

            })
    }

    /**
     * Serializes mobile, platform 1 and appType to JSON, RSA-encrypts the JSON through
     * RobotChatService and URL-encodes the result as UTF-8. It sends that with the current time in
     * milliseconds. The encryption runs even when the config switch means no request is sent.
     */
    fun queryUserAddWx(context: Context): io.reactivex.Observable<BaseModel<Boolean>> {
        if (api == null) {
            api = RobotChatService.makeCall()
        }
        val map = java.util.HashMap<String, Any>()
        val mobile = SsxState.getMobile()
        map["mobile"] = mobile
        map["platform"] = 1
        map["appType"] = AppTypeHelper2.getAppType()
        val encryptName =
            URLEncoder.encode(
                RobotChatService.encryptWithRSA(Gson().toJson(map), ""),
                "UTF-8"
            )
        // When "jumpToWXContacts" is configured as "true", skip the request and report the user as added
        return if ("true" == OnlineConfigHelper.getInstance().getConfig(
                context,
                "jumpToWXContacts"
            )
        ) {
            // Emits one success item without completing, synchronously during subscribe(); this is
            // why handlers may see disposable still null.
            Observable.create { emitter ->
                emitter.onNext(BaseModel(200, true, ""))
                Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框")
            }
        } else {
            // api!! holds because the field was filled at the top of this method when null.
            api!!.getUserAddWxNew(encryptName, System.currentTimeMillis()).compose(RxSchedulers.compose())
        }
    }

    /**
     * When the user is already known to have added WeChat and passed, it unlocks and acts at once
     * with no request. Otherwise checkStateByNet decides, and it may end up showing the dialog.
     */
    fun showDialog(context: Context, browserKey: String, buttonKey: String) {
        if (SsxState.isAddedWx(context) && SsxState.focusLpPassed) {
            if (SsxState.videoLockEnabled) {
                VideoTransferHelper.getInstance().setVideoHasLock(false)
            }
            if (browserKey == "Pop_up1_pv" && buttonKey == "Pop_up1_button") {
                QbankTransferHelper.getInstance().onFocusPassed()
            } else if (browserKey == "Pop_up4_pv" && buttonKey == "Pop_up4_button") {
                MobclickAgent.onEvent(context, "uchuancun")
                context.startActivity(Intent(context, OfflineCacheActivity::class.java))
            }
        } else {
            checkStateByNet(context, browserKey, buttonKey)
        }
    }

    fun startDelayCheckLP(context: Context) {
        // The config value is a delay in minutes; an empty value becomes 0, which gives a
        // zero-length countdown.
        var checkDuration = OnlineConfigHelper.getInstance().getConfig(context, "Pop_ups_task_timers_3")
        if (TextUtils.isEmpty(checkDuration)) {
            checkDuration = "0"
        }
        // For example "3" gives 3 * 60 * 1000 = 180000 ms. toInt() throws NumberFormatException on
        // a non-numeric config value.
        val time = (checkDuration.toInt() * 60 * 1000).toLong()
        if (countDownTimer == null) {
            // The time passed here matters only when the timer is first created; each call sets
            // the current value with setMillisInFuture before start.
            countDownTimer = object : SsxCountDownTimer(
                time,
                1000L
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    isCountDownTimerRunning = true
                }

                // Marks delayCheckDone and then runs the same query and result handling as
                // checkFocusLpStateByNet.
                override fun onFinish() {
                    isCountDownTimerRunning = false;
                    SsxState.delayCheckDone = true
                    disposable = queryUserAddWx(context)
                        .subscribe({ data ->
                            Log.e("focus_lp", "下发jumpToWXContacts = true不再弹框555:  ${data.data}")
                            if (data.code == 200) {
                                if (data.data) {
                                    SsxState.focusLpPassed = true
                                } else {
                                    checkFocusFailureByNet()
                                }
                            } else {
                                checkFocusFailureByNet()
                            }
                            if (disposable?.isDisposed == false) {
                                disposable?.dispose()
                            }
                            disposable = null
                        }, { throwable ->

                            checkFocusFailureByNet()

                        })

                }
            }
        }
        // A timer that is still counting is not touched, so repeated calls do not restart the
        // countdown.
        if (isCountDownTimerRunning.not()) {
            countDownTimer?.setMillisInFuture(time)
            countDownTimer?.start()
        }
        // Cleared on every call, even one that leaves a running timer alone, until onFinish sets
        // it to true again.
        SsxState.delayCheckDone = false
    }
}
