/*
 * Bundles the ids and display values of one class so a screen can pass them on as a single
 * Serializable object. Each field has a plain getter and setter with no checks, so screens can
 * fill it in any order. An unset int or long stays 0 and an unset String stays null, and nothing
 * here records which fields were set.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * The class a course screen shows, as the screens hand it to each other: the class, the student's place in it, and the class audited instead (0 when none).
 */
public class LearnParamBean implements Serializable {

    private int classId;
    /**
     * classStudentId is a long, while classId and studentId are ints, so narrowing it to int would
     * cut off values past the int range.
     */
    private long classStudentId;
    /**
     * Since 0 means no audited class, any real audited class id must be nonzero.
     */
    private int auditClassId;
    private String classNo;
    private int classScheduleId;
    /**
     * A schedule is named twice, by the int classScheduleId and by this String key, and nothing
     * here keeps the two in step.
     */
    private String baseScheduleUuid;
    private int userId;
    private int studentId;
    private long skuId;
    private int payTermsStatus;
    private int classTypeId;
    private String className;
    private String classImg;
    private String classTypeCoverWebUrl;
    private int interviewTag;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(long classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getClassTypeCoverWebUrl() {
        return classTypeCoverWebUrl;
    }

    public void setClassTypeCoverWebUrl(String classTypeCoverWebUrl) {
        this.classTypeCoverWebUrl = classTypeCoverWebUrl;
    }

    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

    // 99999: no lesson of the class may be downloaded.
    private int downloadInterval;

    /**
     * Returns the stored value with no rule applied. A bean whose interval was never set reads 0,
     * not 99999, so by the rule above it does not block downloads. Only an explicit
     * setDownloadInterval(99999), or a deserialized 99999, does.
     */
    public int getDownloadInterval() {
        return downloadInterval;
    }

    public void setDownloadInterval(int downloadInterval) {
        this.downloadInterval = downloadInterval;
    }

}
