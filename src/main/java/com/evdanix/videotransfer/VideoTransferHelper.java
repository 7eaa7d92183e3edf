/*
 * A lazily created singleton holding the settings the app hands the video module. These are two
 * cache switches, two lock switches, and a statistics callback with its interval. The setters only
 * store values. The play requests open ModulePageActivity through the application context with
 * labelled arguments. The watch-record helpers answer at once without touching any state.
 */
package com.evdanix.videotransfer;

import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.videotransfer.callback.DownloadHistoryCallback;
import com.evdanix.videotransfer.callback.VideoStatisticsCallback;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoCustomController;

import java.util.ArrayList;
import java.util.List;

import standin.module.ModulePageActivity;

/**
 * Hands the app's settings and states over to the video module: download rules, and whether
 * videos are locked until the user follows the learning planner.
 */
public class VideoTransferHelper {

    private static VideoTransferHelper instance;

    private boolean allow234GCache;
    private boolean allowCacheAuto;
    private boolean focusOnLearningPlanner;
    private boolean videoHasLock;
    private int classVideoTongjiInterval;
    private VideoStatisticsCallback classVideoTongjiCallback;

    public static VideoTransferHelper getInstance() {
        if (instance == null) {
            instance = new VideoTransferHelper();
        }
        return instance;
    }

    /**
     * Whether videos may be cached over a mobile network.
     */
    public void setAllow234GCache(boolean allow234GCache) {
        this.allow234GCache = allow234GCache;
    }

    /**
     * Whether videos are cached automatically on WiFi.
     */
    public void setAllowCacheAuto(boolean allowCacheAuto) {
        this.allowCacheAuto = allowCacheAuto;
    }

    public void setFocusOnLearningPlanner(boolean focusOnLearningPlanner) {
        this.focusOnLearningPlanner = focusOnLearningPlanner;
    }

    public void setVideoHasLock(boolean videoHasLock) {
        this.videoHasLock = videoHasLock;
    }

    /**
     * The class video's statistics listener and its reporting interval (seconds), kept for the
     * player of the video module to call while a class video plays.
     */
    public void setClassVideoTongjiCallback(int interval, VideoStatisticsCallback callback) {
        // Both values are replaced together, and a null callback is stored as it is.
        this.classVideoTongjiInterval = interval;
        this.classVideoTongjiCallback = callback;
    }

    /**
     * Brings the video tables up to date after the splash has set the "updateVideoDB" flag in
     * VideoPrefUtils. The video tables come with the video module, so there is nothing to update
     * yet.
     */
    public void updateVideoSqlData() {
    }

    /**
     * Asks the video module to play a video. The player comes with the video module, which is not
     * in this build: the request opens its stand-in page on the course (the video's id).
     */
    public void gotoVideoPlay(VideoCustomController controller) {
        // Passes the controller's videoId under the label course, using ContextHelper's
        // application context, so no activity is needed. The controller must not be null.
        ModulePageActivity.open(ContextHelper.context(), "video player", "course", controller.videoId);
    }

    /** The same request by the course, lecture and class of a watch record (and where it was opened from). */
    public void gotoVideoPlay(boolean isLogin, boolean isVip, int startMode, int courseId, int lectureId, int classId, int from) {
        // The page receives courseId under course and lectureId under lecture; the other arguments
        // are not passed on.
        ModulePageActivity.open(ContextHelper.context(), "video player", "course", courseId, "lecture", lectureId);
    }

    /** The position (ms) a record was watched to: its progress, at most the video's length when that is known. */
    public int getVideposition(int progress, int videoLength) {
        // A known length caps the position: progress 90000 with length 60000 gives 60000. A length
        // of 0 or below counts as unknown, so 90000 comes back unchanged.
        return videoLength > 0 ? Math.min(progress, videoLength) : progress;
    }

    /**
     * The user's watch records kept by the video module, newest first, at most count of them. The
     * video module is not in this build, so there are none.
     */
    public List<UploadBean> getVideoWatchInfo(int userId, int count) {
        // A fresh, mutable empty list on every call, never null, so callers can loop or add
        // without checks.
        return new ArrayList<>();
    }

    /**
     * Fetches the user's watch history from the video module's service. That service comes with
     * the video module, which is not in this build, so the download never succeeds.
     */
    public void downloadVideoHistory(int userId, String lastTime, DownloadHistoryCallback callback) {
        // A null callback is skipped. Otherwise onFinish(false) runs at once on the caller's
        // thread, and onError is never called.
        if (callback != null) {
            callback.onFinish(false);
        }
    }
}
