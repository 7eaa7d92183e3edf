/*
 * Lets the offline player fetch a student's watch record by class, course and student ids.
 */
package com.evdanix.offline.cache;

/**
 * Looks up a student's watch record of a class's lesson for the offline player; null when there is none.
 */
public interface OfflineRecordProvider {
    OfflineRecord getRecord(int classId, long courseId, int studentId);
}
