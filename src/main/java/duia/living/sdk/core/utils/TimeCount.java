/*
 * A CountDownTimer whose finish action is set after construction; its ticks do nothing.
 */
package duia.living.sdk.core.utils;

import android.os.CountDownTimer;

/** A countdown that runs the given action when it ends. */
public class TimeCount extends CountDownTimer {
    private Runnable onTimeFinish;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeFinish(Runnable onTimeFinish) {
        this.onTimeFinish = onTimeFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // If no action was set, finishing does nothing. The action can be replaced at any time
        // before the end.
        if (onTimeFinish != null) onTimeFinish.run();
    }
}
