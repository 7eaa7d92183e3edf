/*
 * Builds one fragment per pager position by matching that position's title against string
 * resources, so the order of tabs follows the given title list. Any title that matches none of the
 * resources gets a home page fragment. The page count is the number of titles.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.R

class ForumVPAdapter(
  private val fm : FragmentManager,
  private val context: Context,
  private val titlesStr: List<String>
) : FragmentPagerAdapter(fm) {
    /**
     * Each fragment that getItem creates is appended here, so the list grows by one per getItem
     * call.
     */
    private var fragments: MutableList<Fragment> = arrayListOf<Fragment>()

    override fun getItem(position: Int): Fragment {
        // Titles are compared with the localized strings at call time. For example, a title equal
        // to the lt_forum_fm_tip_shai_zheng string yields a ForumShaiZhengFragment. A position
        // outside the list throws.
        return when(titlesStr[position]){
            context.getString(R.string.lt_forum_fm_tip_home_page) -> {
                ForumHomePageFragment().also {
                    fragments.add(it)
                }
            }
            context.getString(R.string.lt_forum_fm_tip_qiu_zhu) -> {
                ForumQiuZhuFragment().also {
                    fragments.add(it)
                }
            }
            context.getString(R.string.lt_forum_fm_tip_dian_tai) -> {
                ForumDianTaiFragment().also {
                    fragments.add(it)
                }
            }
            context.getString(R.string.lt_forum_fm_tip_shai_zheng) -> {
                ForumShaiZhengFragment().also {
                    fragments.add(it)
                }
            }
            else -> ForumHomePageFragment().also {
                fragments.add(it)
            }
        }
    }

    override fun getCount(): Int {
        return titlesStr.size
    }
}
