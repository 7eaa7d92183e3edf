package com.evdanix.ai_class.event;

/**
 * Posted when the user confirms the my-news dialog.
 */
public class EventMyNewsDialog {
}
