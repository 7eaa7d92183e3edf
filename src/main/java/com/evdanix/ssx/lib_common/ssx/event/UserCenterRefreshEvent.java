package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Asks the user centre to load its data (and its red points) again.
 */
public class UserCenterRefreshEvent {
}
