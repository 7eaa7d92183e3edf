/*
 * Shares an image to the platform named by QZone.NAME through PlatformImageShare, passing the
 * listener on.
 */
package com.evdanix.ssx.lib_common.utils.share.platform.tencent.qzone

import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.tencent.qzone.QZone
import com.evdanix.ssx.lib_common.utils.share.platform.PlatformImageShare

class QQZoneShare(listener: PlatformActionListener?) : PlatformImageShare(QZone.NAME, listener)
