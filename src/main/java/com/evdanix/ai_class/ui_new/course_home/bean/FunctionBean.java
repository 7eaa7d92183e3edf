package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * The class home's row of function tiles (question bank, videos, community, textbooks).
 */
public class FunctionBean {
}
