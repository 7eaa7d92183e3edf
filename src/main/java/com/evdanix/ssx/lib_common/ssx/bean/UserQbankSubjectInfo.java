/*
 * A single read-only count. With no setter in the class, it reads 0 until filled from outside.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/** The user's question-bank figures for the current subject: how many questions were done. */
public class UserQbankSubjectInfo {
    private int doTitleCount;

    public int getDoTitleCount() {
        return doTitleCount;
    }
}
