// Stand-in for DanmakuFlameMaster's danmaku drawing cache: only its drawing hooks (Proxy).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Holds only Proxy; the library's class also draws.
 */
public abstract class BaseCacheStuffer {

    /** Told before a danmaku is drawn and when its resources are released. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
