/*
 * Lists the services that the offline-cache module needs from the host app, which implements them
 * and registers them through OfflineCacheHelper.setCallback.
 */
package com.evdanix.offline.core;

import android.os.Bundle;

/**
 * What the offline-cache module asks of the app: login, playback records and playing a cached
 * course or audio.
 */
public interface OfflineCallback {

    boolean isEnabled();

    void toLogin(Bundle bundle);

    /**
     * Null when no playback record exists for this sku, video and type.
     */
    VideoRecord getVideoRecord(int sku, long videoId, int videoType);

    void playCourse(DownloadEntity downloadEntity);

    void playAudio(DownloadEntity downloadEntity);
}
