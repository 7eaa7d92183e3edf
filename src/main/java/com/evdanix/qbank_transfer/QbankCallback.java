/*
 * Overriding onFailure without calling super means onError is never called for that callback. A
 * callback that overrides neither method ignores failures.
 */
package com.evdanix.qbank_transfer;

/**
 * Result of a call into the question bank. Implementers override onSuccess and whichever of
 * onError / onFailure they use: a failure is reported through onFailure, which by default passes
 * it on to onError.
 */
public abstract class QbankCallback<T> {

    public abstract void onSuccess(T t);

    public void onFailure() {
        onError();
    }

    public void onError() {
    }

    /**
     * Same as onSuccess (the init listener reports through this name).
     */
    public void onResult(T t) {
        onSuccess(t);
    }
}
