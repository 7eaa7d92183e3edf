/*
 * Shares an image to the platform named by Wechat.NAME through PlatformImageShare, passing the
 * listener on.
 */
package com.evdanix.ssx.lib_common.utils.share.platform.wechat.friends

import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import com.evdanix.ssx.lib_common.utils.share.platform.PlatformImageShare

class WechatShare(listener: PlatformActionListener?) : PlatformImageShare(Wechat.NAME, listener)
