/*
 * Each call asks the helper again and turns its value into text.
 */
package config

import com.evdanix.appinfo.AppTypeHelper2

/** The app variant, as the calendar account names carry it. */
object AppInfo {
    @JvmStatic
    fun suffix(): String = AppTypeHelper2.getAppType().toString()
}
