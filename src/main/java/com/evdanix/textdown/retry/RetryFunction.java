/*
 * Serves RxJava's retryWhen: every error raises one counter held by the instance, so 1, 2 and 3
 * answer with a one-second timer that resubscribes, while the fourth error, at 4, ends the stream
 * with that error.
 */
package com.evdanix.textdown.retry;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Retries a failed download up to three times, one second apart, then lets the error through.
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> ++retries <= MAX_RETRIES
                ? Observable.timer(1, TimeUnit.SECONDS)
                : Observable.error(error));
    }
}
