package com.evdanix.ai_class.ui.classaction.bean;

/**
 * A class activity.
 */
public class ClassActivity {
}
