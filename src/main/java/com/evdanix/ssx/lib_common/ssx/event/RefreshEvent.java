package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Asks the main screen to refresh its data.
 */
public class RefreshEvent {
}
