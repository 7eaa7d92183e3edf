/*
 * Keeps one OfflineCacheHelper for the whole process, created on first use, which stores the app's
 * OfflineCallback.
 */
package com.evdanix.offline.core;

/**
 * Entry point of the offline-cache module; holds the callback the app registers at start.
 */
public class OfflineCacheHelper {

    private static OfflineCacheHelper instance;

    /**
     * Null until setCallback is called; a later call replaces the earlier callback.
     */
    private OfflineCallback callback;

    public static OfflineCacheHelper getInstance() {
        if (instance == null) {
            instance = new OfflineCacheHelper();
        }
        return instance;
    }

    public void setCallback(OfflineCallback callback) {
        this.callback = callback;
    }
}
