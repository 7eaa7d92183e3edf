/*
 * Sorts each scroll change into reaching the bottom, being at the top, or a plain move, and passes
 * it to the listener if one is set.
 */
package com.evdanix.posters.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that tells its listener where the page is scrolled: at the end, at the top, or by how
 * much it moved.
 */
class PosterWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface OnScrollChangeListener {
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onScroll(dx: Int, dy: Int)
    }

    var mOnScrollChangeListener: OnScrollChangeListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = mOnScrollChangeListener ?: return
        when {
            // The end check comes first, so a page no taller than the view reports onPageEnd even
            // at t = 0. A plain move passes deltas such as dy = t - oldt, which is positive when
            // scrolling down.
            t + height >= computeVerticalScrollRange() -> listener.onPageEnd(l, t, oldl, oldt)
            t == 0 -> listener.onPageTop(l, t, oldl, oldt)
            else -> listener.onScroll(l - oldl, t - oldt)
        }
    }
}
