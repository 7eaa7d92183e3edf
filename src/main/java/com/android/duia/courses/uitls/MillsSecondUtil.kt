/*
 * Converts an "HH:mm" string into milliseconds, returning 0 for null or unparsable input.
 */
package com.android.duia.courses.uitls

class MillsSecondUtil {

    companion object {

        /** 获取实际时间对应的毫秒数
         *
         * @param time 格式 xx:xx
         */
        fun getMillsInDay(time: String?): Long {
            if (time == null) {
                return 0L
            }
            val times = time.split(":")
            var hour = 0
            var minutes = 0
            // Input without ":" stays 0. On a bad part the catch resets hour to 0, so "9:xx" gives
            // 0, while "09:30" gives 34,200,000.
            if (times.toTypedArray().size > 1) {
                try {
                    hour = times[0].toInt()
                    minutes = times[1].toInt()
                } catch (e: NumberFormatException) {
                    hour = 0
                }
            }

            val mil_hour = 3600 * 1000 * hour
            val mil_min = 60 * 1000 * minutes
            return (mil_hour + mil_min).toLong()
        }
    }

}
