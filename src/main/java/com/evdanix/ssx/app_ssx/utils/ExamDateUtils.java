/*
 * Counts calendar days to the next exam. It cuts today and each exam time down to local midnight
 * and keeps the smallest gap that is not negative.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;

import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;

import java.util.Calendar;
import java.util.List;

/**
 * Days to the exam.
 */
public class ExamDateUtils {

    /**
     * Whole days from today to the nearest exam that has not passed (0 on its day); -1 when there is none.
     */
    public static int getDaysToExam(Context context, List<HomeExamInfosEntity> exams) {
        long today = startOfDay(System.currentTimeMillis());
        int days = -1;
        if (exams == null) {
            return days;
        }
        for (HomeExamInfosEntity exam : exams) {
            // Because midnights are compared, an exam at any hour today gives 0 and is not counted
            // as past.
            long left = startOfDay(exam.getExamDate()) - today;
            if (left >= 0) {
                // Rounding, rather than cutting off, absorbs a daylight-saving day of 23 or 25
                // hours. A 23-hour gap is about 0.96 days, which rounds to 1.
                int d = (int) Math.round(left / (24 * 60 * 60 * 1000.0));
                // days < 0 means no exam has been found yet, so the first upcoming exam is taken
                // and a later one replaces it only if it is nearer. A list with only past exams
                // returns -1.
                if (days < 0 || d < days) {
                    days = d;
                }
            }
        }
        return days;
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
