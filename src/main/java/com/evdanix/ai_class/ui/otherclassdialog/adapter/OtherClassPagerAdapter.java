/*
 * Feeds an IndicatorViewPager seven day tabs and seven DayFragments. The constructor fixes today
 * once by formatting now and parsing it back with the "yyyy-MM-dd" pattern. Each page's date is
 * today plus whole days, passed in the fragment's arguments together with the class and jumpType.
 * Each DayFragment asks the server for that day's sit-in classes when its view is made, and fills
 * a plain vertical LinearLayout with one TextView per class.
 */
package com.evdanix.ai_class.ui.otherclassdialog.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.user.UserInfoHelper;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The other-classes panel of a class's home: one tab a day (today and the six days after), each page the
 * classes of the same class type the user may sit in on that day; a tap opens the class (OtherActivity).
 */
public class OtherClassPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the long literal keeps day offsets such as position * DAY
     * in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final ClassListBean classListBean;
    private final int jumpType;
    private final long today;

    public OtherClassPagerAdapter(FragmentManager fm, ClassListBean classListBean, int jumpType) {
        super(fm);
        this.classListBean = classListBean;
        this.jumpType = jumpType;
        // Fixed when the adapter is built, so pages keep their dates even if the adapter outlives
        // midnight.
        this.today = DateUtils2.parseTime(DateUtils2.formatDate(System.currentTimeMillis()), "yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // convertView is reused when given, so only a new tab inflates the layout, whose root
            // must be a TextView for the cast below. Example: position 3 is labelled with the day
            // at today + 3 × 86,400,000 ms in MM-dd form, while position 0 reads 今天.
            convertView = LayoutInflater.from(container.getContext()).inflate(AiClassRes.LayoutRes.ai_view_tab_top, container, false);
        }
        ((TextView) convertView).setText(position == 0 ? "今天" : DateUtils2.formatDate(today + position * DAY, "MM-dd"));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment on each call; its day comes only from the arguments, so it can be rebuilt
        // from them.
        DayFragment fragment = new DayFragment();
        Bundle args = new Bundle();
        args.putParcelable("classBean", classListBean);
        // The page's day is today plus position days; for example, page 2 starts at today +
        // 172,800,000 ms.
        args.putLong("startDate", today + position * DAY);
        args.putInt("jumpType", jumpType);
        fragment.setArguments(args);
        return fragment;
    }

    /** One day's classes to sit in on. */
    public static class DayFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The list is returned at once and filled when the answer comes; the request runs each
            // time the view is made, and its rows go into that new list.
            final LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            // requireArguments throws when no arguments were set; getFragmentForPage always sets
            // them.
            final ClassListBean classBean = requireArguments().getParcelable("classBean");
            ServiceGenerator.getService(ClassApi.class)
                    .getSitInOnClasses(classBean.getClassTypeId(), classBean.getClassId(), requireArguments().getLong("startDate"), UserInfoHelper.getUserId())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<OtherClassListBean>() {
                        @Override
                        protected void onSuccess(OtherClassListBean data) {
                            // A null answer, a null list and an empty list all show the one empty
                            // line.
                            if (data == null || data.getClassList() == null || data.getClassList().isEmpty()) {
                                TextView empty = new TextView(list.getContext());
                                empty.setText("暂无可旁听的班级");
                                list.addView(empty);
                                return;
                            }
                            for (final OtherClassBean other : data.getClassList()) {
                                TextView row = new TextView(list.getContext());
                                // setPadding takes pixels, so these gaps change size with screen
                                // density.
                                row.setPadding(32, 24, 32, 24);
                                // A null username shows as nothing after the class number and the
                                // two spaces.
                                row.setText(other.getClassNo() + "  " + (other.getUsername() == null ? "" : other.getUsername()));
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tapped row's class and the panel's class both go to
                                        // OtherActivity, with the panel class's id as classId.
                                        Intent intent = new Intent(v.getContext(), OtherActivity.class);
                                        intent.putExtra("classId", classBean.getClassId());
                                        intent.putExtra("classBean", classBean);
                                        intent.putExtra("otherClassBean", other);
                                        startActivity(intent);
                                    }
                                });
                                list.addView(row);
                            }
                        }
                    });
            return list;
        }
    }
}
