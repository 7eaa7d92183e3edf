/*
 * Generic wrapper that Gson fills from a JSON object's as array; getSubjects returns its Subjects
 * in one.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A list answer of the question bank: its rows under "as". */
public class ASList<T> {
    @SerializedName("as")
    public List<T> as;
}
