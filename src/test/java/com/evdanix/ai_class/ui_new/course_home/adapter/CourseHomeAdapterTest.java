/*
 * Drives CourseHomeAdapter directly. It maps each list item to a view type, binds a mock-exam
 * row's name, score and button text from the exam times and record, and reports taps through the
 * listener as position, item and code. Each tap is stored in taps as that triple, so tests read
 * the message and code a click produced. Fresco is process-wide, so setUp initializes it only when
 * hasBeenInitialized says it is not yet set up.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The class home list: the row each item makes, and the mock-exam row's score and exam button. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> taps = new ArrayList<>();

    @Before
    public void setUp() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    /**
     * Creates the holder for the view type at that position, with a bare FrameLayout as parent,
     * then binds it: the same two calls RecyclerView makes.
     */
    private CourseHomeAdapter.ViewHolder bind(CourseHomeAdapter adapter, int position) {
        CourseHomeAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aHandedInMockShowsItsScoreAndTellsWhenTheReportComes() {
        long now = System.currentTimeMillis();
        // The exam ran from two hours ago to one hour ago, and its report is due a day from now;
        // paperStatus 3 with writeStatus 100 is the handed-in record.
        MockExamBean mock = new Gson().fromJson("{\"id\":7,\"paperId\":70,\"name\":\"模考一\",\"examStartTime\":" + (now - 7200000)
                + ",\"examEndTime\":" + (now - 3600000) + ",\"reportTime\":" + (now + 86400000)
                + ",\"classMockExamRecordBean\":{\"mockId\":7,\"paperStatus\":3,\"writeStatus\":100,\"score\":87.46}}", MockExamBean.class);
        List<Object> rows = new ArrayList<>(Arrays.asList("learn", new FunctionBean(), new TitleBean("服务"), new MockAndPdfBean(mock, false)));
        CourseHomeAdapter adapter = new CourseHomeAdapter(context, rows, (p, item, code) -> taps.add(new Object[] {p, item, code}));
        assertEquals(CourseHomeAdapter.LEARN_ADP, adapter.getItemViewType(0));
        assertEquals(CourseHomeAdapter.FUNCTION_ADP, adapter.getItemViewType(1));
        assertEquals(CourseHomeAdapter.ITEM_TITLE_ADP, adapter.getItemViewType(2));
        // Four items give five positions: position 4 lies past the list and is the trailing
        // LAST_ADP row.
        assertEquals(CourseHomeAdapter.LAST_ADP, adapter.getItemViewType(4));

        CourseHomeAdapter.ViewHolder row = bind(adapter, 3);
        assertEquals("模考一", ((TextView) row.itemView.findViewById(R.id.tv_mock_name)).getText().toString());
        // The score 87.46 is shown with one decimal as 87.5.
        assertEquals("87.5", ((TextView) row.itemView.findViewById(R.id.tv_mock_score_num)).getText().toString());
        assertEquals("查看报告", ((TextView) row.itemView.findViewById(R.id.tv_mock_exam_bt)).getText().toString());
        row.itemView.findViewById(R.id.v_exam_click).performClick();
        // Since reportTime is still ahead, the click reports MOCK_ADP_JUMP_TOAST with the toast
        // text as the item rather than opening the report.
        assertEquals(CourseHomeAdapter.MOCK_ADP_JUMP_TOAST, taps.get(0)[2]);
        assertTrue(((String) taps.get(0)[1]).startsWith("报告将于"));
    }

    @Test
    public void aMockNotStartedWaitsAndHidesTheScore() {
        long now = System.currentTimeMillis();
        // The start is an hour away and no name or record is given, so the row falls back to the
        // ai_mock_exam string and has no score to show.
        MockExamBean mock = new Gson().fromJson("{\"id\":8,\"paperId\":80,\"examStartTime\":" + (now + 3600000)
                + ",\"examEndTime\":" + (now + 7200000) + "}", MockExamBean.class);
        List<Object> rows = new ArrayList<>(Arrays.asList("learn", new MockAndPdfBean(mock, false)));
        CourseHomeAdapter adapter = new CourseHomeAdapter(context, rows, (p, item, code) -> taps.add(new Object[] {p, item, code}));
        CourseHomeAdapter.ViewHolder row = bind(adapter, 1);
        assertEquals(context.getString(R.string.ai_mock_exam), ((TextView) row.itemView.findViewById(R.id.tv_mock_name)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_mock_score_num).getVisibility());
        assertEquals("等待考试", ((TextView) row.itemView.findViewById(R.id.tv_mock_exam_bt)).getText().toString());
        row.itemView.findViewById(R.id.v_exam_click).performClick();
        // Before the start, the click passes the not-started message as the item.
        assertEquals("考试尚未开始", taps.get(0)[1]);
    }
}
