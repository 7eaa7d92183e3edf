/*
 * Shares one OfflineRecordProvider across the process through an eagerly created singleton;
 * setProvider replaces any earlier provider and accepts null, so callers of getProvider must check
 * for null.
 */
package com.evdanix.offline.cache;

/**
 * Holds the module's watch-record provider for offline playback; null until the module that keeps the records sets one.
 */
public class OfflineRecordManager {
    private static final OfflineRecordManager INSTANCE = new OfflineRecordManager();
    private OfflineRecordProvider provider;

    public static OfflineRecordManager getInstance() {
        return INSTANCE;
    }

    public OfflineRecordProvider getProvider() {
        return provider;
    }

    public void setProvider(OfflineRecordProvider provider) {
        this.provider = provider;
    }
}
