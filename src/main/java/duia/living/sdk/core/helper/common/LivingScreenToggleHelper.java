/*
 * The control is moved last among its siblings, so it draws above them, only when it shares a
 * parent with main.
 */
package duia.living.sdk.core.helper.common;

import android.view.View;
import android.view.ViewGroup;

/** Puts the player's control layer over the room's main area, where the video now plays. */
public class LivingScreenToggleHelper {

    public static void screenToggle(View control, ViewGroup main) {
        if (control != null && control.getParent() == main.getParent()) control.bringToFront();
    }
}
