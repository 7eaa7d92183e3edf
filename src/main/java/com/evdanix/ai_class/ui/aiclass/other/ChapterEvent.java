/*
 * An immutable-by-use value that carries a lesson-list tap from the list to whatever handles it.
 * It holds the chapter, the tap kind and the list type. The course is optional and is filled only
 * by the four-argument constructor.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;

/**
 * A tap in a chapter's lesson list: the lesson (none for a chapter-wide row such as the upgrade
 * row), its chapter, what was tapped (clickType) and the list it came from (listType: the
 * chapter page's type).
 */
public class ChapterEvent {
    private CourseBean course;
    private final ChapterBean chapter;
    private final int clickType;
    private final int listType;

    public ChapterEvent(CourseBean course, ChapterBean chapter, int clickType, int listType) {
        this.course = course;
        this.chapter = chapter;
        this.clickType = clickType;
        this.listType = listType;
    }

    /**
     * Chapter-wide rows use this constructor, so getCourse returns null for them and readers must
     * check before using it.
     */
    public ChapterEvent(ChapterBean chapter, int clickType, int listType) {
        this(null, chapter, clickType, listType);
    }

    public CourseBean getCourse() {
        return course;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public int getClickType() {
        return clickType;
    }

    public int getListType() {
        return listType;
    }
}
