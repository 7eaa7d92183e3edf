/*
 * Both minute counts are Strings with getters only, so a caller needing numbers must parse them
 * and must allow for null.
 */
package com.evdanix.ai_class.entity;

/**
 * A sku's entry time: how many minutes before a lesson starts its reminder comes, for big classes and for interview classes.
 */
public class EntryTimeBean {
    private String big;
    private String interview;

    public String getBig() {
        return big;
    }

    public String getInterview() {
        return interview;
    }
}
