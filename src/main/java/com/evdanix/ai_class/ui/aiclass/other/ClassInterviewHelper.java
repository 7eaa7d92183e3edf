/*
 * Maps a class list entry to an int code through fixed string comparisons, with no state.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.frame.ClassListBean;

/**
 * Reads what kind of classroom a class is held in from the class list's classroomType
 * ("BIG_CLASS", "INTERVIEW_CLASS").
 */
public class ClassInterviewHelper {

    /**
     * 1 for a big class, 2 for an interview class, 0 for any other classroom.
     */
    public static int getInterviewType(ClassListBean bean) {
        // A missing bean gives the same 0 as an unknown classroom, so callers cannot tell the two
        // apart.
        if (bean == null) {
            return 0;
        }
        // equals is called on the constant, so a null classroomType falls through to 0 instead of
        // throwing.
        if ("BIG_CLASS".equals(bean.getClassroomType())) {
            return 1;
        }
        if ("INTERVIEW_CLASS".equals(bean.getClassroomType())) {
            return 2;
        }
        return 0;
    }
}
