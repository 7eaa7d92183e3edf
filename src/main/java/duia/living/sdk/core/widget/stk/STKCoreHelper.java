/*
 * A process-wide singleton holding a single timestamp.
 */
package duia.living.sdk.core.widget.stk;

/** When the lesson started playing, for the in-class practice's timing. */
public class STKCoreHelper {
    private static final STKCoreHelper INSTANCE = new STKCoreHelper();
    /**
     * Milliseconds since the epoch; 0 until setStartPlayTime runs.
     */
    private long startPlayTime;

    public static STKCoreHelper getInstance() {
        return INSTANCE;
    }

    public void setStartPlayTime() {
        // Each call overwrites the earlier time.
        startPlayTime = System.currentTimeMillis();
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }
}
