/*
 * Lists the user's done papers as plain text rows inside a scroll view, fetching again on every
 * resume and whenever a filter is chosen. load builds the request map; on an answer with state 0,
 * show clears the rows and fills them again. The request is bound to the view's lifetime, so
 * answers that arrive after the view is gone are dropped.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.qbankbase.a.QbankApi;
import com.evdanix.qbankbase.a.QbankUserInfo;
import com.evdanix.qbankbase.bean.TestRecordVo;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

/** The papers the user has done, of the filter's paper type (12: all): one line a paper with its score. */
public class QbankTestRecordFragment extends QbankBaseFragment {

    /**
     * Starts at 12, the all filter, and lasts only as long as this instance.
     */
    private int currentType = 12;
    private LinearLayout rows;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public void selectedFilter(int type) {
        currentType = type;
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("a", QbankUserInfo.getInstance().getSkuCode());
        params.put("b", QbankUserInfo.getInstance().getSubjectCode());
        params.put("c", currentType);
        params.put("userId", UserInfoHelper.getUserId());
        ServiceGenerator.getService(QbankApi.class).testRecords(params)
                .compose(RxSchedulers.compose())
                .compose(bindToLifecycle())
                .subscribe(model -> {
                    // The null check on rows covers an answer that arrives before onCreateView; a
                    // non-zero state or an error leaves the current rows as they are.
                    if (model.getState() == 0 && rows != null) {
                        show(model.getResInfo());
                    }
                }, e -> { });
    }

    private void show(TestRecordVo vo) {
        // Clears first, so a null or empty page leaves an empty list rather than the old rows.
        rows.removeAllViews();
        if (vo == null || vo.as == null) {
            return;
        }
        for (TestRecordVo.TestRecord record : vo.as) {
            TextView line = new TextView(rows.getContext());
            // e.g. a record named Mock 1 with a score of 90.5 shows "Mock 1  90.5分".
            line.setText(record.b + "  " + record.d + "分");
            rows.addView(line);
        }
    }
}
