package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context

/** The show-off tab as its presenter sees it. */
interface ForumShaiZhengView {
    fun showLoadingFail(throwable: Throwable)
    fun showNoNetError(throwable: Throwable)
    fun showEmptyState(throwable: Throwable)
    fun showDataError(throwable: Throwable)
    fun showToast(toastContent: String)
    fun getHostContext(): Context?
}
