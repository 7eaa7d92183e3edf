/*
 * Feeds the offline cache screen's indicator pager. The titles array sets the tab count and each
 * tab's label. Each page is a fresh VideoPdfCacheFragment whose arguments carry the screen's
 * downType and the page position as "index".
 */
package com.evdanix.ai_class.ui.addofflinecache.adapter

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.ui.addofflinecache.view.VideoPdfCacheFragment
import com.evdanix.tool_core.utils.CollectionUtils
import com.shizhefei.view.indicator.IndicatorViewPager

/**
 * The offline cache screen's two tabs: videos (index 0) and courseware PDFs (index 1), each a
 * VideoPdfCacheFragment of the screen's downType.
 */
class VideoPdfTabAdapter(fm: FragmentManager, private val context: Context, private val downType: Int) :
        IndicatorViewPager.IndicatorFragmentPagerAdapter(fm) {

    /**
     * The titles fix both getCount and the positions: 0 for videos and 1 for courseware.
     */
    private val titles = arrayOf("视频", "课件")

    override fun getCount(): Int {
        return titles.size
    }

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        // A recycled tab view is reused when the indicator passes one. Otherwise a new TextView is
        // built from the adapter's context.
        val tab = convertView as TextView? ?: TextView(context)
        tab.text = titles[position]
        tab.gravity = Gravity.CENTER
        // Gives 16 dp of side padding in pixels, so each label has room on both sides within the
        // scrolling indicator.
        tab.setPadding(CollectionUtils.dp2px(16f), 0, CollectionUtils.dp2px(16f), 0)
        return tab
    }

    /**
     * A new fragment is made on every call and learns its page only from the bundle. For example,
     * position 1 on a screen with downType 2 gets downType 2 and index 1.
     */
    override fun getFragmentForPage(position: Int): Fragment {
        val fragment = VideoPdfCacheFragment()
        val bundle = Bundle()
        bundle.putInt("downType", downType)
        bundle.putInt("index", position)
        fragment.arguments = bundle
        return fragment
    }
}
