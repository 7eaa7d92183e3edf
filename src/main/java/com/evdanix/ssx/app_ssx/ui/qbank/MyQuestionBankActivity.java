/*
 * Hosts three question-bank list fragments in a ViewPager under a sliding tab strip, and opens a
 * filter popup when a tab is clicked. Each popup is given one of two filter lists loaded in
 * initViewModel. Choosing an item stores its type in a per-tab field and passes it to that tab's
 * fragment through selectedFilter. The fragment comes from QbFragmentAdapter, which keeps its list
 * in step with the instances the FragmentManager actually attaches. A gray cover view appears on
 * each tab click and is hidden by the popup's dismiss listener.
 */
package com.evdanix.ssx.app_ssx.ui.qbank;

import android.content.res.Resources;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.d.QbankUtils;
import com.evdanix.qbankbase.d.t;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordFragment;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.c.b_2;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.ui.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ssx/user/MyQuestionBankActivity")
public class MyQuestionBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyQuestionBankActivity.class.getSimpleName();

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private List<String> titles = new ArrayList<>();
    private QbFragmentAdapter qbFragmentAdapter;
    /**
     * Used by both the error-list tab and the collection tab; filterTestItems serves only the
     * test-record tab. Both lists are read when a tab is clicked, so they only need to be loaded
     * before the first click.
     */
    private List<QbankListFilterVo.FilterItem> filterItems;
    private List<QbankListFilterVo.FilterItem> filterTestItems;
    private a_2 myQbankTypeAdapter;
    private com.evdanix.ssx.lib_common.ui.dialog.a_2 customPopWindow;
    private View selectTabView;
    private TextView bar_title;
    private TextView back_title;
    private View vCover;

    /**
     * Holds the last chosen filter type for each tab. It is passed with the list each time that
     * tab's popup opens and is overwritten when an item is picked, so the value carries over
     * between popups; the test tab starts at 12 and the other two tabs at -1.
     */
    private int mErrorFilterType = -1;

    private int mTestFilterType = 12;
    private int mCollectFilterType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_my_question_bank;
    }

    @Override
    public void initView() {
        super.initView();
        // These dark colors are used only in the branch where t.a(this).b() is non-zero.
        final int colorTheme = Color.parseColor("#1f1f1f");
        final int colorNightTitle = Color.parseColor("#999999");

        bar_title = (TextView) findViewById(R.id.ss_bar_title);
        findViewById(R.id.ssx_bar_back).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.ssx_qb_viewpager);
        vCover = findViewById(R.id.ssx_cover_gray);
        vCover.setOnClickListener(this);
        // The order must match the adapter's fragment list (error list, test records, collection),
        // because getPageTitle indexes this list by pager position.
        titles.add("错题集");
        titles.add("做题记录");
        titles.add("习题收藏");
        bar_title.setText(R.string.ssx_my_subject);
        qbFragmentAdapter = new QbFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(qbFragmentAdapter);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.ssx_qb_sliding_tabs);

        // A zero result picks the plain tab indicator layout and any other value picks the
        // night-named layout; the same test below applies the dark colors.
        if (t.a(MyQuestionBankActivity.this).b() == 0) {
            mSlidingTabLayout.a(R.layout.ssx_qb_tab_indicator, android.R.id.text1);
        } else {
            mSlidingTabLayout.a(R.layout.ssx_qb_tab_night_indicator, android.R.id.text1);
        }

        final Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.main_theme_color));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setStripSpec(SlidingTabLayout.DrawStripSpec.a(0x5A, 0x80000000));
        mSlidingTabLayout.setViewPager(mViewPager);
        // This runs after setViewPager, so the tab strip reflects the starting page. Without a
        // "tab" extra the first page shows, and ViewPager clamps values outside 0..2.
        mViewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));

        // Inflated without a parent because it becomes the popup's content, not part of the
        // activity layout.
        View filterView = LayoutInflater.from(this).inflate(R.layout.ssx_qb_type_filter, null);
        final View clTitle = findViewById(R.id.cl_title);
        final View vDivider = findViewById(R.id.ssx_title_divider);

        if (t.a(MyQuestionBankActivity.this).b() != 0) {
            mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.ssx_night_white));
            bar_title.setTextColor(colorNightTitle);
            clTitle.setBackgroundColor(colorTheme);
            mSlidingTabLayout.setBackgroundColor(colorTheme);
            vDivider.setBackgroundColor(Color.parseColor("#343434"));
            filterView.setBackgroundResource(R.drawable.ssx_nav_filtering_pop_night);
        }

        RecyclerView rvFilter = (RecyclerView) filterView.findViewById(R.id.ssx_rv_qb_filter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        myQbankTypeAdapter = new a_2();
        rvFilter.setAdapter(myQbankTypeAdapter);
        // The dismiss listener hides vCover again, undoing the setVisibility(VISIBLE) that each
        // tab click performs.
        customPopWindow = new com.evdanix.ssx.lib_common.ui.dialog.a_2.a_3(this).a(filterView)
                .a(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        vCover.setVisibility(View.GONE);
                    }
                }).a();
        mSlidingTabLayout.setOnClickTabItemListener(new SlidingTabLayout.b_2() {
            @Override
            public void a(View v, int postion) {
                selectTabView = v;
                vCover.setVisibility(View.VISIBLE);

                if (postion == 0) {
                    final QbankErrorListFragment fragment = (QbankErrorListFragment) qbFragmentAdapter.getFragment(postion);
                    myQbankTypeAdapter.a(filterItems, mErrorFilterType);
                    customPopWindow.a(v, 40, 40);
                    myQbankTypeAdapter.a(new b_2() {
                        @Override
                        public void onItem(RecyclerView.ViewHolder rvh, Object o, int position) {
                            selectFilter(rvh, (QbankListFilterVo.FilterItem) o, position);
                        }

                        public void selectFilter(RecyclerView.ViewHolder rvh, QbankListFilterVo.FilterItem o, int position) {
                            // The field is updated before selectedFilter runs, so the next time
                            // this tab's popup opens it is passed the new type.
                            mErrorFilterType = o.getType();
                            fragment.selectedFilter(mErrorFilterType);

                            customPopWindow.a();
                        }
                    });
                } else if (postion == 1) {
                    final QbankTestRecordFragment fragment = (QbankTestRecordFragment) qbFragmentAdapter.getFragment(postion);
                    myQbankTypeAdapter.a(filterTestItems, mTestFilterType);
                    customPopWindow.a(v, 0, 20);
                    myQbankTypeAdapter.a(new b_2() {
                        @Override
                        public void onItem(RecyclerView.ViewHolder rvh, Object o, int position) {
                            selectFilter(rvh, (QbankListFilterVo.FilterItem) o, position);
                        }

                        public void selectFilter(RecyclerView.ViewHolder rvh, QbankListFilterVo.FilterItem o, int position) {
                            mTestFilterType = o.getType();
                            fragment.selectedFilter(mTestFilterType);
                            customPopWindow.a();
                        }
                    });
                } else if (postion == 2) {
                    final QbankCollectListFragment fragment = (QbankCollectListFragment) qbFragmentAdapter.getFragment(postion);
                    myQbankTypeAdapter.a(filterItems, mCollectFilterType);
                    customPopWindow.a(v, -30, 20);
                    myQbankTypeAdapter.a(new b_2() {
                        @Override
                        public void onItem(RecyclerView.ViewHolder rvh, Object o, int position) {
                            selectFilter(rvh, (QbankListFilterVo.FilterItem) o, position);
                        }

                        public void selectFilter(RecyclerView.ViewHolder rvh, QbankListFilterVo.FilterItem o, int position) {
                            mCollectFilterType = o.getType();
                            fragment.selectedFilter(mCollectFilterType);
                            customPopWindow.a();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        filterItems = QbankUtils.getFilterItems(MyQuestionBankActivity.this);
        filterTestItems = QbankUtils.getTestFilterItems(MyQuestionBankActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; clicks on vCover also arrive here and are consumed
        // with no further action.
        int id = v.getId();
        if (id == R.id.ssx_bar_back) {
            onBackPressed();
        }
    }

    /**
     * All three fragments are built once in the constructor. instantiateItem swaps in any instance
     * the FragmentManager restored, so getFragment returns the page actually attached.
     */
    private class QbFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Filled with three instances in the constructor. instantiateItem may overwrite entries
         * with restored instances, so reads should go through this list rather than a cached
         * reference.
         */
        List<QbankBaseFragment> fragments = new ArrayList<>();

        QbFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new QbankErrorListFragment());
            fragments.add(new QbankTestRecordFragment());
            fragments.add(new QbankCollectListFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is stored under this
            // position's tag, so once the FragmentManager restores pages these prebuilt instances
            // go unused.
            return fragments.get(position);
        }

        public QbankBaseFragment getFragment(int postion) {
            // Until instantiateItem has run for a position, this returns the unattached instance
            // built in the constructor.
            return fragments.get(postion);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because every fragment this adapter hands out, and so every one
            // restored for it, is a QbankBaseFragment subclass.
            QbankBaseFragment fragment = (QbankBaseFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as gone, so the pager
            // destroys and re-instantiates each one through instantiateItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // Always 3, since the list is filled in the constructor and set never changes its
            // size; titles must hold at least that many entries for getPageTitle.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
