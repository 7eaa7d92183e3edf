package com.evdanix.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Entry point of the first-start guide. The app registers its callback once (AppInitManager.initGuide);
 * the guide screen reports a chosen sku and the way into the main screen through it.
 */
public class GuideHelper {

    private static final String PREFS_NAME = "guide_prefs";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static GuideHelper instance;

    private GuideCallback callback;

    public static GuideHelper getInstance() {
        if (instance == null) {
            instance = new GuideHelper();
        }
        return instance;
    }

    /**
     * appType and apiEnv are taken for the guide's own requests; the plain guide screen makes none.
     */
    public void init(Application app, int appType, String apiEnv, GuideCallback callback) {
        this.callback = callback;
    }

    public GuideCallback getCallback() {
        return callback;
    }

    /**
     * True once the guide has been finished on this install.
     */
    public boolean isGuideShown(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_GUIDE_SHOWN, true)
                .apply();
    }

    public interface GuideCallback {

        /**
         * -1 means no sku was chosen.
         */
        void onSkuSelected(int skuId);

        void onEnterMain(Activity activity);
    }
}
