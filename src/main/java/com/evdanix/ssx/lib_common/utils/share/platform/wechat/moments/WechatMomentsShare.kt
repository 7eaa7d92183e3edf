/*
 * Shares an image to the platform named by WechatMoments.NAME through PlatformImageShare, passing
 * the listener on.
 */
package com.evdanix.ssx.lib_common.utils.share.platform.wechat.moments

import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.ssx.lib_common.utils.share.platform.PlatformImageShare

class WechatMomentsShare(listener: PlatformActionListener?) : PlatformImageShare(WechatMoments.NAME, listener)
