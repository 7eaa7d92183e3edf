package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The home's live tile was tapped while a public class is live.
 */
public class LiveStateEvent {
}
