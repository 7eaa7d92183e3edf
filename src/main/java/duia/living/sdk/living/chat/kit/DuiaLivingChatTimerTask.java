/*
 * A TimerTask that schedules itself on its own daemon Timer in its constructor and forwards each
 * tick to the lister through a Handler on the main looper.
 */
package duia.living.sdk.living.chat.kit;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/** The chat's timer: once a PERIOD, on the main thread, the pool shows what came in. Starts when built. */
public class DuiaLivingChatTimerTask extends TimerTask {
    static final long PERIOD = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DuiaLivingChatTimerLister lister;
    /**
     * A daemon thread, so a running timer doesn't keep the JVM alive.
     */
    public Timer timer = new Timer("living-chat", true);

    public DuiaLivingChatTimerTask(DuiaLivingChatTimerLister lister) {
        this.lister = lister;
        // The first tick comes after one second, then one every second; the delay is fixed, so a
        // late tick pushes the later ones back.
        timer.schedule(this, PERIOD, PERIOD);
    }

    @Override
    public void run() {
        // run executes on the Timer thread, and posting moves the callback onto the main thread.
        main.post(lister::timerCallBack);
    }
}
