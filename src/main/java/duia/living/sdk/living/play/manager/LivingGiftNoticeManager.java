/*
 * Shows gifts one at a time across the process. produceGift queues each gift with its listener and
 * starts it only when nothing is showing. resumeGift clears the flag and starts the next gift.
 * Both entry points are synchronized on the class, which guards the static queue and flag.
 */
package duia.living.sdk.living.play.manager;

import java.util.ArrayDeque;
import java.util.Queue;

import duia.living.sdk.core.model.LivingSendGiftEntity;

/**
 * The queue of gifts to show in the room: one shows at a time; when its animation is over,
 * resumeGift shows the next.
 */
public class LivingGiftNoticeManager {
    private static final Queue<Object[]> QUEUE = new ArrayDeque<>();
    private static boolean showing;

    public interface NotiGiftShowLisenter {
        void showGift(LivingSendGiftEntity gift);
    }

    public static synchronized void produceGift(LivingSendGiftEntity gift, NotiGiftShowLisenter lisenter) {
        QUEUE.add(new Object[]{gift, lisenter});
        if (!showing) next();
    }

    /** The shown gift's animation is over; count: how many gifts it showed. */
    public static synchronized void resumeGift(int count) {
        showing = false;
        next();
    }

    private static void next() {
        Object[] item = QUEUE.poll();
        // On an empty queue, showing stays false, so the next produceGift starts its gift at once.
        if (item == null) return;
        showing = true;
        ((NotiGiftShowLisenter) item[1]).showGift((LivingSendGiftEntity) item[0]);
    }
}
