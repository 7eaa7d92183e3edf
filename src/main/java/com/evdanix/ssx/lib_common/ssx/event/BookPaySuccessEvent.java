package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Posted when a book has been paid for.
 */
public class BookPaySuccessEvent {
}
