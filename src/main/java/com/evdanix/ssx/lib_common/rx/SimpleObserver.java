/*
 * Like ConsumerObserver, but it keeps no Disposable and does nothing on subscribe or completion,
 * so it cannot cancel the stream.
 */
package com.evdanix.ssx.lib_common.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * An Observer made of two Consumers: one for each item and one for the error. An exception
 * thrown by the item consumer goes to the error consumer.
 */
public class SimpleObserver<T> implements Observer<T> {

    private final Consumer<T> onNext;
    private final Consumer<Throwable> onError;

    public SimpleObserver(Consumer<T> onNext, Consumer<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onNext.accept(t);
        } catch (Exception e) {
            // The failure goes to the error consumer, but the subscription stays open, so later
            // items still reach onNext.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete() {
    }
}
