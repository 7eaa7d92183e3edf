/*
 * Covers two screens the host opens directly. LogisticsDetailsActivity is reached through its
 * companion go method from a plain host activity. The intent it starts is then fed into a real
 * build of the page, so the test covers both how the parcel is packed into the intent and how the
 * page reads it back. PlanningActivity only needs a tap on its back view to finish.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.LogisticsDetailsActivity;
import com.evdanix.ssx.app_ssx.ui.planning.PlanningActivity;
import com.evdanix.ssx.lib_common.ssx.bean.UserMailList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user module's plain screens that the host opens. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Test
    public void theLogisticsPageShowsTheParcelAndItsSteps() {
        // The parcel has a status, a courier and a number, plus two trace steps that the list
        // should show as two items.
        UserMailList mail = new UserMailList();
        mail.status = "运输中";
        mail.expressChoose = "顺丰";
        mail.courierNum = "SF100";
        mail.traces = new ArrayList<>();
        for (String where : new String[]{"北京转运中心", "已揽收"}) {
            UserMailList.Trace t = new UserMailList.Trace();
            t.time = "2026-12-01";
            t.context = where;
            mail.traces.add(t);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // go only queues a start on the host. The page itself is built from the captured intent on
        // the next lines.
        LogisticsDetailsActivity.Companion.go(host, mail);
        Intent started = shadowOf(host).getNextStartedActivity();

        Activity page = Robolectric.buildActivity(LogisticsDetailsActivity.class, started).setup().get();

        assertEquals("运输中", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("SF100", ((TextView) page.findViewById(R.id.tv_payNum)).getText().toString());
        // The adapter holds one item per trace.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void thePlanningPictureClosesWithItsBackButton() {
        Activity page = Robolectric.buildActivity(PlanningActivity.class).setup().get();
        page.findViewById(R.id.planning_back).performClick();
        assertTrue(page.isFinishing());
    }
}
