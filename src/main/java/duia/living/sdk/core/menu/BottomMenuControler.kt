/*
 * Schedules delayed bottom-menu prompts for a live or recorded session, using the function list
 * and timing fields read from LVDataTransfer's shared dataBean. Both entry points act only when
 * the builder's config carries at least one appLiveConsultConfigs entry. For live sessions the
 * share prompt is a CountDownTimer held in mTimerShare, and for recorded ones it is a runnable
 * scheduled on the main thread. The night or light prompt is always scheduled on the main thread
 * after nightTime seconds. Which of the two runs depends on isSkinStatus and on whether the
 * matching guide flag in livingSharePreHelper is still unset.
 */
package duia.living.sdk.core.menu

import android.os.CountDownTimer
import android.view.View

import com.evdanix.tool_core.helper.ContextHelper
import com.tencent.mars.xlog.Log

import duia.living.sdk.chat.widget.DuiaChatInputView
import duia.living.sdk.core.helper.common.ThreadPoolHelper
import duia.living.sdk.core.helper.common.livingSharePreHelper
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.living.play.playerkit.DataBuilder
import duia.living.sdk.record.play.playerkit.RecordDataBuilder
import duia.living.sdk.record.play.playerkit.RecordViewBuilder
import duia.living.sdk.record.play.view.DuiaRecordChatView

import java.util.concurrent.TimeUnit

/**
 *  描述：底部菜单栏控制+展示
 */
class BottomMenuControler(private val type: Int) {
    /**
     * Holds the live share countdown so a later startLivingBMC call can cancel it; it stays null
     * until the first share timer is created.
     */
    var mTimerShare: CountDownTimer? = null


    /**
     * Calling this again cancels the pending share timer first, so one controller runs only one
     * share countdown at a time; tasks already handed to ThreadPoolHelper are not cancelled here.
     */
    fun startLivingBMC(bottomChatView: View, mDataBuilder: DataBuilder, view_chatinput: DuiaChatInputView) {
        if (mTimerShare != null) {
            mTimerShare!!.cancel()
        }
        // Nothing is scheduled when the config entity is null or its consult list is empty.
        if (mDataBuilder.livingConfigEntity != null && mDataBuilder.livingConfigEntity.appLiveConsultConfigs.size > 0) {
            // The share prompt applies only when the function list contains "share"; a null list
            // skips it.
            if (LVDataTransfer.getInstance().dataBean.function != null && LVDataTransfer.getInstance().dataBean.function.contains("share")) {
                //分享时间进入设置
                if (LVDataTransfer.getInstance().dataBean.shareTime != 0 && LVDataTransfer.getInstance().dataBean.shareContinueTime != 0) {
                    // shareTime is in seconds, so shareTime = 30 gives a 30 × 1000 = 30000 ms
                    // countdown ticking every 1000 ms. shareContinueTime must also be nonzero to
                    // get here, though it is not passed to the timer.
                    mTimerShare = LivingShareTimer(view_chatinput, bottomChatView, LVDataTransfer.getInstance().dataBean.shareTime.toLong() * 1000, 1000L)
                    if (mTimerShare != null)
                        mTimerShare!!.start()

                }
            }

            // The night prompt is taken when isSkinStatus is true and the night guide has not been
            // shown. It and the light branch below test opposite isSkinStatus values, so at most
            // one of them schedules per call.
            if (LVDataTransfer.getInstance().dataBean.isSkinStatus && !livingSharePreHelper.getLivingIfShowGuideNight(ContextHelper.getContext()) && (LVDataTransfer.getInstance().dataBean.function != null) && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                if (LVDataTransfer.getInstance().dataBean.nightTime != 0 && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    //延迟调用
                    if (ThreadPoolHelper.getInstance() != null) {
                        // nightTime is in seconds, so nightTime = 60 runs LivingNightRunnable on
                        // the main thread a minute later. If ThreadPoolHelper returns no instance,
                        // the prompt is skipped without notice.
                        ThreadPoolHelper.getInstance()!!.scheduleMainThread(LivingNightRunnable(view_chatinput, bottomChatView), LVDataTransfer.getInstance().dataBean.nightTime, TimeUnit.SECONDS)
                    }

                }
            }
            // Mirrors the night branch for isSkinStatus false. It checks the light guide flag but
            // is still gated on the "night" function and on nightTime.
            if (!LVDataTransfer.getInstance().dataBean.isSkinStatus && !livingSharePreHelper.getLivingIfShowGuideLight(ContextHelper.getContext()) && (LVDataTransfer.getInstance().dataBean.function != null) && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                if (LVDataTransfer.getInstance().dataBean.nightTime != 0 && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    if (ThreadPoolHelper.getInstance() != null) {
                        ThreadPoolHelper.getInstance()!!.scheduleMainThread(LivingLightRunnable(view_chatinput, bottomChatView), LVDataTransfer.getInstance().dataBean.nightTime, TimeUnit.SECONDS)
                    }
                }
            }
        }
    }


