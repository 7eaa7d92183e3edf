/*
 * Carries a resume's job intention as read-only values: with no setters, the fields change only
 * through code that writes private fields directly, such as reflection-based JSON parsing, and
 * otherwise stay 0 or null.
 */
package com.evdanix.ai_class.frame;

/**
 * The user's job intention of the resume: job category and station ids, province and city, and
 * the salary's dictionary id.
 */
public class ResumeJobIntensionBean {
    private int cateId;
    private int sationId;
    private String province;
    private String city;
    private int salary;

    public int getCateId() {
        return cateId;
    }

    public int getSationId() {
        return sationId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getSalary() {
        return salary;
    }
}
