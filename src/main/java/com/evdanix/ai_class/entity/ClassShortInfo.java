/*
 * Mutable record of one class's times, flags, ids and display texts, each with a getter and
 * setter, so it can be built field by field as well as by direct filling. Times are raw longs, and
 * the ints are codes or ids that this class never checks. Setters store whatever they receive.
 */
package com.evdanix.ai_class.entity;

/**
 * A class's service info (study QR codes).
 */
public class ClassShortInfo {
    /**
     * The start, stop, end and deadline times are never compared here, so a stop time before the
     * start time is stored as given.
     */
    private long classStartTime;
    private long classStopTime;
    private long classEnd;
    /**
     * guaType and allowGua are independent ints; setting one leaves the other unchanged.
     */
    private int guaType;
    private int allowGua;
    private long deadLine;
    private int classForum;
    private int burse;
    /**
     * An id that reads 0 when unset.
     */
    private int employmentAgreementTemplateId;
    private String classTypeTitle;
    /**
     * classNo is text while the counts and codes around it are ints.
     */
    private String classNo;
    private int classCourseType;
    private int userShare;
    /**
     * Held as one String, not a list, and this class never splits or parses it.
     */
    private String studyQrImgs;

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(long classEnd) {
        this.classEnd = classEnd;
    }

    public int getGuaType() {
        return guaType;
    }

    public void setGuaType(int guaType) {
        this.guaType = guaType;
    }

    public int getAllowGua() {
        return allowGua;
    }

    public void setAllowGua(int allowGua) {
        this.allowGua = allowGua;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }

    public int getBurse() {
        return burse;
    }

    public void setBurse(int burse) {
        this.burse = burse;
    }

    public int getEmploymentAgreementTemplateId() {
        return employmentAgreementTemplateId;
    }

    public void setEmploymentAgreementTemplateId(int employmentAgreementTemplateId) {
        this.employmentAgreementTemplateId = employmentAgreementTemplateId;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getUserShare() {
        return userShare;
    }

    public void setUserShare(int userShare) {
        this.userShare = userShare;
    }

    public String getStudyQrImgs() {
        return studyQrImgs;
    }

    public void setStudyQrImgs(String studyQrImgs) {
        this.studyQrImgs = studyQrImgs;
    }
}
