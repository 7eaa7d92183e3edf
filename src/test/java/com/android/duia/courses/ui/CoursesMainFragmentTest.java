/*
 * Tests the course tab inside a Robolectric FragmentActivity. setUp starts the server with the
 * JSON in DATA, points the app at it through the ssx.api.host property, sets the sku to 5 and
 * commits the tab synchronously. tearDown logs out and undoes the property and the server. Each
 * test waits on the main looper until lists fill and forces a fixed layout so view holders exist.
 * It then checks titles and row texts, the broadcast a tap sends, the calendar event a booking
 * writes, or a reload of the user's classes.
 */
package com.android.duia.courses.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.R;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.living.sdk.living.play.view.LivingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.ApiStandInServer;

/** The course tab, added to a plain activity as the main screen's presenter adds it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoursesMainFragmentTest {
    /**
     * Local midnight of the run day in epoch milliseconds, so every class in DATA falls on today
     * in any time zone.
     */
    private static final long TODAY = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    /**
     * Three public classes and three goods. Ids 13 and 23 carry sku 6, so with sku 5 they must not
     * appear. ClassSoon (23:00, states 0) is bookable, while ClassLive (00:00 to 23:59, states 1)
     * is under way. courseType 0 marks a system course and 1 a special one.
     */
    private static final String DATA = "{\"public_classes\":["
            + "{\"id\":11,\"skuId\":5,\"title\":\"ClassSoon\",\"startDate\":" + TODAY + ",\"startTime\":\"23:00\",\"endTime\":\"23:30\",\"states\":0},"
            + "{\"id\":12,\"skuId\":5,\"title\":\"ClassLive\",\"startDate\":" + TODAY + ",\"startTime\":\"00:00\",\"endTime\":\"23:59\",\"states\":1},"
            + "{\"id\":13,\"skuId\":6,\"title\":\"OtherSku\",\"startDate\":" + TODAY + ",\"startTime\":\"20:00\",\"endTime\":\"21:00\",\"states\":0}],"
            + "\"goods\":[{\"id\":21,\"skuId\":5,\"courseType\":0,\"name\":\"SystemA\",\"costPrice\":99},"
            + "{\"id\":22,\"skuId\":5,\"courseType\":1,\"name\":\"SpecialB\",\"costPrice\":0,\"enrollNum\":3,\"classStart\":" + LocalDate.of(2100, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + "},"
            + "{\"id\":23,\"skuId\":6,\"courseType\":1,\"name\":\"OtherSpecial\"}]}";

    private ApiStandInServer server;
    private FragmentActivity activity;
    private CoursesMainFragment tab;

    @Before
    public void setUp() throws Exception {
        // The server reads DATA from a stream; start() returns the host that the property below
        // hands to the app.
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        // Sku 5 decides which rows of DATA the tab keeps.
        AppChannelUtil.setSku(RuntimeEnvironment.getApplication(), 5);
        // as the app's start does: the course rows show pictures through Fresco
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // setup() takes the activity through create, start and resume, so the tab can be committed
        // immediately.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new CoursesMainFragment();
        // commitNow attaches the tab before setUp returns, so each test starts with its view
        // created.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @After
    public void tearDown() {
        // Logging out keeps a login made in one test from leaking into the next; the property and
        // the server are reset likewise.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void eachPageListsTheSkusCoursesFromTheServer() throws Exception {
        ViewPager pager = tab.requireView().findViewById(R.id.ssx_course_vp_tab_host);
        // With the public tab on, there are four pages, and page 1 is the public classes.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("公开课", pager.getAdapter().getPageTitle(1));
        // logged out: the tab opens on the public classes
        assertEquals(1, pager.getCurrentItem());
        // Three rows are the two sku-5 classes plus the no-more row; OtherSku is filtered out.
        assertEquals("[ClassSoon, ClassLive]", titles(page(PublicClassFragment.class), R.id.ssx_course_tv_public_title, 3).toString());
        // Two rows are SpecialB plus the no-more row; OtherSpecial, with sku 6, is absent.
        assertEquals("[SpecialB]", titles(page(SpecialCoursesFragment.class), R.id.ssx_course_tv_item_special_title, 2).toString());
        assertEquals("[SystemA]", titles(page(SystemClassFragment.class), R.id.ssx_course_tv_item_special_title, 2).toString());
        // a course to start shows its period and start day, one under way says so; whole prices drop the decimals
        assertEquals("第03期即将开课，01月01日", rowText(page(SpecialCoursesFragment.class), R.id.ssx_course_tv_item_special_status));
        // SystemA, which has neither classStart nor enrollNum in DATA, reads as under way.
        assertEquals("课程进行中", rowText(page(SystemClassFragment.class), R.id.ssx_course_tv_item_special_status));
        // costPrice 99 becomes ¥99 with no decimal part.
        assertEquals("¥99", rowText(page(SystemClassFragment.class), R.id.ssx_course_v_item_special_price_real));

        // a system class opens its goods page (the app's course receiver hears which)
        List<Intent> asked = new ArrayList<>();
        // Registered before the click so the local broadcast is caught.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent);
            }
        }, new IntentFilter("COURSE_ACTION"));
        layout(page(SystemClassFragment.class)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ssx_course_v_item_special_bg).performClick();
        // LocalBroadcastManager delivers through the main looper; idling it runs onReceive before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // COURSE_JUMP_DETAIL in the bundle carries the goods id, which is 21 for SystemA.
        assertEquals(21, asked.get(0).getBundleExtra("COURSE_BUNDLE_NAME").getInt("COURSE_JUMP_DETAIL"));
    }

    @Test
    public void withThePublicTabTurnedOffTheTabOpensOnTheOtherPages() {
        // A static switch on the companion, so the finally block must turn it back on, or later
        // tests would see three pages.
        CoursesMainFragment.Companion.setPublicTabEnabled(false);
        try {
            CoursesMainFragment noPublic = new CoursesMainFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, noPublic).commitNow();
            ViewPager pager = noPublic.requireView().findViewById(R.id.ssx_course_vp_tab_host);
            // Without the public tab, three pages remain and the special courses move to position
            // 1.
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals("专题课", pager.getAdapter().getPageTitle(1));
            // The tab opens on page 0, and getPublicClassTabIndex reports -1 when there is no
            // public tab.
            assertEquals(0, pager.getCurrentItem());
            assertEquals(-1, CoursesMainFragment.Companion.getPublicClassTabIndex());
        } finally {
            CoursesMainFragment.Companion.setPublicTabEnabled(true);
        }
    }

    @Test
    public void bookingAPublicClassRecordsItAndAddsTheCalendarEvent() throws Exception {
        // Registers the in-memory calendar under the authority com.android.calendar, so calendar
        // writes land in its lists.
        CalendarProvider calendar = Robolectric.buildContentProvider(CalendarProvider.class).create("com.android.calendar").get();
        // Both calendar permissions are granted before the booking tries to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        RecyclerView list = page(PublicClassFragment.class);
        // Only waits for three rows and lays them out; the titles are not checked here.
        titles(list, R.id.ssx_course_tv_public_title, 3);
        TextView book = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ssx_course_tv_public_action);
        // Before login, the bookable class offers 预约 (book).
        assertEquals("预约", book.getText().toString());
        // the live class is not booked: its row enters the live room
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap on the live row is checked through the next activity that the application was
        // asked to start.
        assertEquals(LivingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setUsername("u7");
        // The booking below runs as the logged-in user 7.
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        book.performClick();
        // Booking completes asynchronously; each poll lays the list out again and finds the row
        // anew, rather than reading the old book view.
        waitFor(() -> "已预约".contentEquals(((TextView) layout(list).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ssx_course_tv_public_action)).getText()));
        // Exactly one event, so a booking writes once.
        assertEquals(1, calendar.events.size());
        assertEquals("<ClassSoon>开课了", calendar.events.get(0).getAsString("description"));
        // dtstart is the day's midnight plus 23 hours, ClassSoon's start: TODAY + 82,800,000 ms.
        assertEquals(TODAY + 23 * 3600_000L, (long) calendar.events.get(0).getAsLong("dtstart"));
    }

    @Test
    public void tappingMyClassesAgainReloadsTheUsersClasses() throws Exception {
        // what the application runs for the AI class; then the user logs in and the server gets a class for them
        AppInitManager.getInstance().initAiClass(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        // The server's classes table gets a row for user 42 only after setUp loaded the tab, so
        // only a reload can show it.
        server.table("classes").add(JsonParser.parseString("{\"userId\":42,\"classId\":1,\"classStudentId\":11,"
                + "\"classTypeTitle\":\"Added A\",\"courseType\":0,\"classCourseType\":8,\"type\":1}"));
        // Reaches the tab views through the tab layout's inner strip; the first tab's first child
        // is then tapped.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.requireView().findViewById(R.id.tab_layout)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Waits until the class list exists, holds exactly the one added class and shows its
        // title.
        waitFor(() -> {
            RecyclerView classes = tab.requireView().findViewById(R.id.rlv_class_list_data);
            return classes != null && classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1
                    && "Added A".contentEquals(((TextView) layout(classes).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tv_item_course_name)).getText());
        });
        assertFalse(ShadowToast.showedToast("请初始化！"));
    }

    /**
     * Matches the exact fragment class, so subclasses don't count, and returns its list; it throws
     * when no such page has been created.
     */
    private RecyclerView page(Class<? extends Fragment> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.requireView().findViewById(R.id.ssx_course_rv_list);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The rows' texts once the list has the given number of rows (items and the no-more row). */
    private List<String> titles(RecyclerView list, int id, int rows) throws Exception {
        // rows counts the trailing no-more row, so only rows - 1 titles are read: 3 rows give 2
        // titles.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // The forced layout creates the view holders that findViewHolderForAdapterPosition needs.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows - 1; i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return titles;
    }

    private static String rowText(RecyclerView list, int id) {
        // Reads the first row only, after a fresh layout.
        return ((TextView) layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    private static RecyclerView layout(RecyclerView list) {
        // A fixed exact size of 1080 by 4000 pixels, tall enough for every row of these short
        // lists to get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times at 10 ms each, about five seconds, and idles the main looper each
        // round so posted work runs. The final assertion fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The device's calendar: calendars and events kept in memory. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows are stored exactly as inserted, in two lists: one for calendars and one for events.
         */
        final List<ContentValues> calendars = new ArrayList<>();
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Whatever is asked, the answer has only _id, with one row per inserted calendar
            // numbered from 1, so an empty list yields an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            for (int i = 0; i < calendars.size(); i++) {
                cursor.addRow(new Object[] {i + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Picks the list by path prefix, and any other path goes to a throwaway list. The
            // returned uri ends with the new size, so the first event yields .../events/1.
            List<ContentValues> table = uri.getPath().startsWith("/calendars") ? calendars
                    : uri.getPath().startsWith("/events") ? events : new ArrayList<>();
            table.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(table.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
