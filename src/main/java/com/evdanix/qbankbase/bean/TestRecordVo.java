/*
 * One page of done-paper records, read from the as key; QbankTestRecordFragment prints each
 * record's b and d.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the papers the user has done. */
public class TestRecordVo {
    @SerializedName("as")
    public List<TestRecord> as;

    /** a: the record's id; b: the paper's name; c: the paper type; d: the score. */
    public static class TestRecord {
        public long a;
        public String b;
        public int c;
        /**
         * A double, so a whole score still prints with a decimal, e.g. 85.0.
         */
        public double d;
    }
}
