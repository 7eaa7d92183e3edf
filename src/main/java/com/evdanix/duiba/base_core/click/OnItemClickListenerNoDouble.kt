/*
 * Passes a list item click on only when more than 1000 ms have passed since the last click passed
 * on; one instance guards every item of its list alike, and a dropped click does not move the
 * window.
 */
package com.evdanix.duiba.base_core.click

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** A list item click that drops a second click within a second of the last. */
abstract class OnItemClickListenerNoDouble : BaseQuickAdapter.OnItemClickListener {
    private var lastClick = 0L

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // elapsedRealtime is not moved by clock changes, and lastClick 0 marks that no click has
        // been passed on yet.
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick > 1000) {
            lastClick = now
            itemClickListenerNoDoubleClick(adapter, view, position)
        }
    }

    abstract fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int)
}
