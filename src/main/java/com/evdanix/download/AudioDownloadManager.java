/*
 * Drives downloads of audio tasks one at a time, keeping the current task and its DownloadObserver
 * in a shared singleton. startDownload either resolves a missing URL through ReuseCoreApi and then
 * re-enters itself, or streams the file with a ranged Retrofit request that resumes from the
 * task's downloaded size. Progress, completion and failure flow back through the observer, which
 * writes status and sizes into DownTaskCache. checkNetworkAndStart and updateStatus move a task
 * between running, paused and retried states, asking about mobile data through dialogs.
 * stopDownload and cancel end the running stream through the observer's Disposable.
 */
package com.evdanix.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.evdanix.download2.AppSettings;
import com.evdanix.download2.DownTaskCache;
import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.download.DownloadApi;
import com.evdanix.textdown.download.courseware.DownloadFileWriter;
import com.evdanix.textdown.download.progress.ProgressInterceptor;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.helper.UrlHelper;
import com.evdanix.textdown.retry.RetryFunction;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AudioDownloadManager {
    private static AudioDownloadManager instance;
    /**
     * Observer of the stream in flight; it is null when nothing has started, or after stopDownload
     * or cancel has disposed it.
     */
    private DownloadObserver observer;
    /**
     * The task startDownload was last given; findCurrentTask prefers it over a database lookup,
     * and only cancel clears it.
     */
    private DownTaskEntity task;

    private AudioDownloadManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from creating two managers.
     */
    public static AudioDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AudioDownloadManager.class) {
                if (instance == null) {
                    instance = new AudioDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for a task. With no URL it requests one asynchronously and returns at once;
     * otherwise it starts the transfer and replaces the current observer.
     */
    public void startDownload(final DownTaskEntity task) {
        this.task = task;
        if (!CollectionUtils.hasText(task.getDownUrl())) {
            // The resource id is narrowed to int for the lookup; any failure, including an empty
            // returned URL, marks the task 500 and saves it so it shows as failed.
            ReuseCoreApi.getAudioUrl((int) task.getResourceId(), new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object o) {
                    handleAudioUrl((AudioUrlInfoEntity) o);
                }
                public void handleAudioUrl(AudioUrlInfoEntity infoEntity) {
                    if (infoEntity != null && CollectionUtils.hasText(infoEntity.getAudioUrl())) {//拿到地址
                        task.setDownUrl(infoEntity.getAudioUrl());
                        Log.e("LG", "下载地址:" + infoEntity.getAudioUrl());
                        // The second call takes the download branch, since the fetched URL has
                        // text; it runs only while this task is still the current one.
                        if (AudioDownloadManager.this.task == task) {
                            startDownload(task);
                        }
                    } else {
                        task.setStatus(500);
                        DownTaskCache.updateTask(task);
                    }

                }

                @Override
                public void onException(BaseModel baseModel) {
                    task.setStatus(500);
                    DownTaskCache.updateTask(task);
                }

                @Override
                public void onError(Throwable throwable) {
                    task.setStatus(500);
                    DownTaskCache.updateTask(task);
                }
            });
        } else {
            // A fresh observer per transfer doubles as the progress listener, so the interceptor's
            // byte counts and the Rx stream's outcome update the same task.
            observer = new DownloadObserver(this.task);
            ProgressInterceptor interceptor = new ProgressInterceptor(observer);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            // Retrofit needs a base URL, so one is cut from the download URL itself, and the full
            // URL is then passed to download as the request target.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(UrlHelper.getBaseUrl(this.task.getDownUrl())) //baseUrl取自下载地址
                    .build();

            DownloadApi retrofitAPI = retrofit.create(DownloadApi.class);
            // The Range header resumes where the file left off: a downloadedSize of 2048 sends
            // bytes=2048-, and 0 asks for the whole file. The request runs and is disposed on the
            // io scheduler, RetryFunction decides on retries, and only the observer callbacks move
            // to the main thread.
            retrofitAPI.download("bytes=" + this.task.getDownloadedSize() + "-", this.task.getDownUrl())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryFunction())
                    .map(new Function<ResponseBody, DownTaskEntity>() {
                        @Override
                        public DownTaskEntity apply(ResponseBody body) throws Exception {
                            // Writing inside map keeps disk work on the io thread; the writer gets
                            // the resume offset and the total size, and the task is what the
                            // observer then receives.
                            DownloadFileWriter.writeFile(body, new File(AudioDownloadManager.this.task.getFilePath()), AudioDownloadManager.this.task.getDownloadedSize(), AudioDownloadManager.this.task.getTotalSize());
                            return AudioDownloadManager.this.task;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Acts only once a stream has been subscribed. It disposes that stream and forgets both
     * observer and task, so the next findCurrentTask falls back to the database. Unlike
     * stopDownload, it writes no status.
     */
    public void cancel(DownTaskEntity task) {
        if (observer != null && observer.getDisposable() != null) {
            observer.getDisposable().dispose();
            observer = null;
            this.task = null;
        }
    }

    /**
     * A status of 300 goes through stopDownload, so the running stream is disposed before the task
     * is saved as paused. Any other status is written straight to the task findCurrentTask
     * returns.
     */
    public void updateStatus(DownTaskEntity task, int newStatus) {
        if (newStatus == 300) {
            stopDownload(true);
        } else if (findCurrentTask() != null) {
            DownTaskEntity t = findCurrentTask();
            t.setStatus(newStatus);
            DownTaskCache.updateTask(t);
        }
    }

    /**
     * Toggles the current task: a running or waiting task is paused, a paused task resumes to 100
     * only after network checks, and a failed task is reset for a fresh attempt. Other statuses,
     * or no task at all, change nothing.
     */
    public void checkNetworkAndStart(final Context context, final DownTaskEntity task) {
        if (findCurrentTask() != null) {
            final DownTaskEntity t = findCurrentTask();
            switch (t.getStatus()) {
                case 100://正在下载
                case 200://等待下载
                    stopDownload(true);
                    break;
                case 300://暂停下载
                    // On mobile data the result depends on two DownConfig flags: mobileNetAllow
                    // says mobile downloads are enabled, and mobileDataChoice remembers whether
                    // the user already accepted the data cost, with 1 meaning yes.
                    if (NetworkUtils.isMobileConnected(ContextHelper.getContext())) {
                        if (DownConfig.mobileNetAllow == 1) {//2G/3G/4G网络下已开启
                            if (DownConfig.mobileDataChoice == 1) {
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                t.setStatus(100);
                                DownTaskCache.updateTask(t);
                            } else {
                                // Enabled but not yet accepted: the dialog warns about data
                                // charges. Cancel records choice 2 and leaves the task paused,
                                // while continue records 1 and resumes it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownConfig.mobileDataChoice = 2;
                                            }
                                        })
                                        .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownConfig.mobileDataChoice = 1;
                                                t.setStatus(100);
                                                DownTaskCache.updateTask(t);
                                            }
                                        }).create().show();
                            }
                        } else {//关闭
                            // Mobile downloads are off: accepting turns both flags on, resumes the
                            // task and saves NET_ALLOW so the choice persists. Cancelling leaves
                            // everything as it was.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DownConfig.mobileDataChoice = 1;
                                            DownConfig.mobileNetAllow = 1;
                                            t.setStatus(100);
                                            DownTaskCache.updateTask(t);
                                            AppSettings.getInstance().putSetting(ContextHelper.getContext(), "NET_ALLOW", true);
                                        }
                                    }).create().show();
                        }

                    } else if (NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
                        // Wifi needs no confirmation, so the task resumes at once.
                        t.setStatus(100);
                        DownTaskCache.updateTask(t);
                    } else {
                        // Neither mobile nor wifi: the task stays paused, and the toast shows only
                        // when no network at all is connected.
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastHelper.showToast("暂无网络连接！");
                        }
                    }
                    break;
                case 500://下载失败，清空地址后重新下载
                    // Clearing the URL makes the next startDownload fetch a fresh address before
                    // downloading.
                    t.setDownUrl("");
                    t.setStatus(100);
                    DownTaskCache.updateTask(t);
                    break;
            }
        }

    }

    /**
     * Disposing the subscription stops the transfer without reaching onError or onComplete, so the
     * observer writes no status; shouldCancel decides whether the task is then saved as paused.
     * The task field stays set, so later calls still find it.
     */
    public void stopDownload(boolean shouldCancel) {
        if (observer != null && observer.getDisposable() != null) {
            observer.getDisposable().dispose();
            observer = null;
        }
        if (shouldCancel && findCurrentTask() != null) {
            DownTaskEntity t = findCurrentTask();
            t.setStatus(300);
            DownTaskCache.updateTask(t);
        }
    }

    /**
     * Prefers the in-memory task. Otherwise it loads unfinished tasks of download type 30, meaning
     * those not at status 400, and returns the first row. With no match it shows an error toast
     * and returns null, which is why each caller checks for null.
     */
    private DownTaskEntity findCurrentTask() {
        if (task != null) return task;
        List<DownTaskEntity> downTaskEntities = TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder().where(DownTaskEntityDao.Properties.DownType.eq(30),//下载类型30
                DownTaskEntityDao.Properties.Status.notEq(400))//未完成状态下
                .list();
        if (CollectionUtils.isNotEmpty(downTaskEntities))
            return downTaskEntities.get(0);
        ToastHelper.showError("下载失败");
        return null;
    }

    public void release() {

    }
}
