/*
 * A single instance created with the class. getDrawable resolves each resource id through
 * ContextCompat against the context that ContextHelper supplies, with no caching of its own.
 */
package duia.living.sdk.skin.load;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.ContextHelper;

/** The live room's skin: the drawables of the current skin (this build has the default one). */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ContextHelper.getContext(), resId);
    }
}
