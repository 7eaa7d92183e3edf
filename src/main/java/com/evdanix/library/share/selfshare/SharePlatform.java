/*
 * An immutable sheet entry. ShareUtil shows its name, runs onClick when it is set, and otherwise
 * sends text through a chooser titled with the name.
 */
package com.evdanix.library.share.selfshare;

import android.view.View;

/** One entry of the share sheet: its label, icon kind, share platform name, and an own click (or null to share). */
public class SharePlatform {
    public final String name;
    public final int icon;
    public final String platformName;
    /**
     * When non-null, it replaces the chooser send completely, and it is called with a null view.
     */
    public final View.OnClickListener onClick;

    public SharePlatform(String name, int icon, String platformName, View.OnClickListener onClick) {
        this.name = name;
        this.icon = icon;
        this.platformName = platformName;
        this.onClick = onClick;
    }
}
