/*
 * Adds nothing to SharePlatform. ShareBuilder reads its name, icon and platform name and replaces
 * its click with an SDK share.
 */
package com.evdanix.library.share.selfshare;

import android.view.View;

/** One platform of a share sheet that shares through the share SDK: the sheet entry of {@link SharePlatform}. */
public class ShareItem extends SharePlatform {

    public ShareItem(String name, int icon, String platformName, View.OnClickListener onClick) {
        super(name, icon, platformName, onClick);
    }
}
