package com.evdanix.ai_class.frame;

/**
 * Posted to set the class list's tab back to its default index.
 */
public class TabIndexChangeEvent {
}
