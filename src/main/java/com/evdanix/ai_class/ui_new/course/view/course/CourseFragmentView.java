/*
 * Callback a course page implements so the learning report can be handed back once loaded.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import com.evdanix.ai_class.entity.ClassLearnReportBean;

/**
 * Hears the class's learning report for the course page's progress header.
 */
public interface CourseFragmentView {
    void showLearnReport(ClassLearnReportBean learnReport);
}
