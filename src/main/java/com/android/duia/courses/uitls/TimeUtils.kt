/*
 * Formats millisecond timestamps or Date objects as text with SimpleDateFormat patterns, in the
 * device's default time zone. A new formatter is built on each call.
 */
package com.android.duia.courses.uitls

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeUtils {

    companion object {
        const val VIPCLASS_DATE_FORMAT = "yyyy.MM.dd"

        @JvmStatic
        fun getDateTimeString(milliseconds: Long, format: String?): String? {
            val date = Date(milliseconds)
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(date)
        }

        fun getFormatDate(currDate: Long, format: String?): String? {
            return getFormatDate(Date(currDate), format)
        }

        /**
         * 格式化日期
         *
         * @param currDate 需要格式化的日期
         * @param format   日期格式
         * @return 格式化后的日期字符串
         */
        fun getFormatDate(currDate: Date?, format: String?): String? {
            var formatTime = ""
            // Null input and a pattern that SimpleDateFormat rejects (caught below) both give an
            // empty string.
            if (currDate == null || format == null) {
                return formatTime
            }

            try {
                val inputDateFormat = SimpleDateFormat(format)
                formatTime = inputDateFormat.format(currDate)
            } catch (e: Exception) {

            }
            return formatTime
        }

        /**
         * 时间戳单位：毫秒
         */
        fun getVipQbankclassEndDate(millisecond: Long): String? {
            return getFormatDate(millisecond, VIPCLASS_DATE_FORMAT)
        }
    }
}
