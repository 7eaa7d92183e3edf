/*
 * Holds the environment name in one process-wide field, null until set.
 */
package com.evdanix.duiba.base_core.global.config

/** The API environment ("release", "rdtest", "test") the host registers for the forum. */
object ApiEnvHelper {
    var API_ENV: String? = null
}
