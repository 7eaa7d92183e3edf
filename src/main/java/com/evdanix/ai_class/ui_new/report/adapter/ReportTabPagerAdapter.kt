/*
 * Drives a tabbed pager of four learning-report pages whose tab titles come from string resources
 * in a fixed order. Each page is a new LearnReportFragment, told its tab index and the class it
 * belongs to through its arguments Bundle. getCount follows the titles list, so the tab and page
 * counts stay equal.
 */
package com.evdanix.ai_class.ui_new.report.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.ui_new.report.view.LearnReportFragment
import com.evdanix.tool_core.helper.ContextHelper
import com.shizhefei.view.indicator.IndicatorViewPager

class ReportTabPagerAdapter(fragmentManager: FragmentManager?, classListBean: ClassListBean) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {


    private val titles = ArrayList<String>()
    private val classBean: ClassListBean

    init {
        titles.add(ContextHelper.context().getString(R.string.ai_report_sr_course))
        titles.add(ContextHelper.context().getString(R.string.ai_report_sr_work))
        titles.add(ContextHelper.context().getString(R.string.ai_report_sr_video))
        titles.add(ContextHelper.context().getString(R.string.ai_report_sr_qbank))
        classBean = classListBean
    }

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        // A recycled tab view is reused when offered. The layout's root must be a TextView for the
        // cast below to work.
        val view = convertView ?: LayoutInflater.from(ContextHelper.context()).inflate(R.layout.ai_view_report_tab, container, false)
        val textView: TextView = view as TextView
        textView.text = titles[position]
        val paint = textView.paint
        // Fake bold is cleared on every bind, including on reused tab views.
        paint.isFakeBoldText = false
        return view
    }

    /**
     * A new fragment is built on each call. The "index" argument matches the title order above, 0
     * to 3, and the same ClassListBean is passed as a Parcelable to every page.
     */
    override fun getFragmentForPage(position: Int): Fragment {
        val fragment = LearnReportFragment()
        val bundle = Bundle()
        bundle.putInt("index", position)
        bundle.putParcelable("classBean", classBean)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Returns -1 for every object, whichever fragment is asked about.
     */
    override fun getItemPosition(obj: Any?): Int {
        return -1
    }
}
