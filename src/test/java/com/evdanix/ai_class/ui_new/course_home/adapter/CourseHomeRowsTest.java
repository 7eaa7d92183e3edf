/*
 * Binds CourseServiceAdapter and CourseTcpAdapter by hand and records every tap as position, item
 * and code. A service tile reports code 5 with the tile itself as the item, and an agreement row
 * reports code 6. Both holders are created with view type 1.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.DropoutNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.IntegralCenterNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The class home's service tiles and agreement rows: what they show and the action code a tap reports. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> taps = new ArrayList<>();

    @Test
    public void aTileShowsItsStatusAndReportsCodeFive() {
        DropoutNew dropout = new DropoutNew();
        // Status 1 is what leaves the state icon visible on the bound tile.
        dropout.setStatus(1);
        IntegralCenterNew hidden = new IntegralCenterNew();
        // setShow(false) keeps the tile in the list, but the adapter binds its root as GONE, so
        // positions stay as given.
        hidden.setShow(false);
        List<AbsServiceNew> tiles = Arrays.asList(dropout, hidden);
        CourseServiceAdapter adapter = new CourseServiceAdapter(context, tiles, (p, item, code) -> taps.add(new Object[] {p, item, code}));
        CourseServiceAdapter.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(context), 1);
        adapter.onBindViewHolder(first, 0);
        assertEquals("休学申请", ((TextView) first.itemView.findViewById(R.id.tv_item_service)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.iv_item_service_state).getVisibility());
        // The click target is v_service_replace, not the row's itemView.
        first.itemView.findViewById(R.id.v_service_replace).performClick();
        assertSame(dropout, taps.get(0)[1]);
        assertEquals(5, taps.get(0)[2]);

        CourseServiceAdapter.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(context), 1);
        adapter.onBindViewHolder(second, 1);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.ctl_service_item_root).getVisibility());
    }

    @Test
    public void anExpiredAgreementIsGreyedAndReportsCodeSix() {
        // Built with state 2 and the third argument as its status text, which binds the name in
        // cl_909399, shows iv_mock_tip_no and hides the info text.
        TcpBean expired = new TcpBean("《课程协议》", "", "已失效", 2);
        CourseTcpAdapter adapter = new CourseTcpAdapter(context, Arrays.asList(expired), (p, item, code) -> taps.add(new Object[] {p, item, code}));
        CourseTcpAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_mock_tip_no).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_tcp_info).getVisibility());
        assertEquals(context.getColor(R.color.cl_909399), ((TextView) row.itemView.findViewById(R.id.tv_tcp_name)).getCurrentTextColor());
        // Unlike the service tile, the agreement row takes the click on its whole itemView.
        row.itemView.performClick();
        assertEquals(6, taps.get(0)[2]);
    }
}
