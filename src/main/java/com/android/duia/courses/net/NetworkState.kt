/*
 * LOADED and LOADING are shared instances, and error wraps a message, which may be null, in a
 * FAILED state. Being a data class, two states are equal when their status and message are equal.
 */
package com.android.duia.courses.net

/** The state of a page's request: running, done, or failed with a message. */
data class NetworkState(val status: Status, val msg: String? = null) {
    enum class Status { RUNNING, SUCCESS, FAILED }

    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
