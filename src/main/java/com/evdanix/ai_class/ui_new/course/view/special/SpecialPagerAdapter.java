/*
 * Supplies two tabs, course and work, to an IndicatorViewPager. Each tab's fragment is created on
 * first request and then cached. getViewForTab sizes tab labels to their text. setChapters pushes
 * chapters only to fragments that already exist, and the work tab gets a filtered list.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.AiClassRes.LayoutRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.course.view.work.WorkFragment;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class SpecialPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

  private String[] tabTitles = {"课程","作业"};
  private SpecialCourseFragment specialFragment;
  private WorkFragment workFragment;

  public SpecialPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return tabTitles.length;
  }

  @Override public View getViewForTab(int position, View convertView,
      ViewGroup container) {
    if (convertView == null) {
      convertView = LayoutInflater.from(ContextHelper.getContext()).inflate
          (LayoutRes.ai_view_tab_top, container, false);
    }
    TextView textView = (TextView) convertView;
    textView.setText(tabTitles[position]);
    // Width is the text's right edge times 1.3 plus 20dp. For example, an 84 px label at density 3
    // gives 109 + 60 = 169 px.
    textView.setWidth((int) (measureTabTextWidth(textView) * 1.3f) + CollectionUtils.dp2px(20));
    return textView;
  }

  @Override
  public Fragment getFragmentForPage(int position) {
    // Any position other than 0 maps to the work fragment.
    if (position == 0) {
      if (specialFragment == null){
        specialFragment = new SpecialCourseFragment();
      }
      return  specialFragment;
    } else {
      if (workFragment == null){
        workFragment = new WorkFragment();
      }
      return  workFragment;
    }
  }

  /**
   * Returns null for a page whose fragment getFragmentForPage has not yet created.
   */
  public ClassBaseFragment getFragment(int position){
    if (position == 0){
      return specialFragment;
    }else {
      return workFragment;
    }
  }

  private int measureTabTextWidth(TextView textView) {
    if (textView == null){
      return 0;
    }
    Rect bounds = new Rect();
    String text = textView.getText().toString();
    Paint paint = textView.getPaint();
    paint.getTextBounds(text, 0, text.length(), bounds);
    // Adds the left offset so the width runs to the right edge of the glyph bounds.
    int width = bounds.left + bounds.width();
    return width;
  }

  public void setChapters(List<ChapterBean> chapterList, int currentIndex) {
    if (specialFragment != null){
      specialFragment.loadChapters(chapterList, currentIndex);
    }
    if (workFragment != null){
      // The work tab gets only the chapters kept by filterPurchasedChapters. When that list has no
      // items, 2 is passed instead of currentIndex.
      CoursePresenter presenter = new CoursePresenter();
      chapterList = presenter.filterPurchasedChapters(chapterList);
      workFragment.loadChapters(chapterList,
          !CollectionUtils.hasItems(chapterList) ? 2 : currentIndex);
    }
  }
}
