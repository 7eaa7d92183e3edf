/*
 * Connects cached download tasks to DuiaDownloader. addTask builds a DownloadInfo whose file name
 * is the task's download id, so the downloader's maps are keyed by that id, and removeTask and
 * updateStatus reach the same record through it. A single listener passes every change the
 * downloader reports to DownTaskCache.updateFromInfo. handleClick turns a tap into a status
 * through updateStatus, which sets both the downloader's record and the cached task.
 */
package com.evdanix.download.proxy;

import android.content.Context;

import com.evdanix.download2.DownTaskCache;
import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.text.DuiaDownloader;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.NetworkUtils;

/**
 * Bridges cached text-zip tasks (type 10) to DuiaDownloader downloads, keyed by download id; the
 * downloader's changes are saved through DownTaskCache.
 */
public class DuiaDownProxy {
    private static final DuiaDownloader.DownListener SAVE = DownTaskCache::updateFromInfo;
    private Context context;

    public DuiaDownProxy(Context context) {
        this.context = context;
    }

    public void init() {
    }

    public void addTask(DownTaskEntity mTasks) {
        // A task without a URL starts nothing, and start leaves a download already running for the
        // id as it is.
        if (mTasks != null && mTasks.getDownUrl() != null) {
            DuiaDownloader.start(new DownloadInfo(mTasks.getDownId(), mTasks.getDownUrl(), mTasks.getFilePath()), SAVE);
        }
    }

    public void removeTask(DownTaskEntity mTasks) {
        if (mTasks == null) return;
        DuiaDownloader.remove(mTasks.getDownId());
    }

    /** 300 pauses the download and 200 starts it again; the cached task takes the status. */
    public void updateStatus(DownTaskEntity mTasks, int status) {
        if (mTasks == null) return;
        // Only 300 and 200 stop or start the transfer; any other status, such as the 100 from
        // handleClick, only overwrites the recorded statuses.
        DownloadInfo info = DuiaDownloader.getTaskMap().get(mTasks.getDownId());
        if (info != null) {
            if (status == 300) {
                DuiaDownloader.pause(info.getFileName(), SAVE);
            } else if (status == 200) {
                DuiaDownloader.start(info, SAVE);
            }
            info.setStatus(status);
        }
        // The cached task is updated even when the downloader has no record of the id.
        DownTaskEntity taskEntity = DownTaskCache.getTasks().get(mTasks.getDownId());
        if (taskEntity != null) {
            taskEntity.setStatus(status);
        }
    }

    /** Pauses a running, waiting or failed task; queues a paused one when the network allows. */
    public void handleClick(Context context, DownTaskEntity mTasks) {
        // Statuses other than the four listed, such as 400, 12 or 13, reach default and do
        // nothing.
        switch (mTasks.getStatus()) {
            case 200:
            case 100:
            case 500:
                updateStatus(mTasks, 300);
                break;
            case 300:
                // A paused task becomes waiting (100) on Wi-Fi, or on mobile data while
                // mobileNetAllow is 1. It gets one toast when there is no connection at all and
                // the other when a connection exists but may not be used.
                if (NetworkUtils.isWifiConnected(ContextHelper.getContext())
                        || (NetworkUtils.isMobileConnected(ContextHelper.getContext()) && DownConfig.mobileNetAllow == 1)) {
                    updateStatus(mTasks, 100);
                } else if (!NetworkUtils.isNetworkConnected()) {
                    ToastHelper.show("暂无网络连接！");
                } else {
                    ToastHelper.show("2G/3G/4G网络下已为您暂停缓存");
                }
                break;
            default:
                break;
        }
    }
}
