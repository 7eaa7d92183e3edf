/*
 * Sharing stays off until the host sets the flag to true.
 */
package com.evdanix.duiba.base_core.global.config

/** Whether the host lets the forum share. */
class ShareHelper {
    companion object {
        var IS_NEAD_SHARE: Boolean = false
    }
}
