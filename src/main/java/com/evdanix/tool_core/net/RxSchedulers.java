/*
 * Provides a transformer for compose() that subscribes upstream on the IO scheduler and delivers
 * emissions on the Android main thread. Observers such as BaseObserver therefore run their
 * callbacks on the UI thread.
 */
package com.evdanix.tool_core.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the IO threads and delivers its answer on the main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
