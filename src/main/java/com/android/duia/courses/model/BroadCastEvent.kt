/*
 * Holds the event codes sent under COURSE_EVENT_TYPE and builds the preference key for notices
 * already seen. CourseBroadcasts puts type.type, not the enum's ordinal, into the bundle.
 */
package com.android.duia.courses.model

/**
 * What the courses module broadcasts to the app (bundle key COURSE_EVENT_TYPE), and the key under
 * which the course notices already seen are stored.
 */
class BroadCastEvent {

    /**
     * The receiver gets only the type number, so changing a value changes the event it sees, while
     * reordering the constants does not.
     */
    enum class CourseEventType(val type: Int) {
        /** Open a public class live (or its replay); the class travels as JSON. */
        LIVING(1),

        /** Open a course's detail page; its id travels under COURSE_JUMP_DETAIL. */
        GOODS_DETAIL(3),

        /** Open a banner's page; the banner travels as JSON under COURSE_JUMP_BANNER. */
        BANNER(4)
    }

    companion object {
        /**
         * One key per user and sku, e.g. user 1001 on sku 5 gives "COURSE_NOTICE_1001_5".
         */
        fun getCourseNoticeKey(userId: Int, skuId: Int): String {
            return "COURSE_NOTICE_${userId}_$skuId"
        }
    }
}
