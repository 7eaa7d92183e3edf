/*
 * Holds the app type in one process-wide field, 0 until set.
 */
package com.evdanix.duiba.base_core.global.config

/** The app type the host registers for the forum. */
object AppTypeHelper {
    var APP_TYPE: Int = 0
}
