/*
 * Only writes one info line to the log under the tag StatHelper. Nothing is stored or sent.
 */
package downstat;

import android.util.Log;

/**
 * Download statistics (an analytics service): a lesson added to the offline downloads is logged.
 */
public class StatHelper {

    public static void onDownload(int userId, int studentId, int classId, int courseId, String courseName, int isAudit) {
        // A null courseName appears as the text null in the line.
        Log.i("StatHelper", "download user=" + userId + " student=" + studentId + " class=" + classId + " course=" + courseId
                + " " + courseName + " audit=" + isAudit);
    }
}
