/*
 * Keeps courseware download tasks and runs them with Retrofit and RxJava. addTask stores a task
 * keyed by its address and starts it if its state is 0. startTask streams the file to downPath on
 * an I/O thread, then on the main thread either marks the matching TEXT_DOWN_BEAN rows finished
 * and posts events, or deletes the unfinished rows and posts a failure. The shared maps tasks (all
 * known tasks) and running (downloads in flight) are updated in the main-thread callbacks and by
 * pauseTask, and running is what stops the same address from downloading twice at once.
 */
package com.evdanix.textdown.helper;

import com.evdanix.download2.DownTaskCache;
import com.evdanix.textdown.DownTaskEntity;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.DownloadApi;
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent;
import com.evdanix.textdown.download.courseware.DownloadFileWriter;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.BusHelper;

import downevent.DownEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Runs courseware file downloads. init is called once at start, together with the download
 * manager.
 */
public class TextDownFileHelper {

    private static TextDownFileHelper instance;

    /**
     * Creates the instance on first call, so every static and instance method works on the same
     * tasks and running maps.
     */
    public static TextDownFileHelper getInstance() {
        if (instance == null) {
            instance = new TextDownFileHelper();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /** The download task still running for that file (not yet finished, status 400), or null. */
    public DownTaskEntity getDownTask(String filePath) {
        // Scans every cached task and returns the first one with that exact path whose status is
        // not 400. A null path always gives null.
        for (DownTaskEntity task : DownTaskCache.getTasks().values()) {
            if (filePath != null && filePath.equals(task.getFilePath()) && task.getStatus() != 400) {
                return task;
            }
        }
        return null;
    }

    /** The courseware record kept for the file at that path, or null when there is none (any more). */
    public TextDownBean queryByPath(String filePath) {
        // With limit(1), unique() sees at most one row, so several rows sharing a path give the
        // first one rather than an error; no row gives null.
        return TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.FilePath.eq(filePath)).limit(1).unique();
    }

    /** The downloaded file at that path, or null when it isn't there. */
    public File findLocalFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        return file.exists() ? file : null;
    }

    /**
     * Address to task, kept in insertion order, so getTaskInfos lists tasks in the order they were
     * first added; putting an address again replaces the task but keeps its place.
     */
    private final Map<String, TextDownTaskInfo> tasks = new LinkedHashMap<>();
    /**
     * Address to the subscription of its download in flight. An address is present only from
     * startTask until its download ends or is paused.
     */
    private final Map<String, Disposable> running = new HashMap<>();

    /**
     * Queues a courseware download (one a file address); a task in state 0 starts at once, one in
     * state 2 waits for startTask.
     */
    public static void addTask(TextDownTaskInfo taskInfo) {
        TextDownFileHelper helper = getInstance();
        // A task with an address already present replaces the old TextDownTaskInfo in the map, but
        // a download already running for that address continues.
        helper.tasks.put(taskInfo.getDownloadUrl(), taskInfo);
        if (taskInfo.getState() == 0) {
            helper.startTask(taskInfo);
        }
    }

    /**
     * Downloads the task's file to its downPath; the lesson's download rows are marked finished (downState 1) and the
     * offline cache page is told (DownEvent 0). A failed download (state 3) drops the task and its unfinished rows and
     * posts CoursewareDownloadEvent 3.
     */
    public void startTask(final TextDownTaskInfo taskInfo) {
        // The state is set to 0 even when the address is already running and the call returns
        // right below.
        taskInfo.setState(0);
        final String url = taskInfo.getDownloadUrl();
        // A second start for an address already downloading does nothing, so the file is never
        // written by two streams at once.
        if (running.containsKey(url)) {
            return;
        }
        // Each download builds its own client and Retrofit instance; the base URL only has to
        // satisfy Retrofit, since @Url sends the full address.
        DownloadApi api = new Retrofit.Builder()
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlHelper.getBaseUrl(url))
                .build()
                .create(DownloadApi.class);
        // Always asks for the whole file from byte 0 and writes it from offset 0, so starting
        // again after a pause downloads the file from the beginning.
        Disposable disposable = api.download("bytes=0-", url)
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    // This runs on the I/O thread, and writeFile blocks until the whole body has
                    // been read; an IOException it throws reaches the error callback below.
                    File file = new File(taskInfo.getDownPath());
                    file.getParentFile().mkdirs();
                    DownloadFileWriter.writeFile(body, file, 0, body.contentLength());
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Runs on the main thread. Removing the address from running lets startTask
                    // download it again.
                    running.remove(url);
                    taskInfo.setState(1);
                    TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
                    CoursewareDownloadEvent finished = new CoursewareDownloadEvent(0, new CoursewareDownloadEvent.FinishInfo(taskInfo.getCourseId()));
                    // Every row with this address is marked finished (downState 1). The event
                    // carries the last row listed, or null when no row matches.
                    for (TextDownBean bean : dao.queryBuilder().where(TextDownBeanDao.Properties.DownUrl.eq(url)).list()) {
                        bean.setDownState(1);
                        dao.update(bean);
                        finished.downBean = bean;
                    }
                    // Two events go out: the courseware event for listeners of this download, and
                    // DownEvent 0 carrying the task for the offline cache page.
                    BusHelper.post(finished);
                    BusHelper.post(new DownEvent(0, taskInfo, null));
                }, error -> {
                    // A failed task leaves both maps, so getTaskInfos no longer lists it and
                    // addTask is needed to queue it again.
                    running.remove(url);
                    tasks.remove(url);
                    taskInfo.setState(3);
                    // the rows still waiting for this address go, so that the next tap downloads it again
                    TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
                    // Only rows that are not finished are deleted; rows already at downState 1 for
                    // the same address stay.
                    dao.deleteInTx(dao.queryBuilder().where(TextDownBeanDao.Properties.DownUrl.eq(url),
                            TextDownBeanDao.Properties.DownState.notEq(1)).list());
                    BusHelper.post(new CoursewareDownloadEvent(3, new CoursewareDownloadEvent.FinishInfo(taskInfo.getCourseId())));
                });
        // The callbacks are delivered through the main thread, so when startTask runs there, this
        // put happens before either callback removes the address.
        running.put(url, disposable);
    }

    /** Stops the task's download; it stays queued in state 2. */
    public void pauseTask(TextDownTaskInfo taskInfo) {
        // The task stays in tasks with state 2, so getTaskInfos still lists it; a later startTask
        // downloads it again from byte 0.
        taskInfo.setState(2);
        Disposable disposable = running.remove(taskInfo.getDownloadUrl());
        if (disposable != null) {
            // Disposing ends the stream, so neither callback runs and the rows keep their current
            // downState.
            disposable.dispose();
        }
    }

    /** The queued courseware tasks of a class and type (the offline cache page reads their states). */
    public List<TextDownTaskInfo> getTaskInfos(long classId, int type) {
        // Returns a new list in the order the tasks were added, empty when nothing matches both
        // the class and the type.
        List<TextDownTaskInfo> infos = new ArrayList<>();
        for (TextDownTaskInfo info : tasks.values()) {
            if (info.getClassId() == classId && info.getType() == type) {
                infos.add(info);
            }
        }
        return infos;
    }
}
