/*
 * Gives the offline player a student's last and furthest watch positions for one lesson, in
 * seconds.
 */
package com.evdanix.offline.cache;

/**
 * How far a student watched a downloaded lesson: the last position and the furthest one (seconds).
 */
public interface OfflineRecord {
    int getWatchProgress();

    int getMaxProgress();
}
