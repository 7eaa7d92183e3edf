/*
 * Holds the current PracticeInfo and a stopped flag, both fed by the live SDK's practice events:
 * publish opens and shows the panel, stop and cancleTimer only set stopped, and close clears the
 * practice and hides the panel. isPracticeOpen is true only between a publish and the next stop or
 * close.
 */
package duia.living.sdk.core.widget.stk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;

/**
 * The in-class practice panel: shows while the teacher's practice is open and hides when it
 * closes.
 */
public class STKView extends FrameLayout {
    /**
     * Null when no practice is open; set by publish and cleared by close.
     */
    private PracticeInfo practice;
    /**
     * Reset by every publish, so a new practice opens even after the previous one stopped.
     */
    private boolean stopped;

    public STKView(Context context) {
        super(context);
    }

    public STKView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPracticePublish(PracticeInfo info) {
        practice = info;
        stopped = false;
        setVisibility(VISIBLE);
    }

    public void onPracticeSubmitResult(PracticeSubmitResultInfo info) {
        // The panel has no result view: a submitted answer changes nothing on it.
    }

    public void onPracticStatis(PracticeStatisInfo info) {
        // Nor a statistics view.
    }

    /** The teacher stops taking answers; the panel stays to show the results. */
    public void onPracticeStop(String practiceId) {
        // Leaves the panel visible and the practice set; only isPracticeOpen changes.
        stopped = true;
    }

    public void onPracticeClose(String practiceId) {
        practice = null;
        setVisibility(GONE);
    }

    public boolean isPracticeOpen() {
        // Needs both: a practice that has stopped but not closed counts as not open.
        return practice != null && !stopped;
    }

    public void cancleTimer() {
        // Has the same effect on state as onPracticeStop.
        stopped = true;
    }
}
