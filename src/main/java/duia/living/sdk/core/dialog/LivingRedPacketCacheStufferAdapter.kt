/*
 * Plugs into the danmaku cache stuffer as a proxy whose hooks do nothing, so no drawing
 * preparation or release happens for any item.
 */
package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

/**
 *
 *@Description: 抢红包弹幕
 */
internal class LivingRedPacketCacheStufferAdapter : BaseCacheStuffer.Proxy() {
    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {

    }

    override fun releaseResource(danmaku: BaseDanmaku) {

    }
}
