/*
 * Gives the danmaku view a new empty collection on every parse, so the parser supplies no items.
 */
package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

/**
 *
 *@Description: 抢红包弹幕类
 */
internal class LivingRedPacketDanmakuParser : BaseDanmakuParser() {
    override fun parse(): Danmakus {
        return Danmakus()
    }
}
