/*
 * Holds one lesson's extra facts as plain mutable data: every field is public and also has a
 * getter and setter, so code may read or write either way and both see the same value. Nothing is
 * checked, converted or derived here; a value the data lacks keeps Java's default, 0 for numbers
 * and null for text. ClassListDataHelper reads examPoints from it when it builds the parameters of
 * a question-bank page.
 */
package com.evdanix.ai_class.frame;

/** The extra facts of one lesson of a class (room, video, schedule, AI points), as the server sends them. */
public class CourseExtraInfoBean {

    /**
     * type (an int) and classType (a String) are separate fields; nothing here relates one to the
     * other.
     */
    public int type;
    public String classType;
    /**
     * The date and both times are kept as the text given; nothing here parses or checks their
     * format, so any comparison of them needs parsing first.
     */
    public String classDate;
    public String startTime;
    public String endTime;
    /**
     * The room, live, video and play values are kept as opaque strings: stored and returned
     * unchanged, null when not given.
     */
    public String liveRoomId;
    public String ccLiveId;
    public String videoId;
    public String playPass;
    public int playerType;
    public String courseLectureId;
    /**
     * A plain int with no unit fixed by this class; 0 when absent, which can't be told apart from
     * a real 0.
     */
    public int videoLength;
    public String teacherName;
    /**
     * Like every int here, 0 stands both for a missing value and for an actual 0.
     */
    public int authorityUserId;
    public String liveRoomSignature;
    /**
     * The schedule is given twice over: as string uuids and names, and as int ids, with a separate
     * set of base ids; nothing keeps the forms in step.
     */
    public String scheduleUuid;
    public String scheduleLectureUuid;
    public String scheduleLectureName;
    public String scheduleChapterName;
    public int scheduleId;
    public int scheduleChapterId;
    public int baseScheduleId;
    public int baseScheduleChapterId;
    public int baseScheduleLectureId;
    /**
     * orderId is kept as text here.
     */
    public String orderId;
    /**
     * Text holding a JSON array, either bare ids such as [3,7] or objects with an "id";
     * ClassListDataHelper.getExamPointIds turns it into "3,7", and null or blank gives "".
     */
    public String examPoints;
    public int dataTransmissionDuration;
    public int transNum;
    public int ai;
    public int courseType;
    /**
     * Free text that nothing here parses.
     */
    public String extra;

    public int getType() {
        return type;
    }

    /**
     * Setters only assign; since the fields are public, assigning a field directly has the same
     * effect.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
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

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getCourseLectureId() {
        return courseLectureId;
    }

    public void setCourseLectureId(String courseLectureId) {
        this.courseLectureId = courseLectureId;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public String getScheduleUuid() {
        return scheduleUuid;
    }

    public void setScheduleUuid(String scheduleUuid) {
        this.scheduleUuid = scheduleUuid;
    }

    public String getScheduleLectureUuid() {
        return scheduleLectureUuid;
    }

    public void setScheduleLectureUuid(String scheduleLectureUuid) {
        this.scheduleLectureUuid = scheduleLectureUuid;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public void setScheduleLectureName(String scheduleLectureName) {
        this.scheduleLectureName = scheduleLectureName;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public void setScheduleChapterName(String scheduleChapterName) {
        this.scheduleChapterName = scheduleChapterName;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getScheduleChapterId() {
        return scheduleChapterId;
    }

    public void setScheduleChapterId(int scheduleChapterId) {
        this.scheduleChapterId = scheduleChapterId;
    }

    public int getBaseScheduleId() {
        return baseScheduleId;
    }

    public void setBaseScheduleId(int baseScheduleId) {
        this.baseScheduleId = baseScheduleId;
    }

    public int getBaseScheduleChapterId() {
        return baseScheduleChapterId;
    }

    public void setBaseScheduleChapterId(int baseScheduleChapterId) {
        this.baseScheduleChapterId = baseScheduleChapterId;
    }

    public int getBaseScheduleLectureId() {
        return baseScheduleLectureId;
    }

    public void setBaseScheduleLectureId(int baseScheduleLectureId) {
        this.baseScheduleLectureId = baseScheduleLectureId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(String examPoints) {
        this.examPoints = examPoints;
    }

    public int getDataTransmissionDuration() {
        return dataTransmissionDuration;
    }

    public void setDataTransmissionDuration(int dataTransmissionDuration) {
        this.dataTransmissionDuration = dataTransmissionDuration;
    }

    public int getTransNum() {
        return transNum;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public int getAi() {
        return ai;
    }

    public void setAi(int ai) {
        this.ai = ai;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


}
