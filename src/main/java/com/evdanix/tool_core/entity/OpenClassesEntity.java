/*
 * Carries one open class from the getLivingDateById answer to the screens, as a plain holder.
 * Every field has an unchecked getter and setter, so null strings and zero numbers pass through
 * unchanged. Which room fields apply depends on operatorCompany, and the start is split between a
 * day value and text times of day. The class only stores state and states and never reads either.
 */
package com.evdanix.tool_core.entity;

/**
 * One open (public) class: its live or recorded room, teacher, time and subscriptions.
 * startDate is the day in milliseconds, startTime/endTime the time of day ("HH:mm").
 */
public class OpenClassesEntity {

    private long id;
    private String title;
    /**
     * A long, while BannerEntity's sku and getBanner's skuId are int, so passing it there needs a
     * narrowing cast.
     */
    private long skuId;
    private int subscribeNum;
    /**
     * state and states are two separate ints that this class only stores.
     */
    private int state;
    private int states;
    /**
     * A primitive, so it stays 0 when the answer leaves it out.
     */
    private long startDate;
    private String startTime;
    private String endTime;
    private int authorityUserId;
    private String teacherName;
    private String paperId;
    /** 1: the rooms are CC rooms (ccliveId / ccPlaybackId); otherwise liveId / recordRoomId. */
    private int operatorCompany;
    private String ccliveId;
    private String ccPlaybackId;
    private String liveId;
    private String recordRoomId;
    /**
     * A primitive that stays false when the answer leaves it out; its getter is getRedpackNotice.
     */
    private boolean redpackNotice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public boolean getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(boolean redpackNotice) {
        this.redpackNotice = redpackNotice;
    }
}
