/*
 * Splits a stream of envelopes into outcomes. onNext sends state 0 to onSuccess with resInfo, and
 * anything else, null included, to onException. onError and the other Observer methods do nothing
 * unless overridden. forwardTo wraps a MVPModelCallbacks, so a model layer can hand its callbacks
 * straight to subscribe.
 */
package com.evdanix.tool_core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request answered with the {state, stateInfo, resInfo} envelope: state 0 hands
 * resInfo to {@link #onSuccess}, any other state hands the envelope to {@link #onException}, and
 * a failed request goes to {@link #onError}.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    protected abstract void onSuccess(T data);

    /**
     * Empty by default, so an envelope with a failing state has no effect unless a subclass
     * overrides this.
     */
    protected void onException(BaseModel<T> model) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        // A null envelope reaches onException as null, so overrides must accept null. A success
        // without resInfo still calls onSuccess, passing null.
        if (model != null && model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    /** An observer that hands each outcome to the callbacks of the same name. */
    public static <T> BaseObserver<T> forwardTo(final MVPModelCallbacks<T> callbacks) {
        return new BaseObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                callbacks.onSuccess(data);
            }

            @Override
            protected void onException(BaseModel<T> model) {
                callbacks.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                callbacks.onError(e);
            }
        };
    }
}
