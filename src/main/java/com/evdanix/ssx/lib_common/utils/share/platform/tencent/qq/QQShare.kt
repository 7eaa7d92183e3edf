/*
 * Shares an image to the platform named by QQ.NAME through PlatformImageShare, passing the
 * listener on.
 */
package com.evdanix.ssx.lib_common.utils.share.platform.tencent.qq

import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.tencent.qq.QQ
import com.evdanix.ssx.lib_common.utils.share.platform.PlatformImageShare

class QQShare(listener: PlatformActionListener?) : PlatformImageShare(QQ.NAME, listener)
