/*
 * Takes a context and a name but keeps neither; constructing one has no effect.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;

/** A named preferences file of a module (the live chat opens "living_sp"; nothing in it is read in this build). */
public class SpUtils {

    public SpUtils(Context context, String name) {
    }
}