    /**
     * Counterpart of startLivingBMC for recorded playback, with the same gates. The share prompt
     * here is a RecordShareRunnable scheduled after shareTime seconds, so no timer is held or
     * cancelled between calls.
     */
    fun startRecordBMC(recordChatView: DuiaRecordChatView, dataBuilder: RecordDataBuilder, viewBuilder: RecordViewBuilder) {
        if (dataBuilder.configEntity != null && dataBuilder.configEntity.appLiveConsultConfigs.size > 0) {
            // Each log appends the line number of one stack frame, so the log shows which gate was
            // reached.
            Log.e("底部导航", "onRecordFuntionSuccess>> 分享设置0" + Thread.currentThread().stackTrace[2].lineNumber)
            if (LVDataTransfer.getInstance().dataBean.function != null && LVDataTransfer.getInstance().dataBean.function.contains("share")) {
                Log.e("底部导航", "onRecordFuntionSuccess>> 分享设置1" + Thread.currentThread().stackTrace[2].lineNumber)
                //分享时间进入设置
                if (LVDataTransfer.getInstance().dataBean.shareTime != 0 && LVDataTransfer.getInstance().dataBean.shareContinueTime != 0) {
                    Log.e("底部导航", "onRecordFuntionSuccess>> 分享设置2" + Thread.currentThread().stackTrace[2].lineNumber)

                    if (ThreadPoolHelper.getInstance() != null) {
                        ThreadPoolHelper.getInstance()!!.scheduleMainThread(RecordShareRunnable(viewBuilder, recordChatView), LVDataTransfer.getInstance().dataBean.shareTime, TimeUnit.SECONDS)
                    }
                }
            }

            if (LVDataTransfer.getInstance().dataBean.isSkinStatus && !livingSharePreHelper.getLivingIfShowGuideNight(ContextHelper.getContext()) && (LVDataTransfer.getInstance().dataBean.function != null) && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置0" + Thread.currentThread().stackTrace[2].lineNumber)

                if (LVDataTransfer.getInstance().dataBean.nightTime != 0 && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置1" + Thread.currentThread().stackTrace[2].lineNumber)

                    //延迟调用
                    if (ThreadPoolHelper.getInstance() != null) {
                        ThreadPoolHelper.getInstance()!!.scheduleMainThread(RecordNightRunnable(viewBuilder, recordChatView), LVDataTransfer.getInstance().dataBean.nightTime, TimeUnit.SECONDS)
                    }

                }
            }
            // Uses the same light-versus-night split as the live path and schedules
            // RecordLightRunnable after nightTime seconds.
            if (!LVDataTransfer.getInstance().dataBean.isSkinStatus && !livingSharePreHelper.getLivingIfShowGuideLight(ContextHelper.getContext()) && (LVDataTransfer.getInstance().dataBean.function != null) && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置0" + Thread.currentThread().stackTrace[2].lineNumber)

                if (LVDataTransfer.getInstance().dataBean.nightTime != 0 && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置1" + Thread.currentThread().stackTrace[2].lineNumber)
                    if (ThreadPoolHelper.getInstance() != null) {
                        ThreadPoolHelper.getInstance()!!.scheduleMainThread(RecordLightRunnable(viewBuilder, recordChatView), LVDataTransfer.getInstance().dataBean.nightTime, TimeUnit.SECONDS)
                    }
                }
            }
        }
    }

}
