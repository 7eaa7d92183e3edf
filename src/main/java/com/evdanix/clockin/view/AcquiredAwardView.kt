/*
 * Declares the state calls that AcquiredAwardPresenter makes on the awards screen, plus
 * attachDisposable to hand over the running request.
 */
package com.evdanix.clockin.view

import com.evdanix.clockin.entity.AcquiredAward
import io.reactivex.disposables.Disposable

/** The awards list, as its presenter drives it. */
interface AcquiredAwardView {
    fun showAwards(data: MutableList<AcquiredAward>)
    fun showLoading()
    fun showContent()
    fun showError()
    fun showEmpty()
    fun showNetError()
    fun attachDisposable(disposable: Disposable)
}
