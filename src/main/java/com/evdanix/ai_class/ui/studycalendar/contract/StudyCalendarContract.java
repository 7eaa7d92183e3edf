/*
 * The methods the study calendar presenter calls on its screen. It pushes month and day data,
 * sign-in and share data, loading state, and what to do for a lesson.
 */
package com.evdanix.ai_class.ui.studycalendar.contract;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;

import java.util.List;

/** The study calendar screen as its presenter sees it. */
public interface StudyCalendarContract {

    /**
     * Implemented by the screen; the presenter holds one instance and calls it from its network
     * callbacks.
     */
    interface StudyCalendarView {
        /** The days of the month now shown, first to last. */
        void showCalendarDays(List<CalendarDayBean> days);

        /** The month now shown (month 1 to 12). */
        void showMonthTitle(int yearValue, int monthValue);

        /** The lessons of the selected day may have changed: show them again. */
        void refreshCourses();

        /**
         * Called with the server's sign-in state when that request succeeds.
         */
        void setDakaInfo(DakaInfoEntity dakaInfo);

        /**
         * Called with the server's share text when that request succeeds.
         */
        void setDakaShareMsg(DakaShareMsgEntity dakaShareMsg);

        /** Play the lesson with its extra information; classType: the class's student id. */
        void playCourse(CourseExtraInfoBean extraInfoBean, CalendarCourseBean item, int classType);

        /** What to do for a lesson of a class (0 play, 1 to 6 the class's interception tips). */
        void onCourseAction(int actionCode, ClassListBean classListBean, CalendarCourseBean item);

        /**
         * The presenter calls this before fetching a lesson's extra information or a class's
         * interception state.
         */
        void showLoading();

        /**
         * The presenter calls this in each of its result callbacks for those two requests.
         */
        void hideLoading();
    }
}
