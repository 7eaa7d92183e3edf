/*
 * Extension helpers that turn a Calendar into Chinese display labels for relative days and
 * weekdays. DateUtils decides today and yesterday, and a formatted-date comparison decides
 * tomorrow.
 */
package com.android.duia.courses.uitls

import com.evdanix.tool_core.helper.TimeUtils2 as TimeHelper
import com.evdanix.tool_core.utils.DateUtils2 as DateUtils
import java.util.Calendar

class CalendarExtension {
    companion object {
        /** 判断时间戳是否明天 */
        private fun isTomorrow(millisecond: Long): Boolean {
            // Compares the yyyy-MM-dd strings of the timestamp and of now plus 86400000 ms, so any
            // time on the next day matches.
            return DateUtils.formatDate(millisecond, "yyyy-MM-dd") == 
                DateUtils.formatDate(TimeHelper.currentTime() + 24 * 3600 * 1000, "yyyy-MM-dd")
        }

        /**
         * 获取时期，返回值为 今天、明天、昨天，其他日期返回空字符串
         */
        fun Calendar.dateStr(): String {
            // Checked in the order today, yesterday, tomorrow; any other day gives an empty
            // string.
            return when {
                DateUtils.isToday(timeInMillis) -> "今天"
                DateUtils.isYesterday(timeInMillis) -> "昨天"
                isTomorrow(timeInMillis) -> "明天"
                else -> ""
            }

        }

        /**
         * 返回星期，获取中文显示
         */
        @JvmStatic
        fun Calendar.weekCN(): String {
            // DAY_OF_WEEK is always in the range 1 to 7, so one of the seven named branches
            // matches.
            return when (get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "周日"
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"

                else -> "周一"
            }
        }
    }
}
