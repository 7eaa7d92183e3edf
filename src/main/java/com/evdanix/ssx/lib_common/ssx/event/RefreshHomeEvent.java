package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The user pulled the home to refresh it.
 */
public class RefreshHomeEvent {
}
