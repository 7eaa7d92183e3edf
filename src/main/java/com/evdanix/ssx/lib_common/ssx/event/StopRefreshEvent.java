package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The home's reload has ended: the pull-to-refresh spinner stops.
 */
public class StopRefreshEvent {
}
