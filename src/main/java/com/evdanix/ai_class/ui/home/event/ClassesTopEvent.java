package com.evdanix.ai_class.ui.home.event;

/**
 * The pinned classes changed (AiClassFrameHelper holds their ids).
 */
public class ClassesTopEvent {
}
