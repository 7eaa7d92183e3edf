/*
 * Holds a prepared flag shared by all instances, and per-instance copies of the application and
 * two string maps. The flag is volatile so that a set from one thread is seen by others. init adds
 * to the maps rather than replacing them, so repeated calls merge, with later values winning for
 * the same key.
 */
package com.evdanix.v2tongji

import android.app.Application

/**
 * The v2 page statistics. It keeps which page parameter names the previous page's scene and
 * which pages belong to which scene; nothing is sent anywhere.
 */
class V2Tongji {

    companion object {
        @Volatile
        private var prepared = false

        /** Called once before init, in the main process only. */
        fun prepare() {
            prepared = true
        }
    }

    private var app: Application? = null
    private val prePageParams = HashMap<String, String>()
    private val scenes = HashMap<String, String>()

    fun init(app: Application, prePageParams: Map<String, String>, scenes: Map<String, String>) {
        this.app = app
        this.prePageParams.putAll(prePageParams)
        this.scenes.putAll(scenes)
    }
}
