package com.evdanix.ai_class.entity;

/**
 * A chapter of the class's collected homework.
 */
public class ClassChapterBeam {
}
