/*
 * Connects cached download entities to the CC video downloader. It forwards add, remove and status
 * changes to CcDownloader, and turns a tap on a task into a status change that depends on the
 * task's current status and the network. The inline comments define the codes: 100 waiting, 200
 * downloading, 300 paused and 500 error. A tap mostly only sets a task to 100 or 300, and the
 * scheduling pass in DownloadManager2 later starts waiting tasks. The click handler and that pass
 * therefore share the statuses held in DownTaskCache, CcDownloader's task map and the static
 * DownConfig mobile data flags.
 */
package com.evdanix.download.proxy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.download2.AppSettings;
import com.evdanix.download2.DownTaskCache;
import com.evdanix.downtool.cc.CcDownloader;
import com.evdanix.downtool.cc.task.CcDownTask;
import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.DownStateUtils;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.tencent.mars.xlog.Log;

public class CcDownProxy {
    private Context context;

    public CcDownProxy(Context context) {
        this.context = context;
    }

    public void init() {
        CcDownloader.init();
    }

    /**
     * Writes the status onto the entity cached under the same id and does nothing if none is
     * cached. The click handler sets both this and the CcDownTask because each scheduling pass
     * copies the CcDownTask's status over the cached entity, so a change made only to the cached
     * entity would be overwritten on the next pass.
     */
    private static void setCachedStatus(Object downId, int status) {
        DownTaskEntity cached = DownTaskCache.getTasks().get(downId);
        if (cached != null) {
            cached.setStatus(status);
        }
    }

    /**
     * Nothing happens when the entity or its video id is null. The scheduler sets the status to
     * 200 before calling this, so the downloader receives 200 as the task's status.
     */
    public void addTask(DownTaskEntity mTasks) {
        if (mTasks != null && mTasks.getVideoId() != null) {
            Log.e("CCDownProxy", "addDown");

            CcDownloader.addTask(mTasks.getVideoId(), mTasks.getDownId(), mTasks.getStatus());
        }
    }

    /**
     * A null entity is ignored. Otherwise CcDownloader drops the task by its down id.
     */
    public void removeTask(DownTaskEntity mTasks) {
        if (mTasks == null) return;
        CcDownloader.removeTask(mTasks.getDownId());
    }

    /**
     * Applies the status to the CcDownTask and to the cached entity, each only if one exists for
     * the down id. An invalid code is only logged and is still applied below. Only 300 and 200 act
     * on the running task: 300 pauses it and 200 requeues it, while other codes change only the
     * stored status. The scheduler reaches this through setTaskStatus with 300 to pause CC
     * downloads.
     */
    public void updateStatus(DownTaskEntity mTasks, int status) {
        if (mTasks == null) return;

        // 校验为合法的状态码
        if (!DownStateUtils.isValidStatus(status)) {
            Log.e("DUIA_", "DOWN状态码异常--》" + status);
        }

        CcDownTask ccDownTask = CcDownloader.getTaskMap().get(mTasks.getDownId());
        DownTaskEntity taskEntity = DownTaskCache.getTasks().get(mTasks.getDownId());

        if (ccDownTask != null) {
            ccDownTask.setStatus(status);// status任务状态等于最新的
            if (status == 300) {
                ccDownTask.pause();
            } else if (status == 200) {
                ccDownTask.requeue();
            }
        }

        if (taskEntity != null) {
            taskEntity.setStatus(status);
        }

    }

