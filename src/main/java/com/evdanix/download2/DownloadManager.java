/*
 * Front end for the text download module: it loads and saves network settings into DownConfig and
 * the video library helper, picks the storage path, builds and checks new tasks before putting
 * them in DownTaskCache, and passes start, pause, status and delete requests for single tasks to
 * DownloadManager2. start2 sets the order: settings first, because DownTaskCache.init reads
 * DownConfig.autoDownload when it restores statuses, then the cache, then DownloadManager2.
 * Progress is driven by refreshDownloads, called either by a self-rescheduling one-second poll or
 * by a six-second timer. onNetworkChanged maps connectivity changes onto the bulk start and pause
 * methods, which run on their own threads.
 */
package com.evdanix.download2;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.DownStateUtils;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.PrefsHelper;
import com.evdanix.tool_core.utils.StorageUtils;
import com.evdanix.videodown.ExtraDownProxy;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理
 *
 */

public class DownloadManager {
    /**
     * Created lazily by getInstance, with a class-level lock around the second null check.
     */
    private static DownloadManager instance;
    /**
     * Holds the Disposable of the latest one-second delay and is replaced on every schedulePolling
     * round.
     */
    private Disposable disposable;
    /**
     * Static and volatile, so every delay callback sees the same flag whatever thread it runs on.
     */
    private static volatile boolean looping = false; // 任务为空时是否已再轮询一次

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /***************************************************下载相关***************************************************/

    public void start2(Context context, String... from) {
        loadSettings(context); //加载配置
        DownTaskCache.init();
        DownloadManager2.getInstance().init(context);
        // A first argument other than "loop" starts the fixed six-second refresh; no argument or
        // "loop" starts the self-rescheduling poll instead.
        if (from!=null&&from.length!=0&&!from[0].equals("loop")){
            runTimedRefresh();
        }else{
            schedulePolling();
        }
    }

    /**
     * 设置 2 3 4 G网络下允许下载
     *
     * @param bo
     */
    public void setMobileCacheAllowed(Context context, boolean bo) {
        // Stored as 1 or -1 rather than a boolean, and onNetworkChanged only starts tasks on
        // mobile data when it is 1. Saving under "NET_ALLOW" lets loadSettings restore it, and the
        // video transfer helper gets the same value.
        DownConfig.mobileNetAllow = bo ? 1 : -1;
        AppSettings.getInstance().putSetting(context, "NET_ALLOW", bo);
        VideoTransferHelper.getInstance().setAllow234GCache(bo);
    }

    /**
     * 设置wifi下自动下载
     *
     * @param bo
     */
    public void setAutoCacheAllowed(Context context, boolean bo) {
        // Same pattern under "NET_AUTO": a 1 lets onNetworkChanged start all tasks on WiFi and
        // makes DownTaskCache restore interrupted tasks as status 100 instead of 300.
        DownConfig.autoDownload = bo ? 1 : -1;
        AppSettings.getInstance().putSetting(context, "NET_AUTO", bo);
        //同步视频库
        VideoTransferHelper.getInstance().setAllowCacheAuto(bo);
    }

    /**
     * 好了，不再提示了
     *
     * @param context
     */
    public void markDownWarned(Context context) {
        // Writes 1 under "DOWN_WARN_K" in the "TEXT_DOWN" preferences, after which shouldWarnDown
        // returns false.
        new PrefsHelper(context,"TEXT_DOWN").putInt("DOWN_WARN_K", 1);
    }

    /**
     * 只提示一次
     *
     * @param context
     */
    public boolean shouldWarnDown(Context context) {
        // True until markDownWarned has stored a non-zero value; a missing key reads as 0.
        return new PrefsHelper(context, "TEXT_DOWN").getInt("DOWN_WARN_K", 0) == 0;
    }


    public boolean isMobileCacheAllowed(Context context, boolean devfault) {
        // Reads the saved preference, not DownConfig.mobileNetAllow, and falls back to devfault
        // when nothing was saved.
        return AppSettings.getInstance().getSetting(context, "NET_ALLOW", devfault);
    }


