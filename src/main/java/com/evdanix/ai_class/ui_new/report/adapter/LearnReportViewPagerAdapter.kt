/*
 * Drives a tabbed pager for the learning report. Four tab titles come from string resources. Each
 * page is a new LearnReportFragment that is given its tab index and the shared class bean, and
 * each tab is a TextView showing the matching title. The title list sets the page count, so
 * setUpdateData can change both the labels and the number of pages. Because getItemPosition
 * reports every page as gone, that refresh rebuilds all fragments instead of reusing them.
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
import com.evdanix.ai_class.ui_new.report.view.LearnReportFragment
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.shizhefei.view.indicator.IndicatorViewPager

class LearnReportViewPagerAdapter(fragmentManager: FragmentManager?,classListBean: ClassListBean) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
    var mList: List<String> = arrayListOf<String>(ContextHolder.context().getString(R.string.ai_report_sr_course),
            ContextHolder.context().getString(R.string.ai_report_sr_work),
            ContextHolder.context().getString(R.string.ai_report_sr_video),
            ContextHolder.context().getString(R.string.ai_report_sr_qbank));
    var classListBean:ClassListBean
    init {
        this.classListBean = classListBean
    }
    override fun getCount(): Int {
        return mList.size
    }

    override fun getFragmentForPage(position: Int): Fragment {
        var fragment = LearnReportFragment()

        var bundle = Bundle()
        // Page 0 gets index 0 and so on, and every page receives the same classListBean.
        bundle.putInt("index", position)
        bundle.putParcelable("classBean", classListBean)
        fragment.arguments = bundle


        return fragment
    }

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {

        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHolder.context()).inflate(R.layout.ai_view_report_tab, container, false)
        }

        // The cast assumes the root of ai_view_report_tab is a TextView; any other root throws
        // ClassCastException here.
        val textView= convertView as TextView

        textView.text = mList[position]
        textView.paint.isFakeBoldText = false


        return convertView
    }

    override fun getItemPosition(`object`: Any?): Int {
        // POSITION_NONE：刷新时重建所有页面
        return -1
    }

    fun setUpdateData(list: List<String>){
        mList = list
        notifyDataSetChanged()
    }
}
