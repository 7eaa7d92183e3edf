/*
 * Checks whether the current local time falls in a daily window given as hours and minutes, and
 * handles windows that cross midnight.
 */
package duia.living.sdk.core.helper.common;

import java.util.Calendar;

/** Time-of-day helpers of the live room. */
public class TimeUtils {

    /**
     * True when the time now lies from begin to end (hours and minutes); an end before the begin
     * runs over midnight, e.g. 19:00 to 5:30.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int t = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        // The start is inclusive and the end exclusive. For 19:00 to 5:30, begin is 1140 and end
        // is 330. At 23:10, t is 1390, which is at least 1140, so the result is true. At 12:00, t
        // is 720, which fails both tests, so the result is false. When begin equals end, the
        // window is empty and the result is always false.
        return begin <= end ? t >= begin && t < end : t >= begin || t < end;
    }
}