    public void loadSettings(Context context) {
        // Defaults when nothing is saved: mobile-data downloads off, auto download on WiFi on;
        // both become 1 or -1 as in the setters and are passed to the video helper.
        boolean allowed234g = AppSettings.getInstance().getSetting(context, "NET_ALLOW", false);
        boolean allowedauto = AppSettings.getInstance().getSetting(context, "NET_AUTO", true);
        DownConfig.mobileNetAllow = allowed234g ? 1 : -1;
        DownConfig.autoDownload = allowedauto ? 1 : -1;
        //同步视频库
        VideoTransferHelper.getInstance().setAllow234GCache(allowed234g);
        VideoTransferHelper.getInstance().setAllowCacheAuto(allowedauto);


    }

    public   void updateStoragePath() {
        // SDCARD_STORAGE prefers a mounted card (hasSdCard with sdCardState 1, type 3) and falls
        // back to phone storage (type 2); PHONE_STORAGE uses phone storage only; any other value
        // prefers phone storage, then the card. If no candidate qualifies, downPath and
        // storageType keep their previous values. Example: PHONE_STORAGE with phonePath "/p/"
        // gives downPath "/p/duialiving/" and type 2.
        String storageStatus = CourseTrackHelper.getStorageType();
        if (storageStatus.equals("SDCARD_STORAGE")) {
            //外部存储
            if (StorageUtils.hasSdCard&&StorageUtils.sdCardState==1) {
                DownConfig.storageType = 3;
                DownConfig.downPath = StorageUtils.sdCardPath + "duialiving" + File.separator;
            }else if (!TextUtils.isEmpty(StorageUtils.phonePath)){
                DownConfig.storageType = 2;
                DownConfig.downPath = StorageUtils.phonePath + "duialiving" + File.separator;
            }
        } else if (storageStatus.equals("PHONE_STORAGE")) {
            //内置存储
            if (!TextUtils.isEmpty(StorageUtils.phonePath)) {
                DownConfig.storageType = 2;
                DownConfig.downPath = StorageUtils.phonePath + "duialiving" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(StorageUtils.phonePath)) {
                DownConfig.storageType = 2;
                DownConfig.downPath = StorageUtils.phonePath + "duialiving" + File.separator;
            }else if (StorageUtils.hasSdCard&&StorageUtils.sdCardState==1){
                DownConfig.storageType = 3;
                DownConfig.downPath = StorageUtils.sdCardPath + "duialiving" + File.separator;
            }
        }

    }

    /**
     * 操作 增加延迟thread
     */
    public void schedulePolling() {
        // Waits one second, refreshes, then decides: while tasks are cached it clears looping and
        // reschedules; the first round that finds the cache empty sets looping and reschedules
        // once more; the next empty round ends the chain. A later call, such as the one in
        // DownTaskCache.addTask, starts it again.
        ClickHelper.delay(TimeUnit.SECONDS, 1L, new ClickHelper.DisposableListener() {
            @Override
            public void getDisposable(Disposable dis) {
                disposable = dis;
            }
        }, new BaseClickHelper.DelayListener() {
            @Override
            public void onDelay(Long second) {
                DownloadManager2.getInstance().refreshDownloads();
                if (DownTaskCache.getTasks().values().size() > 0) {
                    looping = false;
                    schedulePolling();
                } else if (DownTaskCache.getTasks().values().size() == 0 && !looping) {
                    looping = true;
                    schedulePolling();
                }
            }
        });

    }

