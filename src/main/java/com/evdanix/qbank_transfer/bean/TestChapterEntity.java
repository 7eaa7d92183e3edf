/*
 * Read-only id and name of one chapter, listed by QbankApi.testChapters.
 */
package com.evdanix.qbank_transfer.bean;

/**
 * A chapter of the question bank's chapter practice.
 */
public class TestChapterEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
