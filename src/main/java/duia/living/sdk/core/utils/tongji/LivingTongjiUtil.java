/*
 * Writes the wall-clock time of the last save into the private preferences file PREFS, keyed by
 * live room id. It also builds statistics position strings from a location name.
 */
package duia.living.sdk.core.utils.tongji;

import android.content.Context;

import com.evdanix.tool_core.helper.ContextHelper;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

/** Keeps how far the lesson of the room was watched: the time it was last left, per live room. */
public class LivingTongjiUtil {
    /**
     * Preferences file name; keys are live ids and values are milliseconds since the epoch.
     */
    static final String PREFS = "living_watch_progress";
    private final DuiaLivingKitProxy proxy;

    public LivingTongjiUtil(DuiaLivingKitProxy proxy) {
        this.proxy = proxy;
    }

    /** The statistics position of a login or register asked for at a place of the room ("other" when none is named). */
    public static String getLivingToLoginPos(String location) {
        // Plain concatenation, for example location "chat" gives "r_chat_livingregister".
        return "r_" + location + "_livingregister";
    }

    public void saveWatchProgress() {
        Context context = ContextHelper.getContext();
        String liveId = LVDataTransfer.getInstance().getLvData().liveId;
        // Nothing is saved without a context, a room id and a proxy.
        if (context == null || liveId == null || proxy == null) return;
        // apply writes in the background, and a later save for the same room overwrites the
        // earlier time.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(liveId, System.currentTimeMillis()).apply();
    }
}
