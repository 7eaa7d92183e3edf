/*
 * onSubscribe hands over the RxJava Disposable; disposing it stops any further answer from
 * reaching the callbacks.
 */
package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

/**
 * A forum request's answer, told also of the request's subscription so that the caller can cancel it.
 */
interface OnHttpResponseListenner2<T> : OnHttpResponseListenner<T> {
    fun onSubscribe(disposable: Disposable)
}
