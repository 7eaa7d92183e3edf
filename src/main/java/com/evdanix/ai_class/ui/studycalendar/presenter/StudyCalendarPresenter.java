/*
 * Keeps the shown year and month and a cache of lessons keyed by a "yyyy-MM-dd" date string, and
 * drives a StudyCalendarView. showMonth draws the month at once from the cache. It then requests
 * the month's lessons from midnight of day 1 up to one millisecond before the next month. When
 * they come, it fills the cache and redraws only if the user is still on that month. loadCourses
 * fills one day's entry, and getCourses reads it back. loadCourseExtraInfo and checkInterceptByNet
 * bracket their requests with showLoading and hideLoading.
 */
package com.evdanix.ai_class.ui.studycalendar.presenter;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.entity.FiltStatusBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui.studycalendar.contract.StudyCalendarContract;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The study calendar's data: the month shown (its days, marked where the user has lessons, from
 * classes/month/course), a day's lessons (classes/day/course), the sign-in state and share card,
 * and the way into a lesson (its extra information, or the class's interception tips first).
 */
public class StudyCalendarPresenter {

    private final StudyCalendarContract.StudyCalendarView view;
    /**
     * Starts at the current year; previousMonth and nextMonth carry it across year ends.
     */
    private int year;
    /** 1 to 12. */
    private int month;
    /** The lessons of each day ("yyyy-MM-dd") known so far. */
    private final Map<String, List<CalendarCourseBean>> dayCourses = new HashMap<>();

    public StudyCalendarPresenter(StudyCalendarContract.StudyCalendarView view) {
        this.view = view;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
    }

    public void loadData() {
        // The month is drawn first; the sign-in and share requests then run independently, and
        // only their successes reach the view.
        showMonth();
        ServiceGenerator.getService(ClassApi.class).getSignInState((int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.<BaseModel<DakaInfoEntity>>compose())
                .subscribe(new BaseObserver<DakaInfoEntity>() {
                    @Override
                    protected void onSuccess(DakaInfoEntity data) {
                        view.setDakaInfo(data);
                    }
                });
        ServiceGenerator.getService(ClassApi.class).getShareTitle()
                .compose(RxSchedulers.<BaseModel<DakaShareMsgEntity>>compose())
                .subscribe(new BaseObserver<DakaShareMsgEntity>() {
                    @Override
                    protected void onSuccess(DakaShareMsgEntity data) {
                        view.setDakaShareMsg(data);
                    }
                });
    }

    public void previousMonth() {
        // Stepping back from month 1 gives 0, which wraps to 12 of the previous year.
        if (--month < 1) {
            month = 12;
            year--;
        }
        showMonth();
    }

    public void nextMonth() {
        // Stepping past 12 wraps to month 1 of the next year.
        if (++month > 12) {
            month = 1;
            year++;
        }
        showMonth();
    }

    /** The known lessons of the day (empty when none are known). */
    public List<CalendarCourseBean> getCourses(int year, int month, int day) {
        List<CalendarCourseBean> courses = dayCourses.get(key(year, month, day));
        // The empty list is new each time and not stored, so anything added to it is lost.
        return courses != null ? courses : new ArrayList<CalendarCourseBean>();
    }

    /** Fetches the day's lessons, then has the screen show the selected day's lessons again. */
    public void loadCourses(final int year, final int month, final int day) {
        // The day is sent as the milliseconds of its local midnight.
        ServiceGenerator.getService(ClassApi.class).getDayCourse((int) UserInfoHelper.getUserId(), startOf(year, month, day))
                .compose(RxSchedulers.<BaseModel<CalendarDayDataBean>>compose())
                .subscribe(new BaseObserver<CalendarDayDataBean>() {
                    @Override
                    protected void onSuccess(CalendarDayDataBean data) {
                        // A null answer is cached as an empty list, so the day counts as loaded
                        // with no lessons; the key uses the requested date, not one from the
                        // answer.
                        dayCourses.put(key(year, month, day), data != null && data.getCourses() != null
                                ? data.getCourses() : new ArrayList<CalendarCourseBean>());
                        view.refreshCourses();
                    }
                });
    }

    /** Fetches the lesson's extra information and has the screen play it (null when there is none). */
    public void loadCourseExtraInfo(final CalendarCourseBean item) {
        // The class is looked up locally by the lesson's class id; when it is not found, 0 is sent
        // for both ids.
        ClassListBean classBean = ClassListDataHelper.findDataById(item.getClassId());
        final int classStudentId = classBean != null ? classBean.getClassStudentId() : 0;
        int classTypeId = classBean != null ? classBean.getClassTypeId() : 0;
        view.showLoading();
        AiClassFrameHelper.getCourseExtraInfo(item.getCourseId(), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean data) {
                view.hideLoading();
                // The class student id is what the view receives as its classType argument.
                view.playCourse(data, item, classStudentId);
            }

            @Override
            public void onException(BaseModel model) {
                view.hideLoading();
                // Shows the server's message when there is one, else a generic failure text.
                ToastHelper.showToast(model != null && model.getStateInfo() != null ? model.getStateInfo() : "获取数据失败");
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                ToastHelper.showToast("获取数据失败");
            }
        });
    }

    /** Opens the lesson's class. */
    public void openClassCourse(ClassListBean bean, CalendarCourseBean item) {
        AiClassFrameHelper.jumpAiClassActivity(ContextHelper.getContext(), bean);
    }

    /** Asks the server for the class's interception state and hands the screen what to do (0: play). */
    public void checkInterceptByNet(final ClassListBean bean, final CalendarCourseBean item) {
        view.showLoading();
        // The class is identified by its class student id; the callbacks hide the loading state on
        // success, no network and no data alike.
        ClassListFiltHelper.getInstance().getFiltStatusByNet(bean.getClassStudentId(), new DataCallBack<FiltStatusBean>() {
            @Override
            public void successCallBack(FiltStatusBean status, int type, boolean isCache) {
                view.hideLoading();
                // The status fields are turned into an action code locally, and the screen decides
                // what to do with it.
                int code = ClassListFiltHelper.getInstance().isNeedIntercept(bean.getClassStudentId(),
                        status.getClassOpenNoticeStatus(), status.getAgreementStatus(), status.getAgreementType(),
                        status.getInsuranceId(), status.getSignStatus());
                view.onCourseAction(code, bean, item);
            }

            @Override
            public void noNetCallBack(int type, boolean isCache) {
                view.hideLoading();
            }

            @Override
            public void noDataCallBack(int type, boolean isCache) {
                view.hideLoading();
            }
        }, null);
    }

    private void showMonth() {
        // Captured so the month response can tell whether the user moved to another month while it
        // was pending.
        final int shownYear = year;
        final int shownMonth = month;
        view.showMonthTitle(shownYear, shownMonth);
        // Drawn before the network answer from whatever is cached, so a revisited month shows its
        // marks at once.
        view.showCalendarDays(buildDays(shownYear, shownMonth));
        Calendar end = Calendar.getInstance();
        // Adding one month to midnight of day 1 gives midnight of the next month's first day; for
        // month 12 it rolls into January of the next year.
        end.setTimeInMillis(startOf(shownYear, shownMonth, 1));
        end.add(Calendar.MONTH, 1);
        ServiceGenerator.getService(ClassApi.class)
                .getMonthCourse((int) UserInfoHelper.getUserId(), startOf(shownYear, shownMonth, 1), end.getTimeInMillis() - 1)
                .compose(RxSchedulers.<BaseModel<CalendarMonthDataBean>>compose())
                .subscribe(new BaseObserver<CalendarMonthDataBean>() {
                    @Override
                    protected void onSuccess(CalendarMonthDataBean data) {
                        if (data != null && data.getDays() != null) {
                            for (CalendarDayDataBean day : data.getDays()) {
                                dayCourses.put(day.getDate(), day.getCourses() != null ? day.getCourses() : new ArrayList<CalendarCourseBean>());
                            }
                        }
                        // A stale response still fills the cache but is not drawn; the month it
                        // belongs to uses it when shown again.
                        if (shownYear == year && shownMonth == month) {
                            view.showCalendarDays(buildDays(shownYear, shownMonth));
                            view.refreshCourses();
                        }
                    }
                });
    }

    private List<CalendarDayBean> buildDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOf(year, month, 1));
        // getActualMaximum gives 28 to 31 and follows leap years, so February's length is right in
        // every year.
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<CalendarDayBean> days = new ArrayList<>();
        for (int day = 1; day <= length; day++) {
            List<CalendarCourseBean> courses = dayCourses.get(key(year, month, day));
            // hasCourse is true only for a non-empty list, so a day cached as empty shows no mark.
            days.add(new CalendarDayBean(year, month, day, courses != null && !courses.isEmpty(), courses));
        }
        return days;
    }

    private static long startOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight; without it the current
        // time of day would be kept.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    private static String key(int year, int month, int day) {
        // Locale.US keeps ASCII digits on any device, and the padding makes month 3, day 5 end in
        // "-03-05", as the map keys need.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
