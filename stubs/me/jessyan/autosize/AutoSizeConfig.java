package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for the AndroidAutoSize screen-density library. It never adapts densities, so
 * stopping it for an activity changes nothing.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public void stop(Activity activity) {
    }
}
