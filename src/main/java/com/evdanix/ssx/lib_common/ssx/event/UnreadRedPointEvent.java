package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Posted when the unread state behind a tab's red point may have changed.
 */
public class UnreadRedPointEvent {
}
