package com.evdanix.duiba.duiabang_core.view.navigationtip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tab titles joined to a ViewPager: a tap on a title shows its page, and the page shown
 * marks its title. The listener hears a selection start (a) and end (b).
 */
class NavigationTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnTabStripSelectedIndexListener {
        fun a(title: String?, index: Int)
        fun b(title: String?, index: Int)
    }

    private var titles: List<String> = emptyList()
    private var viewPager: ViewPager? = null
    private var listener: OnTabStripSelectedIndexListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setTitles(vararg titles: String) {
        this.titles = titles.toList()
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { select(index) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        mark(viewPager?.currentItem ?: 0)
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mark(position)
                listener?.b(titles.getOrNull(position), position)
            }
        })
        mark(viewPager?.currentItem ?: 0)
    }

    fun setOnTabStripSelectedIndexListener(listener: OnTabStripSelectedIndexListener) {
        this.listener = listener
    }

    private fun select(index: Int) {
        listener?.a(titles.getOrNull(index), index)
        viewPager?.currentItem = index
    }

    private fun mark(index: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == index) Color.BLACK else Color.GRAY)
        }
    }
}
