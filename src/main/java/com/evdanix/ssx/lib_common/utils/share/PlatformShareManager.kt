/*
 * Shares an image to one named ShareSDK platform. QQ, QZone, Wechat and WechatMoments go to their
 * own share wrappers, each built with the listener held at call time. Any other name is shared
 * straight through ShareSDK, with text, title and image taken from ShareInfoHelper. Set the
 * listener before calling shareImage, because a later set does not reach a share that has already
 * started.
 */
package com.evdanix.ssx.lib_common.utils.share

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.ssx.lib_common.utils.share.platform.tencent.qq.QQShare
import com.evdanix.ssx.lib_common.utils.share.platform.tencent.qzone.QQZoneShare
import com.evdanix.ssx.lib_common.utils.share.platform.wechat.friends.WechatShare
import com.evdanix.ssx.lib_common.utils.share.platform.wechat.moments.WechatMomentsShare
import com.mob.MobSDK

/**
 * @description 分享具体单一平台
 */
class PlatformShareManager {
    private var platformActionListener: PlatformActionListener? = null

    fun setPlatformActionListener(platformActionListener:PlatformActionListener?){
        this.platformActionListener = platformActionListener
    }

    fun shareImage(name: String, sharePic: String? = null){
        when(name){
            QQ.NAME ->QQShare(platformActionListener).shareImage(sharePic)
            QZone.NAME-> QQZoneShare(platformActionListener).shareImage(sharePic)
            Wechat.NAME->WechatShare(platformActionListener).shareImage(sharePic)
            WechatMoments.NAME->WechatMomentsShare(platformActionListener).shareImage(sharePic)
            else->{
                // In this branch sharePic is not used; the image URL and path both come from
                // ShareInfoHelper for the MobSDK context.
                val platform = ShareSDK.getPlatform(name)
                val shareParams = Platform.ShareParams()
                shareParams.text = ShareInfoHelper.get(MobSDK.getContext()).getText()
                shareParams.title = ShareInfoHelper.get(MobSDK.getContext()).getTitle()
                shareParams.setImageUrl(ShareInfoHelper.get(MobSDK.getContext()).imageUrl)
                shareParams.setImagePath(ShareInfoHelper.get(MobSDK.getContext()).imagePath)
                // Marks this as an image share even though text and title are set as well.
                shareParams.shareType = Platform.SHARE_IMAGE
                platform.platformActionListener = platformActionListener
                platform.share(shareParams)
            }
        }
    }
}
