/*
 * Implemented by callers of forum requests, with T the type of data a request yields.
 */
package com.evdanix.duiba.base_core.http

/**
 * The answer of a forum request: the data on success; on failure the data there is (or null) and the error.
 */
interface OnHttpResponseListenner<T> {
    fun onSuccsess(data: T)

    fun onFailure(data: T?, throwable: Throwable)
}
