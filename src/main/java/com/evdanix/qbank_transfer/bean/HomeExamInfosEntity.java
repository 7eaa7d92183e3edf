/*
 * Read-only pair of an exam's name and its date, returned as a list by QbankApi.examInfos for one
 * sku.
 */
package com.evdanix.qbank_transfer.bean;

/**
 * An exam of the subject and its date (milliseconds).
 */
public class HomeExamInfosEntity {
    private String examName;
    private long examDate;

    public String getExamName() {
        return examName;
    }

    public long getExamDate() {
        return examDate;
    }
}
