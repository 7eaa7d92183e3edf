package com.evdanix.ai_class.entity;

/**
 * A chapter of a class's course list.
 */
public class ChapterBean {
}
