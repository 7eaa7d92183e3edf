/*
 * Adapts two RxJava Consumers to an Observer that disposes its subscription when the stream
 * completes or fails. If the item consumer throws, the exception goes through onError, so the
 * subscription is disposed after the first failing item and no later item arrives.
 */
package com.evdanix.ssx.lib_common.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * An Observer that hands each item to one Consumer and an error to another. Without an error
 * consumer, errors are dropped. An exception thrown by a consumer is dropped too.
 */
public class ConsumerObserver<T> implements Observer<T> {

    private final Consumer<T> onNext;
    private final Consumer<Throwable> onError;
    private Disposable disposable;

    public ConsumerObserver(Consumer<T> onNext) {
        this(onNext, null);
    }

    public ConsumerObserver(Consumer<T> onNext, Consumer<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        try {
            onNext.accept(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onError != null) {
            try {
                onError.accept(e);
            } catch (Exception ignored) {
            }
        }
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }

    /**
     * The isDisposed check makes a second end signal do nothing. Before onSubscribe the disposable
     * is null and nothing is disposed.
     */
    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
