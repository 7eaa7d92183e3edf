/*
 * Stores and reads single values in one private SharedPreferences file named by SP_NAME, so every
 * method here shares one key space. Writes use apply(), which updates the in-memory values at once
 * and saves to disk in the background, so a read right after a save sees the new value.
 */
package com.android.duia.courses.uitls

import android.content.Context

class PrefUtils {
    companion object {
        private const val SP_NAME = "SSX_COURSE_PRF"

        @JvmStatic
        fun saveString(context: Context, key: String, value: String) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply()
        }

        @JvmStatic
        fun readString(context: Context, key: String): String? {
            return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(key, null)
        }

        @JvmStatic
        fun saveBool(context: Context, key: String, value: Boolean) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply()
        }

        @JvmStatic
        fun readBool(context: Context, key: String): Boolean {
            return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false)
        }

        @JvmStatic
        fun saveInt(context: Context, key: String, value: Int) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply()
        }

        @JvmStatic
        fun readInt(context: Context, key: String): Int {
            return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, 0)
        }

        @JvmStatic
        fun saveLong(context: Context, key: String, value: Long) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply()
        }

        @JvmStatic
        fun readLong(context: Context, key: String): Long {
            return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, 0)
        }

        @JvmStatic
        fun saveFloat(context: Context, key: String, value: Float) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putFloat(key, value)
                .apply()
        }

        @JvmStatic
        fun readFloat(context: Context, key: String): Float {
            return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getFloat(key, 0F)
        }

        @JvmStatic
        fun saveStringSet(context: Context, key: String, value: Set<String>) {
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE)
                .edit()
                .putStringSet(key,value)
                .apply()
        }

        @JvmStatic
        fun readStringSet(context: Context,key: String):Set<String>?{
            return context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE)
                .getStringSet(key,null)
        }
    }
}
