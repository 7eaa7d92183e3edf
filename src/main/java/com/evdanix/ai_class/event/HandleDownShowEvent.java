package com.evdanix.ai_class.event;

/**
 * A class of course type 11 has live or replay lessons: its course screen shows the download entry.
 */
public class HandleDownShowEvent {
}
