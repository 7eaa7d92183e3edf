/*
 * Keeps one app-wide end time, counted on the clock since boot.
 */
package countdown;

import android.os.SystemClock;

/**
 * The app-wide countdown before another verification code may be sent.
 */
public class VerifyCountdown {

    private static long endsAt;

    public static void start(int seconds) {
        // elapsedRealtime ignores changes to the wall clock, and 1000L keeps the product a long.
        // Before any start, endsAt is 0, so the time left reads 0.
        endsAt = SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    /** Whole seconds left, rounded up; 0 when the countdown has run out. */
    public static int getRemainingSeconds() {
        long left = endsAt - SystemClock.elapsedRealtime();
        // Rounds up: 59001 ms left gives 60 seconds, and 1 ms left gives 1.
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }
}
