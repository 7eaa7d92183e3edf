/*
 * Drives the main screen: attach keeps the activity and view that every later call uses, so it
 * must come first, and destroy ends that life by clearing the started flag and disposing every
 * subscription. Tab selection hides the other tab pages, shows or adds the chosen one under the
 * tag "main_tab_" plus its position, and calls the page's enter, re-enter or exit hooks. The sku
 * list loaded in initData is kept in one field that the course page's arguments, the selected-sku
 * lookup, the offline check and resume all read. Sku changes and booking results leave as EventBus
 * events, and a booked class can be written to the device calendar.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.android.duia.courses.ui.CoursesMainFragment;
import com.android.duia.courses.uitls.CourseNoticeUtil;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.app_ssx.ui.home.HomeNewFragment;
import com.evdanix.ssx.app_ssx.ui.material.TeachMaterialFragment;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuOfflineEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuSelectEvent;
import com.evdanix.ssx.lib_common.ssx.event.SubscribeEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.UnreadRedPointEvent;
import com.evdanix.ssx.lib_common.ssx.event.UserCenterRefreshEvent;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.evdanix.tool_core.net.RxSchedulers;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The main screen's presenter: the four tabs (home, courses, teaching material, me) and the page each shows,
 * the sku list of the drawer, and the booking of public classes.
 */
