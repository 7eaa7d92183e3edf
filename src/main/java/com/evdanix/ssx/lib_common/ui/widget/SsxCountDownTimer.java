/*
 * Runs a count-down by reposting one Runnable on the main-thread Handler. start() sets an absolute
 * end time on the elapsed-realtime clock and posts the tick. Each tick measures what is left, then
 * either calls onFinish or calls onTick and posts itself again. Since the end time is fixed, late
 * ticks don't stretch the total.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread whose length may be changed before it is started again.
 */
public abstract class SsxCountDownTimer {
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisInFuture;
    private long stopTimeInFuture;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                // Waiting the smaller of the remainder and the interval lands the last tick on the
                // end. With 2500 ms left and an interval of 1000, the waits are 1000, 1000, then
                // 500.
                handler.postDelayed(this, Math.min(left, countdownInterval));
            }
        }
    };

    public SsxCountDownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    /** The length of the next {@link #start()}. */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    /** Starts again from the full length. */
    public void start() {
        // Removing pending ticks first makes a second start() restart the count instead of running
        // two tick chains.
        handler.removeCallbacks(tick);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
