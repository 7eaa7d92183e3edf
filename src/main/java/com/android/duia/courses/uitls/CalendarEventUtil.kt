/*
 * Creates calendar events with a one-minute alert through the Android calendar provider, and
 * deletes them again by matching start time, title and description. addCalendarEvent checks
 * WRITE_CALENDAR and then gets a calendar id from checkAndAddCalendarAccount. That method inserts
 * this app's local calendar through addCalendarAccount only when the calendar query returns no
 * rows. The event row is inserted first, then a reminder row keyed by the new event id.
 * removeCalendarEvent needs only the permission and the three values to match, and it turns
 * provider exceptions into a false result.
 */
package com.android.duia.courses.uitls

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import androidx.core.content.ContextCompat
import config.AppInfo
import helper.SqlHelper
import java.util.Calendar
import java.util.TimeZone

class CalendarEventUtil {
    companion object {
        const val CALENDER_URL = "content://com.android.calendar/calendars"
        const val CALENDER_EVENT_URL = "content://com.android.calendar/events"
        const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

        /**
         * The name, account name and account type each append AppInfo.suffix(). The same strings
         * are used both in the inserted calendar row and in the sync-adapter query parameters that
         * authorize the insert.
         */
        private val CALENDARS_NAME: String = "calendars_name_duia_" + AppInfo.suffix()
        private val CALENDARS_ACCOUNT_NAME: String = "calendars_account_name_duia_" + AppInfo.suffix() + "@.evdanix.com"
        private val CALENDARS_ACCOUNT_TYPE: String = "calendars_account_type_duia_" + AppInfo.suffix()
        private val CALENDARS_DISPLAY_NAME: String = CALENDARS_NAME

        /**
         * 代码说明：
         * 1)使用缺省时区
         * 2)account_name和ownerAccount设置成一样的值
         * 3)CalendarContract.Calendars.CALENDAR_DISPLAY_NAME这个字段和Name字段值一样
         */
        @JvmStatic
        private fun addCalendarAccount(context: Context): Long {
            val timeZone = TimeZone.getDefault()
            val value = ContentValues()
            value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
            value.put(CalendarContract.Calendars.VISIBLE, 1)
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

            // The calendar provider accepts a new calendar row only from a sync adapter. So the
            // URI carries CALLER_IS_SYNCADAPTER=true plus an account name and type, which must
            // equal the values put in the row.
            var calendarUri = Uri.parse(CALENDER_URL)
            calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()

            val result = context.contentResolver.insert(calendarUri, value)

            // A null insert result maps to -1. Otherwise the new row id is read from the end of
            // the returned URI, so a URI ending in /calendars/7 gives 7.
            return if (null == result) -1 else ContentUris.parseId(result)
        }

        /**
         * Returns an existing calendar id when the query finds one. After a successful insert it
         * queries again instead of returning addId, so the result is whatever row
         * checkCalendarAccount reads first. A result of -1 means no calendar was found and none
         * could be created.
         */
        private fun checkAndAddCalendarAccount(context: Context): Int {
            val oldId = checkCalendarAccount(context)
            if (oldId >= 0) {
                return oldId
            } else {
                val addId = addCalendarAccount(context)
                if (addId >= 0) {
                    return checkCalendarAccount(context)
                } else {
                    return -1
                }
            }
        }

        @JvmStatic
        private fun checkCalendarAccount(context: Context): Int {
            // Queries all calendars with no projection or selection. The use block closes the
            // cursor even though the lambda returns from the function.
            context.contentResolver.query(
                Uri.parse(CALENDER_URL),
                null,
                null,
                null,
                null,
            ).use {
                // A null cursor and an empty result both give -1. Otherwise the _ID of the first
                // row becomes the calendar id that addCalendarEvent writes into new events.
                return if (null == it) -1 else {
                    if (it.count > 0) {
                        it.moveToFirst()
                        it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
                    } else {
                        -1
                    }
                }
            }
        }

        /**
         * @param title 标题
         * @param description 描述
         * @param startReminderTime 开始提醒时间
         * @param endReminderTime 结束提醒时间
         */
        @JvmStatic
        fun addCalendarEvent(
            context: Context?,
            title: String?,
            description: String?,
            startReminderTime: Long,
            endReminderTime: Long
        ): Boolean {
            // If there is no context or WRITE_CALENDAR is not granted, nothing is queried or
            // inserted and false is returned.
            if (context == null || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)) {
                return false
            }
            // On first use this call may create the app's calendar as a side effect.
            val calendarId = checkAndAddCalendarAccount(context)
            if (calendarId < 0) {
                return false
            }

            val calendar = Calendar.getInstance()

            // The Calendar only round-trips the milliseconds, so start and end equal the
            // arguments; for example, 90000 stays 90000.
            calendar.timeInMillis = startReminderTime
            val start = calendar.time.time

            calendar.timeInMillis = endReminderTime
            val end = calendar.time.time

            val value = ContentValues()
            value.put(CalendarContract.Events.TITLE, title)
            value.put(CalendarContract.Events.DESCRIPTION, description)
            value.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            value.put(CalendarContract.Events.DTSTART, start)
            value.put(CalendarContract.Events.DTEND, end)
            value.put(CalendarContract.Events.HAS_ALARM, 1)//设置有闹钟提醒
            val timeZone = TimeZone.getDefault()
            value.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)  //这个是时区，必须有，
            //添加事件
            val newEvent = context.contentResolver.insert(Uri.parse(CALENDER_EVENT_URL), value)
            // A null URI means the provider rejected the event. An id of 0 is also treated as
            // failure, and in both cases no reminder row is written.
            if (null != newEvent) {
                val id = ContentUris.parseId(newEvent)
                if (id == 0L) {
                    return false
                }
                //事件提醒的设定
                val values = ContentValues()
                // The reminder refers to the event by the id just parsed, so it can only be
                // inserted after the event.
                values.put(CalendarContract.Reminders.EVENT_ID, id)
                //提前1分钟有提醒
                values.put(CalendarContract.Reminders.MINUTES, 1)
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                val uri = context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), values)
                // Success requires both rows. If the reminder insert fails, the event stays in the
                // calendar but false is returned.
                return null != uri && ContentUris.parseId(uri) != 0L
            }
            return false
        }

        /**
         * removeCalendarEvent
         * @param startTime 开始提醒时间
         * @param title 标题
         * @param description 描述
         */
        @JvmStatic
        fun removeCalendarEvent(
            context: Context?,
            startTime: Long,
            title: String,
            description: String
        ): Boolean {
            if (context == null || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)) {
                return false
            }
            var result = false
            // The three placeholders are filled by position from the argument array below, so the
            // column order here must match that array.
            val selection: String = SqlHelper.buildSelection(
                CalendarContract.Events.DTSTART, "=? AND ",
                CalendarContract.Events.TITLE, "=? AND ",
                CalendarContract.Events.DESCRIPTION, "=?"
            )
            try {
                // DTSTART is compared with the decimal string of startTime, so it must be the same
                // millisecond value given to addCalendarEvent. Every event matching all three
                // values is deleted, not just one.
                val deleteCount = context.contentResolver.delete(
                    Uri.parse(CALENDER_EVENT_URL),
                    selection, arrayOf(
                        startTime.toString(),
                        title,
                        description
                    )
                )
                // Returns true when at least one row was deleted; zero matches leave result false.
                if (deleteCount > 0) {
                    result = true
                }
            } catch (e: java.lang.Exception) {
                // Provider errors are printed and logged, then reported as false instead of being
                // thrown to the caller.
                e.printStackTrace()
                Log.d("CalendarReminderUtils", "${Log.getStackTraceString(e)}")
            }
            return result
        }
    }
}
