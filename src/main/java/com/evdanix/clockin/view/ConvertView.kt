/*
 * Callbacks through which the presenter drives the redemption screen: loading and error states,
 * save progress and result, input locking, and prefilling the number.
 */
package com.evdanix.clockin.view

import io.reactivex.disposables.Disposable

interface ConvertView {

    fun addDisposable(disposable: Disposable)

    fun showToast(resId:Int)

    fun setInputEnabled(enabled :Boolean)

    fun showSaveProgress()

    fun onSaveResult(success: Boolean)

    fun setSaveClickable(clickable: Boolean)

    fun showLoading()

    fun hideLoading()

    fun showLoadFailed()

    fun showNoData()

    fun fillQq(userQQ: String?)

}
