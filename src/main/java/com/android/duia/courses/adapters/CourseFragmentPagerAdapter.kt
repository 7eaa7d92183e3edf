/*
 * Hands the pager a fixed list of fragments and their titles by index. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and the others stay
 * STARTED.
 */
package com.android.duia.courses.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The course tab's pages, in order, with the titles the tab strip shows. */
class CourseFragmentPagerAdapter<T : Fragment>(
    private val fragments: List<T>,
    private val titles: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    /**
     * titles needs at least as many entries as fragments, or this throws IndexOutOfBoundsException
     * for the later pages.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
