/*
 * A hook that ShareBuilder.share calls after it fills the SDK params and before the platform
 * shares them.
 */
package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/** Told the platform picked and its share params just before the share, so it can adjust them. */
public interface OnShareListener {
    void onShare(Platform platform, Platform.ShareParams shareParams);
}
