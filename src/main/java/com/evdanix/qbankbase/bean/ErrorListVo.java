/*
 * One page of wrong-question entries, with the rows read from the as key. ErrorListAdapter shows b
 * and checks f, which here marks a withdrawn question where CollectListVo uses e.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the wrong-question book. */
public class ErrorListVo {
    @SerializedName("as")
    public List<ErrorListItem> as;

    /** a: the entry's id; b: the question's title; c: the paper type; e: the paper id; f: -1 once withdrawn; g: the question id. */
    public static class ErrorListItem {
        public long a;
        public String b;
        public int c;
        public long e;
        public int f;
        public long g;
    }
}
