/*
 * Checks the study calendar against a local ApiStandInServer seeded with three lesson rows for the
 * current month: two for user 7 on LESSON_DAY and one for user 8 on OTHER_DAY. setUp starts the
 * server, puts its address under HttpConfig's host key and saves user 7 as logged in; tearDown
 * undoes all three. The test opens the activity and polls until the LESSON_DAY cell shows its
 * lesson marker. It then taps that cell and reads the lesson list.
 */
package com.evdanix.ai_class.ui.studycalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The study calendar marks this month's days on which the server has lessons for the user; a tapped day lists its lessons. */
@RunWith(RobolectricTestRunner.class)
public class StudyCalendarActivityTest {

    /** A day of this month other than today (which the calendar selects on opening), and the next one. */
    private static final int LESSON_DAY = LocalDate.now().getDayOfMonth() % 28 + 1;
    /**
     * Both values stay in 1..28, so they exist in every month, and neither is today: today 15
     * gives 16 and 17, today 28 gives 1 and 2, and today 31 gives 4 and 5.
     */
    private static final int OTHER_DAY = LESSON_DAY % 28 + 1;

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // as the app's start does once consent is given: the login store is this application's
        AppInitManager.getInstance().initLogin(app);
        // Keeps the "yyyy-MM-" prefix of the ISO date, so appending day(n) builds a date in this
        // month.
        String month = LocalDate.now().toString().substring(0, 8);
        // The user 8 row is the only entry on OTHER_DAY, so for user 7 that day must stay
        // unmarked.
        String data = "{\"calendar_courses\":["
                + "{\"userId\":7,\"date\":\"" + month + day(LESSON_DAY) + "\",\"classId\":1,\"courseId\":501,\"courseName\":\"图形推理\",\"classTypeName\":\"行测班\",\"state\":3},"
                + "{\"userId\":7,\"date\":\"" + month + day(LESSON_DAY) + "\",\"classId\":1,\"courseId\":502,\"courseName\":\"数量关系\",\"classTypeName\":\"行测班\",\"state\":1},"
                + "{\"userId\":8,\"date\":\"" + month + day(OTHER_DAY) + "\",\"classId\":2,\"courseId\":601,\"courseName\":\"别人的课\",\"state\":1}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        // start() returns the server's base address, which is published under the key HttpConfig
        // names; tearDown clears it again.
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setToken("token-7");
        // The calendar is read for this saved user, which is why user 7's rows are expected and
        // user 8's are not.
        LoginManager.getInstance().saveUser(app, user);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void daysWithLessonsAreMarkedAndATappedDayListsItsLessons() throws Exception {
        StudyCalendarActivity activity = Robolectric.buildActivity(StudyCalendarActivity.class).setup().get();
        // declared in the manifest (the package manager knows it)
        activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        RecyclerView days = activity.findViewById(R.id.study_calendar_rv);
        View cell = null;
        // Polls up to 200 times, 50 ms apart (about 10 seconds). Each round runs the main looper's
        // posted work, such as handling the server response. It then lays the grid out again and
        // looks the cell up afresh, because a cell view found earlier may have been rebound.
        for (int i = 0; i < 200 && (cell == null || cell.findViewById(R.id.study_calendar_day_course_v).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cell = dayCell(days, LESSON_DAY);
        }
        assertEquals(View.VISIBLE, cell.findViewById(R.id.study_calendar_day_course_v).getVisibility());
        assertEquals(View.INVISIBLE, dayCell(days, OTHER_DAY).findViewById(R.id.study_calendar_day_course_v).getVisibility());

        cell.performClick();
        RecyclerView lessons = activity.findViewById(R.id.study_calendar_course_rv);
        // Lays out the lesson list so that its first row view exists for getChildAt(0); the count
        // itself comes from the adapter.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 1080, 1920);
        assertEquals(2, lessons.getAdapter().getItemCount());
        // 图形推理 (course 501) is expected first, in the order the server holds the two LESSON_DAY
        // lessons.
        assertEquals("图形推理", ((TextView) lessons.getChildAt(0).findViewById(R.id.study_calendar_course_name_tv)).getText().toString());
    }

    /**
     * Pads to two digits to match the date format: 5 gives "05" and 16 gives "16".
     */
    private static String day(int day) {
        return (day < 10 ? "0" : "") + day;
    }

    /**
     * Lays the day grid out at 1080x1920 so its cells are bound views. Returns the first child
     * whose day label is exactly the number, or null when no bound cell shows it.
     */
    private static View dayCell(RecyclerView days, int day) {
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (String.valueOf(day).equals(((TextView) days.getChildAt(i).findViewById(R.id.study_calendar_day_tv)).getText().toString())) {
                return days.getChildAt(i);
            }
        }
        return null;
    }
}
