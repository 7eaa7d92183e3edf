/*
 * Runs a single process-wide RxJava interval that hands a running tick count to an IRxNext;
 * starting a new interval first disposes the running one, and cancel stops it. The state is one
 * static Disposable, so every caller shares the same timer.
 */
package duia.living.sdk.core.utils.tongji;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** One repeating timer for the room's watch-time polling; a new interval replaces the running one. */
public class LivingTimePollingUtils {
    /** The period when the lesson names none (step 0): the watch-time report's default step, 120 s. */
    static final long DEFAULT_PERIOD = 120_000;
    /**
     * Static so any interval or cancel call reaches the running subscription; null when no timer
     * runs.
     */
    private static Disposable disposable;

    public interface IRxNext {
        void doNext(long number);
    }

    /** Calls next every period milliseconds (DEFAULT_PERIOD for 0 or less), the first time after one period. */
    public static void interval(long period, final IRxNext next) {
        // Disposing first keeps at most one timer alive, whoever started the earlier one.
        cancel();
        if (period <= 0) period = DEFAULT_PERIOD;
        // Observable.interval counts from 0 on the computation scheduler: with period 120000 the
        // first doNext(0) comes after 120 s, then doNext(1) at 240 s. Errors are only printed.
        disposable = Observable.interval(period, period, TimeUnit.MILLISECONDS).subscribe(next::doNext, Throwable::printStackTrace);
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        // Cleared even when already disposed, so a later cancel finds nothing to do.
        disposable = null;
    }
}
