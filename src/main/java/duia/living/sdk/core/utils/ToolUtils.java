/*
 * Collects helpers: a null check over varargs, the app's version name, a 30-second watch-time
 * counter kept per live id in preferences, and two sizers that set the player view's and the
 * document view's layout size.
 */
package duia.living.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.utils.SharedPreferencesHelper;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/** View and app helpers of the live room. */
public class ToolUtils {
    /** The watch-time preferences that the scoring page reads, one long (seconds) per live id. */
    static final String PREFS = "duia_living_markTime";

    /** True when none of the objects is null. */
    public static boolean NonNull(Object... objects) {
        // A null array, such as a single null passed as Object[], gives false. A call with no
        // arguments has an empty array and gives true.
        if (objects == null) return false;
        for (Object o : objects) if (o == null) return false;
        return true;
    }

    /** The app's version name, which the watch-time report carries. */
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** Counts another 30 seconds of watching the current live (kept under its live id). */
    public static void seeLivingTime(Context context) {
        if (context == null || LVDataTransfer.getInstance().getLvData() == null) return;
        String liveId = LVDataTransfer.getInstance().getLvData().liveId;
        // Without a live id, nothing is recorded.
        if (liveId == null) return;
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, PREFS);
        // Adds a fixed 30 on each call and does not measure elapsed time; a stored 90 becomes 120.
        sp.putLong(liveId, sp.getLong(liveId) + 30);
    }

    /** Fits the player view to the video's aspect ratio inside its parent's width. */
    public static void changeCCVideoSize(double videoWidth, double videoHeight, View playerView) {
        if (playerView == null || videoWidth <= 0 || videoHeight <= 0) return;
        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        // A view without layout params gets new ones, and the next lines overwrite both of their
        // dimensions.
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View parent = (View) playerView.getParent();
        // A parent that is missing or not yet measured gives MATCH_PARENT (-1) as the width.
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = width;
        // Height follows the video's ratio: a width of 1080 for a 1920 × 1080 video gives 1080 ×
        // 1080 / 1920 = 607 after truncation. A width of -1 makes the height MATCH_PARENT as well.
        lp.height = width > 0 ? (int) (width * videoHeight / videoWidth) : ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(lp);
    }

    /**
     * Sets the document's ratio in its container: 1 fills it, 2 is 16:9 within its width.
     */
    public static void setRatioStatus(int ratio, View docView, ViewGroup container) {
        if (docView == null || container == null) return;
        ViewGroup.LayoutParams lp = docView.getLayoutParams();
        // Unlike changeCCVideoSize, a view without layout params is left unchanged.
        if (lp == null) return;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With a container 1080 px wide and ratio 2, the height is 1080 × 9 / 16 = 607 after
        // integer division. Any other ratio, or an unmeasured container, fills the height.
        lp.height = ratio == 2 && container.getWidth() > 0 ? container.getWidth() * 9 / 16 : ViewGroup.LayoutParams.MATCH_PARENT;
        docView.setLayoutParams(lp);
    }
}
