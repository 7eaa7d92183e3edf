package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context

/** A page whose topic list loads by itself and tells it how loading went. */
interface ForumListCallback {
    fun showEmpty(throwable: Throwable)
    fun showNoNet(throwable: Throwable)
    fun showLoadError(throwable: Throwable)
    fun showLoadFailed(throwable: Throwable)
    fun showToast(toastString: String)
    fun getHostContext(): Context?
}
