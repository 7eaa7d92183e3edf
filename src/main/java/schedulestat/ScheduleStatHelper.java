/*
 * Records a courseware download by writing its two uuids, schedule id and kind to the Android log
 * under the tag ScheduleStatHelper; nothing else is sent or kept.
 */
package schedulestat;

import android.util.Log;

/**
 * Schedule statistics (an analytics service): a courseware download of a scheduled lesson is logged
 * (kind 1 a scheduled course, 2 one without a base schedule course).
 */
public class ScheduleStatHelper {

    public static void onCoursewareDown(String baseScheduleUuid, String courseUuid, int classScheduleId, int kind) {
        Log.i("ScheduleStatHelper", "courseware down " + baseScheduleUuid + " " + courseUuid + " " + classScheduleId + " " + kind);
    }
}
