/*
 * Schedules work on the main thread through one shared Handler on the main Looper, so the delayed
 * callbacks run on the UI thread whichever thread calls in.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Delayed work on the main thread. */
public class RxTimerHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs onStart now and onEnd after the given time. */
    public static void timer(TimeUnit unit, long time, Runnable onStart, Runnable onEnd) {
        // onStart runs right away on the caller's thread and is not posted. onEnd is posted after
        // unit.toMillis(time), so SECONDS with 3 gives 3000 ms.
        onStart.run();
        MAIN.postDelayed(onEnd, unit.toMillis(time));
    }

    /** Runs the work after the given milliseconds. */
    public static void schedule(long millis, Runnable work) {
        MAIN.postDelayed(work, millis);
    }
}
