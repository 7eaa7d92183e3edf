/*
 * Shared RxJava error consumer: each Throwable given to its single instance has its stack trace
 * printed to standard error.
 */
package com.evdanix.posters.ui

import io.reactivex.functions.Consumer

internal class ThrowableLogger : Consumer<Throwable> {

    @Throws
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    protected fun logError(e: Throwable) { (e as java.lang.Throwable).printStackTrace() }

    companion object {

        val instance = ThrowableLogger()
    }
}
