package com.evdanix.duiba.duiabang_core.util

import android.os.SystemClock
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment

/** Hands a view's clicks to a fragment's click(view), dropping a click within half a second of the last. */
object ViewClickHelper {
    @JvmStatic
    fun setOnClickListener(view: View?, fragment: BaseFragment) {
        var last = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last > 500) {
                last = now
                fragment.click(it)
            }
        }
    }
}
