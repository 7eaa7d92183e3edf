/*
 * Runs the timers that report live-watch time and poll live details. The constructor starts
 * polling through LivingTimePollingUtils, with a period of the live data's step times 1000, and on
 * each tick asks a LivingPollingInterceptor for the video. It also registers an
 * IntegralAExportHelper timer task, passing 9 for the listed open-live and special-class types and
 * 12 for anything else. seeLivingTimer adds a watch-time broadcast every 30 seconds. onDestroy
 * stops all three: the timer task, the Rx subscription and the polling.
 */
package duia.living.sdk.living.play.presenter;

import com.evdanix.integral_export.IntegralAExportHelper;
import com.evdanix.tool_core.helper.ContextHelper;

import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.utils.tongji.LivingTimePollingUtils;
import duia.living.sdk.living.play.chain.interceptor.LivingPollingInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LivingTongjiPresenter {

    Disposable disposable;
    LivingPollingInterceptor pollingInterceptor;

    public LivingTongjiPresenter() {
        pollingLiving();
        if (PlayTypeUtils.ClassType() == PlayTypeUtils.playType.CCOpenLivingOnLine || PlayTypeUtils.ClassType() == PlayTypeUtils.playType.GenseeOpenLivingOnLine || PlayTypeUtils.RecordWorkClass() == PlayTypeUtils.playType.SpecialClass) {
            IntegralAExportHelper.getInstance().createTimerTask(9);
        } else {
            IntegralAExportHelper.getInstance().createTimerTask(12);
        }
    }

    /**
     * 直播时间记录 通用轮询
     */
    public void seeLivingTimer() {
        // The previous subscription is disposed first, so only one watch-time timer runs when this
        // method is called again.
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick comes at once and then one every 30 seconds, and each tick records watch
        // time and sends the watch-time broadcast.
        Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved here so that a later call or onDestroy can stop the stream.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LoggerHelper.e("onNext>>[aLong]>>seeLivingTimer-onNext", "", false, "直播>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        ToolUtils.seeLivingTime(ContextHelper.getContext());
                        LivingBroadcastElement.sendWatchTimeBroadcast(ContextHelper.getContext(), "duia.living.LWATCHTIME");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerHelper.e("onError>>[e]>>seeLivingTimer-onError", "", false, "直播>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        LoggerHelper.e("onComplete>>[]>>seeLivingTimer-onComplete", "", false, "直播>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                });
    }

    /**
     * 轮询直播
     */
    public void pollingLiving() {
        try {
            // LivingTimePollingUtils is used through static calls, so cancelling first stops any
            // earlier polling before the new one starts.
            LivingTimePollingUtils.cancel();
            pollingInterceptor = new LivingPollingInterceptor();
            // A step of 10 gives a period of 10000 here, and each tick asks the interceptor for
            // the video with -1, -1.
            LivingTimePollingUtils.interval(LVDataTransfer.getInstance().getLvData().step * 1000, new LivingTimePollingUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    pollingInterceptor.requestVideo(-1, -1);
                }
            });
        } catch (Exception e) {
            // An exception during setup is printed, and polling may then not be running.
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        IntegralAExportHelper.getInstance().removeTimerTask();
        if (disposable != null) {
            disposable.dispose();
        }
        LivingTimePollingUtils.cancel();
        // Nulled so that dofinishRequestViedo does nothing after destroy.
        pollingInterceptor = null;
    }

    /**
     * 请求直播详情
     */
    public void commingLivingRequestVideo() {
        try {
            // After onDestroy the interceptor is null, so the resulting NullPointerException is
            // caught and printed.
            pollingInterceptor.requestVideo(-1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dofinishRequestViedo() {
        // The null check makes this a no-op once onDestroy has run.
        if ( pollingInterceptor != null) {
            pollingInterceptor.finishRequestViedo(-1, -1);
        }
    }

}
