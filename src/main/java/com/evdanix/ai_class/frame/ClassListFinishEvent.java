package com.evdanix.ai_class.frame;

/**
 * Posted when the class list has finished loading.
 */
public class ClassListFinishEvent {
}
