// Stand-in for the SAF Kotlin coroutines utilities (not served): runs a block on the main thread with a
// deferred's result once it has one (nothing when it failed or was cancelled).
package com.safframework.kotlin.coroutines.extension

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
infix fun <T> Deferred<T>.then(block: (T) -> Unit): Deferred<T> {
    invokeOnCompletion { cause ->
        if (cause == null) {
            val result = getCompleted()
            Handler(Looper.getMainLooper()).post { block(result) }
        }
    }
    return this
}
