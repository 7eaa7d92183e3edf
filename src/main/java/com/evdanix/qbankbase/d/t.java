/*
 * Each b() call reads the stored int afresh and returns 0 when none is saved; a() just wraps the
 * given context in a new instance.
 */
package com.evdanix.qbankbase.d;

import android.content.Context;

/** The question bank's reading mode: b() is 0 by day, 1 at night (the setting qbank "night_mode"). */
public class t {

    private final Context context;

    private t(Context context) {
        this.context = context;
    }

    public static t a(Context context) {
        return new t(context);
    }

    public int b() {
        return context.getSharedPreferences("qbank", Context.MODE_PRIVATE).getInt("night_mode", 0);
    }
}