public class MainPresenter implements MainContract.Presenter {
    /**
     * Position of the course tab in TAB_TITLES; it also forms that page's tag and is the tab
     * number carried by GoStudyEvent.
     */
    static final int TAB_COURSES = 1;
    /**
     * The order here fixes each tab's position, and pageOf's switch follows it: 0 home, 1 courses,
     * 2 material, any other position the user center.
     */
    private static final int[] TAB_TITLES = {R.string.ssx_tab_home, R.string.ssx_tab_courses,
            R.string.ssx_tab_material, R.string.ssx_tab_mine};
    /**
     * Groups 1 to 3 take year, month and day, groups 4 and 5 hour and minute; \D* lets any run of
     * non-digits, or none, sit between date and clock, and anything after the minute is ignored
     * because find() needs no full match.
     */
    private static final Pattern DATE_TIME = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})\\D*(\\d{1,2}):(\\d{2})");

    /**
     * Holds the sku-list and booking subscriptions; destroy disposes them all, and a disposed
     * CompositeDisposable disposes anything added afterwards at once, so a late refresh delivers
     * nothing.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set in attach by a cast, so an Activity that is not a FragmentActivity fails there with
     * ClassCastException.
     */
    private FragmentActivity activity;
    private MainContract.View view;
    /**
     * Starts at 0 and is updated only at the end of onTabSelected, which compares the new position
     * against it to tell a re-tap from a switch.
     */
    private int currentTabIndex;
    /**
     * Replaced wholesale by each successful load, not merged; empty until the first one, which
     * skuIds, selectedSku, checkSkuStatus and resume all treat as nothing loaded.
     */
    private List<BigMainBean> skus = new ArrayList<>();

    @Override
    public void attach(Activity activity, MainContract.View view) {
        this.activity = (FragmentActivity) activity;
        this.view = view;
        // Stays true until destroy sets it back to false.
        CourseUtils.isMainStarted = true;
    }

    @Override
    public void initTabs(TabLayout tabLayout) {
        for (int title : TAB_TITLES) {
            // Added unselected, so no onTabSelected runs here; the first page appears only when
            // the caller selects a tab.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
    }

    /** The page of a tab: the one already added (after a restart) or a new one. */
    Fragment pageOf(int position) {
        // A page the fragment manager restored, or an earlier selection added, is found by its tag
        // and reused, so each tab keeps a single instance.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tagOf(position));
        if (page != null) {
            return page;
        }
        switch (position) {
            case 0:
                return new HomeNewFragment();
            case TAB_COURSES:
                CoursesMainFragment courses = new CoursesMainFragment();
                // Before the first load the page gets no arguments at all; initData hands it the
                // ids later through setSkuList once it exists.
                if (!skus.isEmpty()) {
                    courses.setArguments(new Bundle());
                    courses.getArguments().putSerializable("sku_list", skuIds());
                }
                return courses;
            case 2:
                return new TeachMaterialFragment();
            default:
                return new UserCenterFragment();
        }
    }

    /** The sku ids of the loaded skus: the course tab's AI-class notices are those of classes in them. */
    private ArrayList<Integer> skuIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (BigMainBean bean : skus) {
            ids.add(bean.getSku());
        }
        return ids;
    }

    private static String tagOf(int position) {
        // Position 2 gives "main_tab_2"; the add in onTabSelected and every lookup must use this
        // same form.
        return "main_tab_" + position;
    }

    @Override
    public void onTabSelected(int position, TabLayout.Tab tab) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Walks all four tab positions and hides each existing page except the chosen one; pages
        // never created are skipped.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            Fragment other = manager.findFragmentByTag(tagOf(i));
            if (i != position && other != null) {
                transaction.hide(other);
            }
        }
        Fragment page = pageOf(position);
        // Read before the commit, because afterwards the page is added in either case and a first
        // entry could not be told from a return.
        boolean added = page.isAdded();
        if (added) {
            transaction.show(page);
        } else {
            transaction.add(R.id.rl_main_tab_content, page, tagOf(position));
        }
        // Runs the transaction synchronously, so the getView check below sees its result, and does
        // not throw if the state is already saved.
        transaction.commitNowAllowingStateLoss();
        if (page instanceof TabBaseFragment) {
            // Only a page that was already added and belongs to the current tab is re-entered; a
            // page restored after a restart and selected at position 0 counts as such, since
            // currentTabIndex starts at 0.
            if (added && position == currentTabIndex) {
                ((TabBaseFragment) page).onTabReenter(position);
            } else if (page.getView() == null) {
                // a tab chosen while the screen is being created (a link's tab) has no view until
                // the screen starts: it is entered then
                activity.getWindow().getDecorView().post(() -> ((TabBaseFragment) page).onTabEnter(position));
            } else {
                ((TabBaseFragment) page).onTabEnter(position);
            }
        }
        // Set last, because the re-enter test above needs the previous position.
        currentTabIndex = position;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Looks the page up by the leaving tab's tag; a tab whose page was never created, or is no
        // TabBaseFragment, gets no exit call.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tagOf(tab.getPosition()));
        if (page instanceof TabBaseFragment) {
            ((TabBaseFragment) page).onTabExit(tab.getPosition());
        }
    }

    @Override
    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /** The course tab on its "my classes" page. */
    @Override
    public void openPersonalCourse() {
        // Only posts the event; any switch of tab or page happens in whatever receives it.
        EventBus.getDefault().post(new GoStudyEvent(TAB_COURSES, 0));
    }

    /** A page within a shown tab: the course tab's pager turns to the page of that index. */
    @Override
    public void selectPage(int position, int page) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tagOf(position));
        // A course page not yet created, or still without a view, ignores the request.
        if (tab instanceof CoursesMainFragment && tab.getView() != null) {
            ((CoursesMainFragment) tab).selectTab(page);
        }
    }

    /** Loads the skus of the app type into the drawer and caches the selected one's entry. */
    @Override
    public void initData() {
        // The view model comes from the activity's scope; a failed load is dropped, leaving the
        // previous list and the drawer as they were.
        disposables.add(ViewModelProviders.of(activity).get(SSXMainVM.class).getBigMainList(activity).subscribe(list -> {
            skus = list;
            // A course page already created gets the new ids directly; one created later reads
            // them from its arguments in pageOf.
            Fragment courses = activity.getSupportFragmentManager().findFragmentByTag(tagOf(TAB_COURSES));
            if (courses instanceof CoursesMainFragment) {
                ((CoursesMainFragment) courses).setSkuList(skuIds());
            }
            view.showSkuList(list);
            // The stored sku is matched against the fresh list; no match leaves the cached entry
            // unchanged, a case checkSkuStatus handles.
            BigMainBean selected = selectedSku();
            if (selected != null) {
                MainBeanCache.getInstance().setMainBean(activity, selected);
            }
        }, error -> {
        }));
    }

    private BigMainBean selectedSku() {
        // The first bean with an equal sku wins; an empty list or no match gives null.
        int sku = CommonUtils2.getSku(activity);
        for (BigMainBean bean : skus) {
            if (bean.getSku() == sku) {
                return bean;
            }
        }
        return null;
    }

    /** The sku picked in the drawer (already stored) becomes the home's: the home loads its subjects and sections. */
    @Override
    public void switchSku(int sku) {
        // Looked up from the sku already stored; when it is not in the loaded list no event is
        // posted, but the drawer still refreshes.
        BigMainBean selected = selectedSku();
        if (selected != null) {
            MainBeanCache.getInstance().setMainBean(activity, selected);
            EventBus.getDefault().post(new SkuSelectEvent(2, selected));
        }
        // A new list each time, holding the same beans, so the view never holds the presenter's
        // own list.
        view.showSkuList(new ArrayList<>(skus));
    }

    @Override
    public void loadNotice() {
        CourseNoticeUtil.Companion.refreshCourseNotice(activity);
    }

    /**
     * A selected sku that the loaded list no longer holds has gone offline: the user is told and moved to the
     * list's first sku.
     */
    @Override
    public void checkSkuStatus() {
        // Before the first load there is nothing to compare against, and the checked flag stays
        // unset.
        if (skus.isEmpty()) {
            return;
        }
        MainBeanCache.getInstance().checked = true;
        if (selectedSku() == null) {
            BigMainBean cached = MainBeanCache.getInstance().getMainBean(activity);
            // The list is known to be non-empty here, so its first bean always exists.
            BigMainBean other = skus.get(0);
            // With nothing cached, the offline notice gets an empty old name.
            EventBus.getDefault().post(new SkuOfflineEvent(cached != null ? cached.getSkuName() : "", other.getSkuName()));
            EventBus.getDefault().post(new SwitchSkuEvent(other));
        }
    }

    @Override
    public void refresh() {
        // Each refresh adds another subscription to disposables.
        initData();
    }

    @Override
    public void resume() {
        // Before the first load the drawer is left as it is.
        if (!skus.isEmpty()) {
            view.showSkuList(new ArrayList<>(skus));
        }
    }

    @Override
    public void updateRedPoint(UnreadRedPointEvent event) {
        // Only asks the user center to refresh itself.
        EventBus.getDefault().post(new UserCenterRefreshEvent());
    }

    /** Books the class for the user; once booked it goes into the calendar, which needs its permission first. */
    @Override
    public void handleClassBook(SubscribeEvent event) {
        // Errors of the request are dropped: no event, no calendar entry and no message.
        disposables.add(ApiClient.getInstance().getService().bookPublicClass(event.getId(), CourseUtils.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(model -> {
                    // Any state other than 0 counts as not booked and ends here.
                    if (model.getState() != 0) {
                        return;
                    }
                    // Posted before the calendar step, so listeners refresh whether or not the
                    // class reaches the calendar.
                    EventBus.getDefault().post(new RefreshEvent());
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        addClassToCalendar(event, true);
                    } else {
                        // Without the permission the view asks for it; addClassToCalendar checks
                        // the permission again itself, so nothing is written until it is granted.
                        view.requestCalendarPermission();
                    }
                }, error -> {
                }));
    }

    /** Puts the booked class into the device's first calendar; without the permission, or a calendar, nothing. */
    @Override
    public void addClassToCalendar(SubscribeEvent event, boolean permissionGranted) {
        if (event == null || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        long start = parseTime(event.getStartTime());
        long end = parseTime(event.getEndTime());
        // Either time failing to parse writes nothing, so an entry never has only one end.
        if (start < 0 || end < 0) {
            return;
        }
        // Only the _ID column is read, and try-with-resources closes the cursor on every return.
        try (Cursor calendars = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[] {CalendarContract.Calendars._ID}, null, null, null)) {
            if (calendars == null || !calendars.moveToFirst()) {
                return;
            }
            ContentValues values = new ContentValues();
            // The provider's first row is used; which calendar that is depends on the provider's
            // order.
            values.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            // The default zone matches parseTime, which builds both times in local time.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        }
    }

    /** "2026-12-15 19:30" (any separator between date and clock) in milliseconds, local time; -1 if unreadable. */
    static long parseTime(String text) {
        // A null text gives -1, like one that does not match.
        Matcher m = text == null ? null : DATE_TIME.matcher(text);
        if (m == null || !m.find()) {
            return -1;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Clearing first leaves seconds and milliseconds at 0 instead of the current time's.
        calendar.clear();
        // Months are 0-based in Calendar, hence the minus one: month 3 becomes 2, March;
        // out-of-range values such as hour 25 roll over into the next day, because the calendar is
        // lenient by default.
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
        return calendar.getTimeInMillis();
    }

    /** A paid book has used the renewal coupon's offer. */
    @Override
    public void onBookPaySuccess() {
        MainBeanCache.getInstance().needBookPay = false;
    }

    /** Opens the app's page in the app store. */
    @Override
    public void onPraiseClick() {
        try {
            // Opens the store's page for this package through the market scheme; a device with no
            // handler ends in the catch below and nothing happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no app store on this device
        }
    }

    @Override
    public void destroy() {
        CourseUtils.isMainStarted = false;
        // Disposing cancels pending sku and booking requests, so their callbacks no longer run
        // against this activity.
        disposables.dispose();
    }
}
