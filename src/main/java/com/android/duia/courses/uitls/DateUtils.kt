/*
 * Converts an "HH:mm" string into the milliseconds of that clock time.
 */
package com.android.duia.courses.uitls

object DateUtils {

    /***
     * 获取时间对应的毫秒数
     * @param des 12:00 类似 这种形式
     */
    fun getMillSecondsInDay(des:String):Long{
        val times = des.split(":")
        var hour = 0
        var minutes = 0
        // Input without ":" yields 0; a non-numeric part throws NumberFormatException.
        if(times.toTypedArray().size>1){
            hour = times[0].toInt()
            minutes = times[1].toInt()
        }
        val MIL_22 = 3600 * 1000 * hour
        val Mil_MIN = 60 * 1000 * minutes
        return (MIL_22+ Mil_MIN).toLong()
    }

}