    /**
     * 6秒内每秒刷新一次
     */
    private void runTimedRefresh() {
        // Calls refreshDownloads about once a second for six seconds, then stops; onFinish does
        // nothing and the timer does not restart.
        new CountDownTimer(6000L, 1000L) {
            @Override
            public void onTick(long l) {
                DownloadManager2.getInstance().refreshDownloads();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    //----------------------------------下载相关----------------------------------------------------------
    public void addCallback(String name, final TaskCallback listener) {
        // Delegates to DownloadManager2 under name; removeCallback takes the same name to
        // unregister.
        DownloadManager2.getInstance().registerCallback(name, listener);
    }

    public void removeCallback(String name) {
        DownloadManager2.getInstance().unregisterCallback(name);
    }
    /**
     * 按参数组装下载任务并添加
     * @return 添加结果
     */
    public int addTaskFromParams(  int downType,
                             long productId,
                             int classId,
                             String className,
                             String courseId,
                             String sourceUrl,
                             String dataName,
                             int groupLevel,
                             String freeLabel,
                             String attrName,
                             String smarketingLabel,
                             String pcCoursewareUrl,
                             int videoDefinition,
                             String iosCoursewareUrl,
                             int dataType,
                             String androidCoursewareUrl,
                             String courseThumbUrl,
                             String classThumbUrl,
                             String bluePrintId,
                             String downUrl,
                             long createTime
    ) {
        // Builds the entity and hands it to addDownTask, whose result code is returned unchanged.
        DownTaskEntity dt = new DownTaskEntity();
        dt.setCreateTime(createTime);
        dt.setDownType(downType);
        // classId is stored as text.
        dt.setClassId("" + classId);
        dt.setClassName(className);
        dt.setCourseId(courseId);
        dt.setSourceUrl(sourceUrl);
        dt.setDataName(dataName);
        dt.setGroupLevel(groupLevel);
        dt.setProductId(productId);

        dt.setFreeLabel(freeLabel);
        dt.setAttrName(attrName);
        dt.setMarketingLabel(smarketingLabel);
        dt.setPcCoursewareUrl(pcCoursewareUrl);
        dt.setVideoDefinition(videoDefinition);
        dt.setIosCoursewareUrl(iosCoursewareUrl);
        dt.setDataType(dataType);
        // Status starts at 100, which passes the non-zero status check in addDownTask.
        dt.setStatus(100);
        dt.setAndroidCoursewareUrl(androidCoursewareUrl);
        dt.setCourseThumbUrl(courseThumbUrl);
        dt.setClassThumbUrl(classThumbUrl);
        // bluePrintId is kept only for down types 10 and 20.
        if (downType == 20||
                downType == 10){
            dt.setBluePrintId(bluePrintId);
        }
        // A blank downUrl is not copied, so the field keeps whatever the new entity holds and
        // addDownTask's downUrl check decides.
        if (CollectionUtils.hasText(downUrl))
            dt.setDownUrl(downUrl);
        return addDownTask(dt);
    }

    /**
     * 新建下载任务
     *
     * @param taskItem
     * @return
     */
    public int addDownTask(DownTaskEntity taskItem) {
        // Result codes: 30 for null, 40 when a required field is zero or empty, 10 when added, 20
        // when a task with the same file name is already cached, and 0 for a down type other than
        // 10, 20, 30 or 99.
        if (taskItem == null) {
            Log.e("DuiaDownManager", "addDown taskItem==null");
            return 30;
        }
        //缺少必要属性时不支持下载
        if (taskItem.getDownType() ==0||taskItem.getStatus()==0
                ||taskItem.getProductId()==0||TextUtils.isEmpty(taskItem.getSourceUrl())
                ||TextUtils.isEmpty(taskItem.getDataName())
                ||TextUtils.isEmpty(taskItem.getDownUrl())
                ||TextUtils.isEmpty(taskItem.getMarketingLabel())
                ||TextUtils.isEmpty(taskItem.getAndroidCoursewareUrl())){
            ToastHelper.showToast("暂不支持下载！");
            Log.e("DuiaDownManager", "addDown taskItem 缺少必要属性 ==》"+taskItem.toString());
            return 40;
        }

        // Types 10 and 20 take their file name from the hash of downUrl but build different paths.
        if (taskItem.getDownType() == 10||taskItem.getDownType() == 20) {

            String fileName = buildZipFileName(taskItem.getDownUrl());
            taskItem.setFileName(fileName);
            if (taskItem.getDownType() == 10) {
                // The 0 is joined as text, so downPath "/d/" with downUrl "a" gives "/d/0/a"; type
                // 20 instead uses downPath plus the generated file name.
                taskItem.setFilePath(DownConfig.downPath + 0 + File.separator + taskItem.getDownUrl());
            } else if (taskItem.getDownType() == 20) {
                taskItem.setFilePath(DownConfig.downPath + taskItem.getFileName());
            }
            // The duplicate check only looks at DownTaskCache keys, so a task removed from the
            // cache can be added again.
            if (!isTaskExists(fileName)) {

                DownTaskCache.addTask(taskItem);
                Log.e("DuiaDownManager", "add to down task" + taskItem);
                return 10;
            } else {
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        } else if (taskItem.getDownType() == 30) {
            // Type 30 gets both name and path from DownStateUtils, the path built from sourceUrl,
            // the type and that name.
            String flag = DownStateUtils.buildFileName(taskItem.getDownUrl());
            taskItem.setFileName(flag);
            taskItem.setFilePath(DownStateUtils.buildFilePath(taskItem.getSourceUrl(), taskItem.getDownType(), flag));
            if (!isTaskExists(flag)) {
                DownTaskCache.addTask(taskItem);
                Log.e("DuiaDownManager", "add to down task" + taskItem);
                return 10;
            } else {
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        } else if (taskItem.getDownType() == 99) {
            // Type 99 goes to ExtraDownProxy instead of DownTaskCache and gets no filePath here,
            // yet its duplicate check still uses DownTaskCache keys.
            String zipFileName = buildZipFileName(taskItem.getDownUrl());
            taskItem.setFileName(zipFileName);

            if (!isTaskExists(zipFileName)) {
                ExtraDownProxy.addVideoTask(taskItem);
                Log.e("DuiaDownManager", "video add to down task" + taskItem);
                return 10;
            } else {
                Log.e("DuiaDownManager", "video is aready on down task");
                return 20;
            }
        }

        return 0;
    }


    public String buildZipFileName(String sourceUrl) {
        // The name depends only on String.hashCode, so it can be negative: "a" hashes to 97 and
        // gives "data97.zip". Two URLs with the same hash share a name, and the second one returns
        // 20 from addDownTask.
        return "data" + sourceUrl.hashCode() + ".zip";
    }

    public boolean isTaskExists(String taskId) {
        // taskId is the file name key used by DownTaskCache.
        return DownTaskCache.getTasks().containsKey(taskId);
    }

    public void setTaskStateById(String taskId, int status) {
        // An unknown id gives null, which setTaskState ignores.
        DownTaskEntity task = DownTaskCache.getTasks().get(taskId);
        setTaskState(task, status);
    }

    public void setTaskState(DownTaskEntity task, int status) {
        if (task != null) {
            DownloadManager2.getInstance().setTaskStatus(task, status);
        }
    }

    public void startTaskById(Context context, String taskId) {
        DownTaskEntity task = DownTaskCache.getTasks().get(taskId);
        startTask(context, task);
    }

    public void startTask(Context context, DownTaskEntity task) {
        if (task != null) {
            // Passes the task to handleClick; a null task does nothing.
            DownloadManager2.getInstance().handleClick(context, task);
        }
    }

    public void startAllTasks() {
        // The loop runs on a new thread, off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Iterator<DownTaskEntity> moduleItemIterator = DownTaskCache.getTasks().values().iterator();
                List<DownTaskEntity> orderDowns = new ArrayList<>();
                while (moduleItemIterator.hasNext()) {
                    DownTaskEntity task = moduleItemIterator.next();
                    // Types 10, 20 and 30 are set to 100 unless their status is 400, 12 or 200;
                    // type 99 is set to 100 unless it is 400 or 12 and is always collected.
                    if (task.getDownType() == 10
                            || task.getDownType() == 20
                            || task.getDownType() == 30
                    ) {
                        if (task.getStatus() == 400
                                || task.getStatus() == 12
                                || task.getStatus() == 200) {
                        } else {
                            DownloadManager2.getInstance().setTaskStatus(task, 100);
                        }
                    } else if (task.getDownType() == 99) {
                        if (task.getStatus() == 400
                                || task.getStatus() == 12) {
                        } else {
                            DownloadManager2.getInstance().setTaskStatus(task, 100);
                        }
                        orderDowns.add(task);
                    }
                }
                // The list only records that a type 99 task exists; ExtraDownProxy.startAll is
                // called once, and only then.
                if (!orderDowns.isEmpty())
                    ExtraDownProxy.startAll();
            }
        }).start();
    }

    public void pauseAllTasks() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                Iterator<DownTaskEntity> moduleItemIterator =DownTaskCache.getTasks().values().iterator();
                List<DownTaskEntity> orderDowns = new ArrayList<>();
                while (moduleItemIterator.hasNext()) {
                    DownTaskEntity task = moduleItemIterator.next();
                    // Mirror of startAllTasks with 300: types 10, 20 and 30 already at 400, 12 or
                    // 300 are skipped, while type 99 skips only 400 and 12.
                    if (task.getDownType() ==10
                            ||task.getDownType() ==20
                            ||task.getDownType() ==30
                            ){
                        if (task.getStatus()==400
                                ||task.getStatus()==12
                                ||task.getStatus()==300){
                        }else{
                            DownloadManager2.getInstance().setTaskStatus(task, 300);
                        }
                    }else if(task.getDownType()==99){
                        if (task.getStatus()==400
                                ||task.getStatus()==12){
                        }else{
                            DownloadManager2.getInstance().setTaskStatus(task, 300);
                        }
                        orderDowns.add(task);
                    }
                }
                // ExtraDownProxy.pauseAll is called once, only if a type 99 task was found.
                if (!orderDowns.isEmpty())
                    ExtraDownProxy.pauseAll();
            }
        }).start();
    }

    public void deleteTaskById(String taskId) {
        // An unknown id gives a null task and nothing happens.
        DownTaskEntity task = DownTaskCache.getTasks().get(taskId);
        deleteTask(task);
    }

    /**
     * The task leaves the cache and the database before being handed to DownloadManager2.removeTask.
     */
    public void deleteTask(DownTaskEntity task) {
        if (task != null) {
            DownTaskCache.getTasks().remove(task.getFileName());
            DownTaskCache.deleteFromDb(task.getFileName());
            DownloadManager2.getInstance().removeTask(task);
        }
    }


    public void onNetworkChanged(NetworkWatcher.NetType nt){
        // No network pauses everything. Mobile data is detected with NetworkUtils on the app
        // context rather than from nt, and that check comes before the WiFi branch; any other nt
        // value does nothing.
        if (NetworkWatcher.NetType.NONE==nt){
            pauseAllTasks();
            Log.e("网络","没有网络 - 全部暂停");
        }else if(NetworkUtils.isMobileNetwork(ContextHelper.getContext())){
            if (DownConfig.mobileNetAllow==1){

                // With mobile downloads allowed, tasks start only if DownloadManager2 reports the
                // network usable; otherwise all are paused and a toast is shown.
                if (DownloadManager2.getInstance().isNetworkAvailable()){
                    startAllTasks();
                    Log.e("网络","移动网络 - 能下载 - 111-网络连接上了-全部开始");
                }else{
                    pauseAllTasks();
                    Log.e("网络","移动网络 - 能下载 -- 222-网络没有连接上了-全部暂停");
                    ToastHelper.showToast("当前网络异常");
                }
            }else{
                // With mobile downloads off, the pause waits DownConfig.netChangeDelay on the main
                // thread; the toast shows only if activeTaskCount is above 0 at that moment, with
                // the count appended to the message.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DownConfig.activeTaskCount>0){
                            ToastHelper.showToast("2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费！"+DownConfig.activeTaskCount);
                        }
                        pauseAllTasks();
                        Log.e("网络","移动网络 - 不让下载 -- 333 -全部暂停");
                    }
                }, DownConfig.netChangeDelay);
            }
        }else if (NetworkWatcher.NetType.WIFI == nt) {
            // WiFi starts all tasks only when auto download is on, but the delayed toast runs
            // either way and checks activeTaskCount after the delay.
            if (DownConfig.autoDownload== 1) {
                startAllTasks();
                Log.e("网络","wifi - 开启了自动下载 -- 000-全部开启下载");
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DownConfig.activeTaskCount>0) {
                        ToastHelper.showToast("已切换到WiFi网络，自动为您下载离线任务");
                    }
                }
            }, DownConfig.netChangeDelay);

        }
    }

}
