/*
 * onException receives the whole reply, so its code and message can be read; onError receives a
 * thrown failure instead.
 */
package duia.living.sdk.core.net;

/** The outcome of a live API request: its data, a reply that is not a success, or an error. */
public interface LivingMVPModelCallbacks<T> {
    void onSuccess(T data);

    void onException(LivingBaseModel model);

    void onError(Throwable e);
}
