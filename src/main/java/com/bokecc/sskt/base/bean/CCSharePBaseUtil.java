/*
 * Eager singleton over one private SharedPreferences file. setCCSharePBaseUtil must run before
 * reads will return stored values.
 */
package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's shared preferences (such as the chosen server URL, "severUrl"). */
public class CCSharePBaseUtil {
    private static final CCSharePBaseUtil INSTANCE = new CCSharePBaseUtil();
    private SharedPreferences preferences;

    public static CCSharePBaseUtil getInstance() {
        return INSTANCE;
    }

    public void setCCSharePBaseUtil(Context context) {
        preferences = context.getSharedPreferences("cc_sskt_base", Context.MODE_PRIVATE);
    }

    /**
     * Until setCCSharePBaseUtil has run, this returns an empty string for every key. A missing key
     * also gives an empty string.
     */
    public String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }
}
