/*
 * One process-wide instance keeps two flags that the room sets and the floating window reads:
 * whether to use the document background, and whether the lesson has ended.
 */
package duia.living.sdk.core.helper.common;

/**
 * The live room's floating window, shown while the user is in another app: its background follows
 * whether the room shows a document, and it shows the end of the lesson.
 */
public class FloatWindowHelper {
    private static final FloatWindowHelper INSTANCE = new FloatWindowHelper();
    private boolean docBackground;
    private boolean ended;

    public static FloatWindowHelper getInstance() {
        return INSTANCE;
    }

    public void setFloatWindowBgColor(boolean isPPt) {
        docBackground = isPPt;
    }

    public void showEnd() {
        // Nothing here clears it, so once set it stays true.
        ended = true;
    }

    public boolean isDocBackground() {
        return docBackground;
    }

    public boolean isEnded() {
        return ended;
    }
}
