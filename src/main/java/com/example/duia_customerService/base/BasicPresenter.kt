/*
 * Registers a Disposable with a CompositeDisposable, so disposing the composite disposes it too.
 */
package com.example.duia_customerService.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addComposite(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
