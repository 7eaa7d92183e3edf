/*
 * The count is one process-wide static field, 0 at start; @JvmField exposes it to Java as a plain
 * field.
 */
package com.evdanix.duiba.base_core.eventbus

/** Posted when customer service has new messages; the count of unread ones is kept here. */
class CustomerServiceNewMessageEvent {
    companion object {
        @JvmField
        var NEW_NESSAGE_COUNT: Int = 0
    }
}
