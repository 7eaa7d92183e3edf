/*
 * Wraps a claim state. ONGOING is one shared instance that Java reads as a static field.
 */
package com.android.duia.courses.model

/** The state of claiming a free course. */
enum class Result { ONGOING, SUCCESS, FAILURE }

class PayResult(val result: Result) {
    companion object {
        @JvmField
        val ONGOING = PayResult(Result.ONGOING)
    }
}
