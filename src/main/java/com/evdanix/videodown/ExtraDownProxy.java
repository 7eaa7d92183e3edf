/*
 * Bridges the app's task entities and the downloader's DownloadInfo records, keyed by the task's
 * down id. New tasks get a file path and go into DownTaskCache. addTask starts the download with
 * SAVE, which writes every reported change back through DownTaskCache.updateFromInfo. handleClick
 * moves status 100 or 200 to 300, and 300 or 500 back to 100.
 */
package com.evdanix.videodown;

import android.content.Context;

import com.evdanix.download2.DownTaskCache;
import com.evdanix.downtool.duia.DownStateUtils;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.text.DuiaDownloader;
import com.evdanix.textdown.DownTaskEntity;

/**
 * Downloads the extra videos (type 99) over HTTP with DuiaDownloader; their changes are saved
 * through DownTaskCache.
 */
public class ExtraDownProxy {
    /**
     * One shared listener, used by addTask and pauseAll, so that every change the downloader
     * reports is saved to the cache the same way.
     */
    private static final DuiaDownloader.DownListener SAVE = DownTaskCache::updateFromInfo;

    /** Adds a new video task (status 100) to the cache; the scheduler starts it. */
    public static void addVideoTask(DownTaskEntity task) {
        // The path is set before caching, so the stored task and any DownloadInfo built from it
        // later point at the same file.
        task.setFilePath(DownStateUtils.buildFilePath(task.getSourceUrl(), task.getDownType(), task.getFileName()));
        DownTaskCache.addTask(task);
    }

    public static void addTask(DownTaskEntity task) {
        DuiaDownloader.start(toDownloadInfo(task), SAVE);
    }

    public static DownloadInfo toDownloadInfo(DownTaskEntity task) {
        // Reuses the downloader's record for this id when there is one, keeping whatever it
        // already holds. Only an id the downloader does not know gets a new DownloadInfo.
        DownloadInfo info = DuiaDownloader.getTaskMap().get(task.getDownId());
        return info != null ? info : new DownloadInfo(task.getDownId(), task.getDownUrl(), task.getFilePath());
    }

    /** 300 pauses the download; the cached task takes the status. */
    public static void updateStatus(DownTaskEntity task, int status) {
        // Only 300 reaches the downloader, and it passes null as the listener where pauseAll
        // passes SAVE. Any other status, such as 100, changes the entity alone.
        if (status == 300) {
            DuiaDownloader.pause(task.getDownId(), null);
        }
        task.setStatus(status);
    }

    /** Pauses a running or waiting video, queues a paused or failed one again. */
    public static void handleClick(Context context, DownTaskEntity task) {
        // Any status outside 100, 200, 300 and 500 leaves the task as it is.
        if (task.getStatus() == 100 || task.getStatus() == 200) {
            updateStatus(task, 300);
        } else if (task.getStatus() == 300 || task.getStatus() == 500) {
            updateStatus(task, 100);
        }
    }

    /** Stops the video's download and forgets it. */
    public static void cancel(DownTaskEntity task) {
        DuiaDownloader.remove(task.getDownId());
    }

    /** Stops the download; listener (may be null) hears the paused info. */
    public static void cancelDownload(DownloadInfo info, DuiaDownloader.DownListener listener) {
        // The info's file name is passed as the id, the same key pauseAll uses.
        DuiaDownloader.pause(info.getFileName(), listener);
    }

    /** The scheduler starts the waiting videos one by one; nothing runs here. */
    public static void startAll() {
    }

    public static void pauseAll() {
        for (DownloadInfo info : DuiaDownloader.getTaskMap().values()) {
            // Only records with status 200 whose cached task has down type 99 are paused, and
            // other downloads sharing the downloader keep going. The file name is the key into the
            // cache.
            if (info.getStatus() == 200 && DownTaskCache.getTasks().containsKey(info.getFileName())
                    && DownTaskCache.getTasks().get(info.getFileName()).getDownType() == 99) {
                DuiaDownloader.pause(info.getFileName(), SAVE);
            }
        }
    }
}
