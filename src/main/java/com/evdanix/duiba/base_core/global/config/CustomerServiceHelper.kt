/*
 * Both switches are process-wide fields that stay false until the host sets them.
 */
package com.evdanix.duiba.base_core.global.config

/** Whether the forum shows the customer-service entry, and whether SKU VIPs are served apart. */
object CustomerServiceHelper {
    var IS_NEAD_CUSTOMER_SERVICE: Boolean = false
    var IS_DIFF_VIP: Boolean = false
}
