/*
 * The context is lateinit, so reading it before the host sets it throws.
 */
package com.evdanix.duiba.base_core.global.config

import android.content.Context

/** The application context the host registers for the forum. */
class ApplicationHelper {
    companion object {
        lateinit var mAppContext: Context
    }
}
