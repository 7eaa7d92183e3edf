// Stand-in for DanmakuFlameMaster's danmaku item.
package master.flame.danmaku.danmaku.model;

/**
 * Empty and concrete here; DanmakuFlameMaster's BaseDanmaku is abstract.
 */
public class BaseDanmaku {
}
