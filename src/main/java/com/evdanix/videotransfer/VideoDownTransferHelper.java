/*
 * A lazily created singleton, built under a class lock, holding two lists. Each getter returns a
 * fresh copy, so a caller may sort or change its list without touching the helper's own. The
 * transfer methods are how the app hands records over for a given source.
 */
package com.evdanix.videotransfer;

import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the app's video download records to the video module and reads its lists back: the
 * downloads in progress and the finished videos. The video module, which keeps these lists, comes
 * with its own issue; until then they are empty.
 */
public class VideoDownTransferHelper {
    private static VideoDownTransferHelper instance;
    private final List<DownloadInfoBean> downloadInfos = new ArrayList<>();
    private final List<DownLoadVideo> downLoadVideos = new ArrayList<>();

    public static synchronized VideoDownTransferHelper getInstance() {
        if (instance == null) {
            instance = new VideoDownTransferHelper();
        }
        return instance;
    }

    /** Hands over the finished videos (null: all of them) of the given source. */
    public void transferVideos(List<DownLoadVideo> videos, int source) {
    }

    /** Hands over the downloads in progress of the given source. */
    public void transferDownloads(int source) {
    }

    public List<DownloadInfoBean> getDownloadInfoList(int source) {
        // A new ArrayList on every call, so two calls return two distinct but equal lists.
        return new ArrayList<>(downloadInfos);
    }

    public List<DownLoadVideo> getDownLoadVideoList(int source) {
        return new ArrayList<>(downLoadVideos);
    }
}
