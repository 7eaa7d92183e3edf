// Stand-in for DanmakuFlameMaster's danmaku collection.
package master.flame.danmaku.danmaku.model.android;

/**
 * Empty here; the library's Danmakus holds a collection of danmakus.
 */
public class Danmakus {
}
