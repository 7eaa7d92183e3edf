/*
 * The callback contract for model requests. Only onSuccess must be implemented, because both
 * failure methods default to doing nothing.
 */
package com.evdanix.tool_core.net;

/**
 * Result of a model request: the data, a server answer with a failing state, or an error.
 */
public interface MVPModelCallbacks<T> {

    void onSuccess(T data);

    /** The server answered, but with a failing state. */
    default void onException(BaseModel model) {
    }

    /** The request failed (no network, bad answer ...). */
    default void onError(Throwable e) {
    }
}
