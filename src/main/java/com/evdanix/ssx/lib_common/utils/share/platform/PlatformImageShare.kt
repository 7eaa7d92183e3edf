/*
 * Builds ShareSDK image-share params from ShareInfoHelper and the given picture, then sends them
 * to the platform named by platformName with the listener attached. Subclasses only fix the
 * platform name.
 */
package com.evdanix.ssx.lib_common.utils.share.platform

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.evdanix.ssx.lib_common.utils.share.ShareInfoHelper
import com.mob.MobSDK

/**
 * Shares one picture to one platform: the given picture (a web address or a file path), or the
 * app's share picture when none is given.
 */
open class PlatformImageShare(private val platformName: String,
                              private val listener: PlatformActionListener?) {

    fun shareImage(sharePic: String?) {
        val info = ShareInfoHelper.get(MobSDK.getContext())
        val params = Platform.ShareParams()
        params.title = info.title
        params.text = info.text
        // A null or empty picture falls back to the cached share image, whose path is null when
        // nothing is cached. A value starting with http goes as a URL, and anything else as a
        // local path.
        when {
            sharePic.isNullOrEmpty() -> params.imagePath = info.imagePath
            sharePic.startsWith("http") -> params.imageUrl = sharePic
            else -> params.imagePath = sharePic
        }
        params.shareType = Platform.SHARE_IMAGE
        val platform = ShareSDK.getPlatform(platformName)
        platform.platformActionListener = listener
        platform.share(params)
    }
}
