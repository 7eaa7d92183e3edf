package com.evdanix.ai_class.entity;

/**
 * A class's famous-teacher dialogue.
 */
public class TeacherDialogueBean {
}
