/*
 * Two no-argument callbacks that report a check task's success or failure.
 */
package com.evdanix.integral_export

interface IntegralCheckTaskListener {
    fun onSuccess()
    fun onError()
}
