package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Posted when a course purchase has succeeded.
 */
public class PaySuccessEvent {
}
