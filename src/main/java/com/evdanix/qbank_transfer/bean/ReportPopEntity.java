/*
 * Read-only report of one handed-in paper, returned by QbankApi.reportPop. The overall totals sit
 * at the top, then one PointInfos per exam point, each with a HasNumberMap of its own counts.
 * Nothing here computes a value; every value comes as sent.
 */
package com.evdanix.qbank_transfer.bean;

import java.util.List;

/**
 * A finished homework paper's report: accuracy (percent), question count, right answers and the
 * exam points it covered.
 */
public class ReportPopEntity {
    /**
     * A percentage held as a double, so it can carry a fraction such as 66.67 for 2 right of 3; it
     * is never recomputed from rightCount and count.
     */
    private double correct;
    private int count;
    private int rightCount;
    private List<PointInfos> pointInfos;

    public double getCorrect() {
        return correct;
    }

    public int getCount() {
        return count;
    }

    public int getRightCount() {
        return rightCount;
    }

    public List<PointInfos> getPointInfos() {
        return pointInfos;
    }

    /**
     * One exam point of the report: its name, current and next difficulty (0 easy, 1 middle,
     * 2 hard) and its question counts.
     */
    public static class PointInfos {
        private String pointName;
        private int difficulty;
        /**
         * Integer, unlike difficulty, so it can be null; unboxing it into an int without a check
         * throws NullPointerException.
         */
        private Integer nextDifficulty;
        private HasNumberMap hasNumberMap;

        public String getPointName() {
            return pointName;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public Integer getNextDifficulty() {
            return nextDifficulty;
        }

        public HasNumberMap getHasNumberMap() {
            return hasNumberMap;
        }
    }

    /**
     * Questions of an exam point and how many were answered right.
     */
    public static class HasNumberMap {
        /**
         * Both counts are boxed and may be null, so check them before arithmetic such as
         * rightCount / totleCount.
         */
        private Integer totleCount;
        private Integer rightCount;

        public Integer getTotleCount() {
            return totleCount;
        }

        public Integer getRightCount() {
            return rightCount;
        }
    }
}
