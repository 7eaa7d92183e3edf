/*
 * Holds six mutable status values, five ints and one long time, each with a plain getter and
 * setter that stores any value, negative included, without checks. An int or the time that the
 * source leaves out reads as 0, so a caller cannot tell an absent status from a status that really
 * is 0.
 */
package com.evdanix.ai_class.entity;

/**
 * A class's agreement status.
 */
public class FiltStatusBean {
    private int classOpenNoticeStatus;
    private int agreementStatus;
    private int agreementType;
    private int insuranceId;
    private int signStatus;
    /**
     * This is the only long field here, and the other five are int codes that this class gives no
     * meaning to.
     */
    private long classOpenNoticeTime;

    public int getClassOpenNoticeStatus() {
        return classOpenNoticeStatus;
    }

    public void setClassOpenNoticeStatus(int classOpenNoticeStatus) {
        this.classOpenNoticeStatus = classOpenNoticeStatus;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public long getClassOpenNoticeTime() {
        return classOpenNoticeTime;
    }

    public void setClassOpenNoticeTime(long classOpenNoticeTime) {
        this.classOpenNoticeTime = classOpenNoticeTime;
    }
}