    /**
     * 点击下载任务时切换其状态
     *
     */
    public void handleClick(Context context, DownTaskEntity mTasks) {
        // The next status follows from the current one. Downloading, waiting and error go to
        // paused, and paused goes to waiting if the network allows it. When a CcDownTask exists
        // its status is the one read. Otherwise the entity's own status is used and only the
        // entity changes.
        Log.e("CCDownProxy", "--clickAction--DownTaskEntity:" + mTasks);
        Log.i("DUIA_", "--clickAction--DownTaskEntity:" + mTasks);

        // The task map is looked up by the down id's string form, and a null id becomes an empty
        // string key.
        String id = mTasks.getDownId() != null ? mTasks.getDownId().toString() : "";
        CcDownTask ccDownTask = CcDownloader.getTaskMap().get(id);

        if (ccDownTask != null) {
            int status = ccDownTask.getStatus();

            switch (status) {
                case 12:
                    ToastHelper.show("开始播放");
                    break;
                // Shows the toast and calls requeue, but sets no status here. The next pass then
                // copies whatever status the task reports.
                case 13:// 解压失败
                    ToastHelper.show("解压失败，文件重新加入下载队列");
                    ccDownTask.requeue();
                    break;
                // Pauses the running task and records 300 on both the task and the cached entity,
                // so the next pass no longer counts it as downloading.
                case 200:// 下载中
                    ccDownTask.pause();
                    ccDownTask.setStatus(300);
                    setCachedStatus(ccDownTask.getDownId(), 300);
                    break;
                // Resuming on mobile data depends on two DownConfig flags: mobileNetAllow 1 turns
                // mobile downloads on, and mobileDataChoice 1 records that the user agreed to
                // continue. With both set, the status goes straight to 100 with a warning toast.
                // With mobile allowed but not yet agreed, a dialog asks first, and its cancel
                // stores choice 2, which makes the scheduler pause every task on mobile. With
                // mobile not allowed, a dialog offers to switch it on.
                case 300:// 暂停
                    if (NetworkUtils.isMobileConnected(ContextHelper.getContext())) {// 移动网络
                        if (DownConfig.mobileNetAllow == 1) {// 允许
                            if (DownConfig.mobileDataChoice == 1) {
                                ToastHelper.show("2G/3G/4G网络下缓存可能产生超额流量费");
                                setCachedStatus(ccDownTask.getDownId(), 100);

                                ccDownTask.setStatus(100);
                            } else {
                                // The status changes only in the positive listener, after the user
                                // answers, so until then the task stays paused.
                                new AlertDialog.Builder(context)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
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
                                                setCachedStatus(ccDownTask.getDownId(), 100);

                                                ccDownTask.setStatus(100);
                                            }
                                        })
                                        .create().show();

                            }
                        } else {
                            // Enabling sets both flags in memory and persists NET_ALLOW as true,
                            // which AppSettings also forwards to CourseTrackHelper. Cancel changes
                            // nothing.
                            new AlertDialog.Builder(context)
                                    .setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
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

                                            setCachedStatus(ccDownTask.getDownId(), 100);

                                            ccDownTask.setStatus(100);

                                            AppSettings.getInstance().putSetting(context, "NET_ALLOW", true);
                                        }
                                    })
                                    .create().show();

                        }
                    } else if (NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
                        // On Wi-Fi no prompt is needed. Setting 100 lets the next scheduling pass
                        // start the task if the concurrency limit allows it.
                        setCachedStatus(ccDownTask.getDownId(), 100);

                        ccDownTask.setStatus(100);
                    } else {
                        if (!NetworkUtils.isNetworkConnected()) {// 无网
                            ToastHelper.show("暂无网络连接！");
                        }
                    }
                    break;
                // Waiting and errored tasks both become paused, and a later tap moves them back to
                // waiting through the 300 case.
                case 100:// 等待中
                case 500:// 出错
                    setCachedStatus(ccDownTask.getDownId(), 300);

                    ccDownTask.setStatus(300);
                    break;
                default:
                    break;
            }
        } else {
            // Without a CcDownTask, only the entity passed in changes, by the same rules as above.
            // The downloader is not called, so a downloading entity is only marked 300, with no
            // pause.
            int status = mTasks.getStatus();

            switch (status) {
                case 200:// 下载中
                    mTasks.setStatus(300);
                    break;
                case 300:// 暂停
                    NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
                    if (NetworkUtils.isMobileConnected(ContextHelper.getContext())) {// 移动网络
                        int mobileDataAllowedSettings = DownConfig.mobileNetAllow;
                        int mobileDataChoice = DownConfig.mobileDataChoice;

                        if (mobileDataAllowedSettings == 1) {// 允许
                            if (mobileDataChoice == 1) {
                                ToastHelper.show("2G/3G/4G网络下缓存可能产生超额流量费");
                                mTasks.setStatus(100);
                            } else {
                                new AlertDialog.Builder(context)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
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
                                                // As above, the entity moves to 100 only after the
                                                // user confirms.
                                                mTasks.setStatus(100);
                                            }
                                        })
                                        .create().show();

                            }
                        } else {// 不允许,弹框是否开启
                            new AlertDialog.Builder(context)
                                    .setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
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

                                            mTasks.setStatus(100);

                                            AppSettings.getInstance().putSetting(context, "NET_ALLOW", true);
                                        }
                                    })
                                    .create().show();

                        }
                    } else if (NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
                        mTasks.setStatus(100);
                    } else {
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastHelper.show("暂无网络连接！");
                        }
                    }
                    break;
                case 100:// 等待中
                case 500:// 出错
                    mTasks.setStatus(300);
                    break;
                default:
                    break;
            }
        }

    }
}
