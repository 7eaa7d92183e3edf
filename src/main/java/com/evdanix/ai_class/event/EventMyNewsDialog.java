package com.evdanix.ai_class.event;

/** The my-news dialog's confirm was tapped. */
public class EventMyNewsDialog {
}
