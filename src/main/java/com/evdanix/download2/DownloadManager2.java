/*
 * Dispatches download tasks of four kinds by the entity's down type: 20 to CcDownProxy, 10 to
 * DuiaDownProxy, 30 to AudioDownloadManager and 99 to ExtraDownProxy. Status changes, taps and
 * removals are routed by that type, and any other type is ignored. refreshDownloads runs one
 * scheduling pass. The pass pulls progress and status from each downloader into the entities in
 * DownTaskCache and counts active tasks. Then, depending on the network and the DownConfig mobile
 * data flags, it starts at most one waiting task, pauses tasks or stops CC tasks, and finally
 * notifies the registered callbacks. Both proxies can be created lazily on first use.
 */
package com.evdanix.download2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.download.AudioDownloadManager;
import com.evdanix.download.proxy.CcDownProxy;
import com.evdanix.download.proxy.DuiaDownProxy;
import com.evdanix.downtool.cc.CcDownloader;
import com.evdanix.downtool.cc.task.CcDownTask;
import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.DownStateUtils;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.text.DuiaDownloader;
import com.evdanix.videodown.ExtraDownProxy;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {
    private CcDownProxy ccProxy;
    private DuiaDownProxy duiaProxy;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DownloadManager2 instance;
    /**
     * Listeners keyed by tag. A concurrent map lets iteration in refreshDownloads tolerate
     * registrations made meanwhile.
     */
    private Map<String, TaskCallback> callbacks;

    private DownloadManager2() {
        this.callbacks = new ConcurrentHashMap<>();
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the CC proxy once, and later calls do nothing. The Duia proxy is created only on
     * first use through initDuiaProxy.
     */
    public void init(Context context) {
        if(ccProxy==null){
            ccProxy = new CcDownProxy(context);
            ccProxy.init();
        }

    }

    /**视频转交
     *
     */
    public void startTransfer(){
        // Audio downloads are released before the hand-over. videoMode 1 transfers videos, and any
        // other mode transfers downloads.
        AudioDownloadManager.getInstance().release();

        if (DownConfig.videoMode == 1) {
            VideoDownTransferHelper.getInstance().transferVideos(null, 1);
        }else {
            VideoDownTransferHelper.getInstance().transferDownloads(1);
        }
    }

    /**
     * Registering again with the same tag replaces the earlier callback. A null or empty tag is
     * only logged.
     */
    public void registerCallback(String callbackTag, TaskCallback callback) {
        if (!TextUtils.isEmpty(callbackTag)) {
            callbacks.put(callbackTag, callback);
        } else {
            Log.e("DuiaDownTools", "callback中 tag 不能为null！！！");
        }

    }

    /**
     * An empty tag is only logged, and removing an unknown tag has no effect.
     */
    public void unregisterCallback(String callbackTag) {
        if (!TextUtils.isEmpty(callbackTag)) {
            callbacks.remove(callbackTag);
        } else {
            Log.e("DuiaDownTools", "callback中 tag 不能为null！！！");
        }
    }

    /**
     * Routes the change by down type, creating the proxy on demand for types 20 and 10. syncTasks
     * calls this with 300 to pause a downloading task of those types.
     */
    public void setTaskStatus(DownTaskEntity mTasks, int status) {
        if (mTasks.getDownType() == 20) {// cc
            if (ccProxy == null) {
                initCcProxy();
            }
            ccProxy.updateStatus(mTasks, status);
        } else if (mTasks.getDownType() == 10) {// duia
            if (duiaProxy == null) {
                initDuiaProxy();
            }
            duiaProxy.updateStatus(mTasks, status);
        } else if (mTasks.getDownType() == 30) {
            AudioDownloadManager.getInstance().updateStatus(mTasks, status);
        } else if (mTasks.getDownType() == 99) {
            ExtraDownProxy.updateStatus(mTasks, status);
        }

    }

    /**
     * Routes a tap the same way, except that audio tasks go to checkNetworkAndStart instead of a
     * proxy.
     */
    public void handleClick(Context context, DownTaskEntity mTasks) {
        if (mTasks.getDownType() == 20) {// cc视频
            if (ccProxy == null) {
                initCcProxy();
            }
            ccProxy.handleClick(context, mTasks);
        } else if (mTasks.getDownType() == 10) {// 文本
            if (duiaProxy == null) {
                initDuiaProxy();
            }
            duiaProxy.handleClick(context, mTasks);
        } else if (mTasks.getDownType() == 30) {// 音频
            AudioDownloadManager.getInstance().checkNetworkAndStart(context, mTasks);
        }else if (mTasks.getDownType() == 99) {
            ExtraDownProxy.handleClick(context,mTasks);
        }

    }

    /**
     * Builds the proxy with the application context from ContextHelper, then calls
     * DownTaskCache.init. initCcProxy below does the same for CC.
     */
    private void initDuiaProxy() {
        duiaProxy = new DuiaDownProxy(ContextHelper.getContext());
        duiaProxy.init();

        DownTaskCache.init();
    }

    private void initCcProxy() {
        ccProxy = new CcDownProxy(ContextHelper.getContext());
        ccProxy.init();

        DownTaskCache.init();
    }

    /**
     * 移除下载的任务
     */
    public void removeTask(DownTaskEntity mTasks) {
        // Removal is routed by type, and audio and type 99 tasks are cancelled rather than
        // removed.
        if (mTasks.getDownType() == 20) {// cc视频
            if (ccProxy == null) {
                initCcProxy();
            }
            ccProxy.removeTask(mTasks);
        } else if (mTasks.getDownType() == 10) { // 文本
            if (duiaProxy == null) {
                initDuiaProxy();
            }
            duiaProxy.removeTask(mTasks);
        } else if (mTasks.getDownType() == 30) { // 音频
            AudioDownloadManager.getInstance().cancel(mTasks);
        } else if (mTasks.getDownType() == 99) {
            ExtraDownProxy.cancel(mTasks);
        }

    }

    /**
     * Runs one scheduling pass on the calling thread (the main thread's polling, as the taps that
     * pause and start tasks, so passes never overlap them), then notifies every registered callback
     * on the main thread, also when the pass throws.
     */
    public void refreshDownloads() {
        // syncTasks always returns true, so onNext ignores the value, and onError and onComplete
        // both just notify the callbacks. An exception from the pass is not logged here.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return syncTasks();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        for (TaskCallback callback : callbacks.values()) {
                            if (callback != null) {
                                callback.onChanged();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        for (TaskCallback callback : callbacks.values()) {
                            if (callback != null) {
                                callback.onChanged();
                            }
                        }
                    }
                });
    }

    // 同步任务状态,并进行队列的调度
    private boolean syncTasks() {

        // Runs first so that type 99 entities carry their latest status before the counting loop
        // below.
        syncVideoStates();// 同步视频状态

        // running1 counts downloading tasks (200) and running2 counts waiting ones (100). Only
        // running1 is checked against the limit. Example: 2 downloading and 3 waiting give
        // activeTaskCount 5, and with maxConcurrent 3 one more task may start.
        int running1 = 0;
        int running2 = 0;


        Collection<DownTaskEntity> values = DownTaskCache.getTasks().values();
        Iterator<DownTaskEntity> dowloadIterator = values.iterator();
        while (dowloadIterator.hasNext()) {
            DownTaskEntity mTasks = dowloadIterator.next();
            // Each entity first takes the progress and status its downloader reports, so the
            // counts reflect the downloaders rather than the last stored values. Type 30 and 99
            // entities are left unchanged by this step.
            syncTaskFromStore(mTasks);
            final int status = mTasks.getStatus();

            if (status == 200) {
                running1++;
            } else if (status == 100) {
                running2++;
            } else if (status == 500 || status == 13) {
                Log.i("DuiaDownTools", "失败---" + mTasks.toString());
            }

        }

        DownConfig.activeTaskCount = running1 + running2;

        // 如果在wifi下
        if (NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
            // At most one waiting task starts per pass, because the loop breaks after the first
            // entity with status 100. For example, with maxConcurrent 3 and running1 1, one task
            // starts now and another on the next pass, while a pass that sees 3 downloading starts
            // none. The status is set to 200 before the hand-off, so the next count includes the
            // started task.
            if (running1 < DownConfig.maxConcurrent) {
                Collection<DownTaskEntity> values2 = DownTaskCache.getTasks().values();
                Iterator<DownTaskEntity> queueInterator = values2.iterator();

                while (queueInterator.hasNext()) {
                    DownTaskEntity next = queueInterator.next();
                    if (next != null) {
                        if (next.getStatus() == 100) {
                            if (next.getDownType() == 20) {// cc
                                next.setStatus(200);
                                if (ccProxy == null) {
                                    initCcProxy();
                                }
                                ccProxy.addTask(next);
                            } else if (next.getDownType() == 10) {// dui啊
                                next.setStatus(200);
                                if (duiaProxy == null) {
                                    initDuiaProxy();
                                }
                                duiaProxy.addTask(next);
                            } else if (next.getDownType() == 99) {
                                next.setStatus(200);
                                ExtraDownProxy.addTask(next);
                            } else if (next.getDownType() == 30) {
                                next.setStatus(200);
                                AudioDownloadManager.getInstance().startDownload(next);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (NetworkUtils.isMobileConnected(ContextHelper.getContext())) {
            // Mobile downloading continues only when the switch is on (mobileNetAllow 1) and the
            // user has not declined in the click dialog (mobileDataChoice 2). It then starts a
            // task exactly as on Wi-Fi.
            if (DownConfig.mobileDataChoice != 2 && DownConfig.mobileNetAllow == 1) {
                if (running1 < DownConfig.maxConcurrent) {
                    Collection<DownTaskEntity> values2 = DownTaskCache.getTasks().values();
                    Iterator<DownTaskEntity> iterator2 = values2.iterator();

                    while (iterator2.hasNext()) {
                        DownTaskEntity next = iterator2.next();
                        if (next != null) {
                            if (next.getStatus() == 100) {
                                if (next.getDownType() == 20) {
                                    next.setStatus(200);
                                    if (ccProxy == null) {
                                        initCcProxy();
                                    }
                                    ccProxy.addTask(next);
                                } else if (next.getDownType() == 10) {
                                    next.setStatus(200);
                                    if (duiaProxy == null) {
                                        initDuiaProxy();
                                    }
                                    duiaProxy.addTask(next);
                                } else if (next.getDownType() == 99) {
                                    next.setStatus(200);
                                    ExtraDownProxy.addTask(next);
                                } else if (next.getDownType() == 30) {
                                    next.setStatus(200);
                                    AudioDownloadManager.getInstance().startDownload(next);
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                // Otherwise every active task is paused. Type 99 tasks at 100 or 200 are set to
                // 300 and cancelled through ExtraDownProxy, and other waiting tasks just become
                // 300. Other downloading tasks go through setTaskStatus, which for CC pauses the
                // running task, before the entity is marked 300.
                Collection<DownTaskEntity> values3 = DownTaskCache.getTasks().values();
                Iterator<DownTaskEntity> iterator3 = values3.iterator();
                while (iterator3.hasNext()) {
                    DownTaskEntity next = iterator3.next();
                    if (next != null) {
                        if (next.getDownType() == 99 && (next.getStatus() == 100 || next.getStatus() == 200)) {
                            next.setStatus(300);
                            ExtraDownProxy.cancelDownload(ExtraDownProxy.toDownloadInfo(next),null);
                        } else if (next.getStatus() == 100) {
                            next.setStatus(300);
                        } else if (next.getStatus() == 200) {
                            setTaskStatus(next, 300);
                            next.setStatus(300);
                        }
                    }
                }
            }
        } else if (NetworkUtils.isNetworkConnected()) {
            // A connection that is neither Wi-Fi nor mobile is handled like mobile data without
            // permission, so every active task is paused.
            Collection<DownTaskEntity> values3 = DownTaskCache.getTasks().values();
            Iterator<DownTaskEntity> iterator3 = values3.iterator();
            while (iterator3.hasNext()) {
                DownTaskEntity next = iterator3.next();
                if (next != null) {
                    if (next.getDownType() == 99 && (next.getStatus() == 100 || next.getStatus() == 200)) {
                        next.setStatus(300);
                        ExtraDownProxy.cancelDownload(ExtraDownProxy.toDownloadInfo(next),null);
                    } else if (next.getStatus() == 100) {
                        next.setStatus(300);
                    } else if (next.getStatus() == 200) {
                        setTaskStatus(next, 300);
                        next.setStatus(300);
                    }
                }
            }
        } else {
            // With no connection at all, every CC task is stopped and CcDownloader's task map is
            // cleared. Other types are untouched, and cached statuses are not changed in this
            // pass.
            Set<Map.Entry<String, CcDownTask>> entries = CcDownloader.getTaskMap().entrySet();
            for (Map.Entry<String, CcDownTask> entry : entries) {
                entry.getValue().stop();
            }
            CcDownloader.clearTasks();
        }
        return true;
    }

    /**
     * Brings type 99 entities in line with two lists from the video transfer helper. The first
     * list gives progress and a state for each video id. Every video matched from the second list
     * gets the status mapped from state 5. Entities whose length or status changed are written
     * back in one DownTaskCache.updateTasks call, which is skipped when nothing changed.
     */
    private void syncVideoStates() {
        List<DownloadInfoBean> d = VideoDownTransferHelper.getInstance().getDownloadInfoList(1);
        List<DownLoadVideo> f = VideoDownTransferHelper.getInstance().getDownLoadVideoList(1);
        List<DownTaskEntity> vids = new ArrayList<>();
        Collection<DownTaskEntity> values2 = DownTaskCache.getTasks().values();
        Iterator<DownTaskEntity> iterator2 = values2.iterator();
        while (iterator2.hasNext()) {
            DownTaskEntity next = iterator2.next();
            if (next.getDownType() == 99)
                vids.add(next);
        }

        List<DownTaskEntity> updateList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(d)) {
            for (DownloadInfoBean downInfo : d) {
                Iterator<DownTaskEntity> iterator = vids.iterator();
                while (iterator.hasNext()) {
                    DownTaskEntity next = iterator.next();
                    // Matches on video id and stops at the first matching entity, so a duplicate
                    // video id updates only one entity. The bean's state is mapped with
                    // DownStateUtils.toStatusCode before the comparison.
                    if (downInfo != null && downInfo.getVideoId().equals(next.getVideoId())) {
                        boolean change = false;
                        int transStatusToMyStatus = DownStateUtils.toStatusCode(downInfo.getStateInte());
                        long readLength = downInfo.getReadLength();
                        long countLength = downInfo.getCountLength();

                        if (next.getReadLength() != readLength) {
                            next.setReadLength(readLength);
                            change = true;
                        }

                        if (next.getCountLength() != countLength) {
                            next.setCountLength(countLength);
                            change = true;
                        }

                        if (next.getStatus() != transStatusToMyStatus) {
                            next.setStatus(transStatusToMyStatus);
                            change = true;
                        }

                        if (change) {
                            updateList.add(next);
                        }

                        break;
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(f)) {
            for (DownLoadVideo downInfo : f) {
                Iterator<DownTaskEntity> iterator = vids.iterator();
                while (iterator.hasNext()) {
                    DownTaskEntity next = iterator.next();
                    // Compares the item's numeric id as a string with the video id. This loop runs
                    // after the first, so its status wins when a video appears in both lists.
                    if (downInfo != null && String.valueOf(downInfo.getDuiaId()).equals(next.getVideoId())) {
                        int transStatusToMyStatus = DownStateUtils.toStatusCode(5);
                        if (next.getStatus() != transStatusToMyStatus) {
                            next.setStatus(transStatusToMyStatus);
                            updateList.add(next);
                        }

                        break;
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(updateList)) {
            DownTaskCache.updateTasks(updateList);
        }


    }

    /**
     * Copies progress and status from the live downloader task into the entity. For CC these are
     * the read and total length, and for type 10 the info's start and end become the read and
     * count length. An entity with no downloader task, or of another type, keeps its values.
     */
    private void syncTaskFromStore(DownTaskEntity mTasks) {
        if (mTasks == null) return;
        if (mTasks.getDownType() == 20) {// cc
            CcDownTask task = CcDownloader.getTaskMap().get(mTasks.getDownId());

            if (task != null) {
                mTasks.setReadLength(task.getReadLength());
                mTasks.setCountLength(task.getTotalLength());
                if (mTasks.getStatus() != task.getStatus()) {
                    mTasks.setStatus(task.getStatus());
                }
            }
        } else if (mTasks.getDownType() == 10) {// dui啊
            DownloadInfo downloadInfo = DuiaDownloader.getTaskMap().get(mTasks.getDownId());
            if (downloadInfo != null) {
                mTasks.setReadLength(downloadInfo.getStart());
                mTasks.setCountLength(downloadInfo.getEnd());
                if (mTasks.getStatus() != downloadInfo.getStatus()) {
                    mTasks.setStatus(downloadInfo.getStatus());
                }
            }
        }
    }


    /**
     * 检测网络是否可用
     */
    public boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself available. Unlike the
        // checks used by syncTasks, it does not tell which kind of network it is.
        Context context = ContextHelper.getContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
