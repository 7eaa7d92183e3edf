/*
 * Keeps one shared playlist object for the whole app: getInstance always returns the same
 * instance, created once when the class loads, and every field is public and mutable, so a
 * lesson's values are written into it field by field and read back by whoever holds it. No method
 * here clears it, so a field that a new lesson does not set keeps the previous lesson's value. The
 * info list and the lesson facts beside it describe one lesson only as long as the code writing
 * them keeps them in step.
 */
package com.evdanix.ai_class.frame;

import java.util.List;

/** The audio playlist of a lesson and the lesson facts the audio player reports with. */
public class AudioAllBean {

    /**
     * Each field can be set directly, since it is public, or through its setter; the accessors
     * only read or assign, so both ways reach the same storage.
     */
    public boolean cache;
    public int courseId;
    /**
     * Int fields start at 0 and strings at null in the shared instance, so a 0 cannot tell an
     * unset id from a real zero.
     */
    public int aiStatus;
    public int classId;
    public int auditClassId;
    public int baseScheduleChapterId;
    public int baseScheduleId;
    public int baseScheduleLectureId;
    public int classCourseType;
    public int studentClassId;
    public String scheduleUuid;
    public String scheduleLectureUuid;
    public String scheduleLectureName;
    public int scheduleId;
    public String scheduleChapterName;
    public int scheduleChapterId;
    /**
     * orderId is a String here, while ClassListBean keeps its orderId as a long, so moving one to
     * the other needs a conversion.
     */
    public String orderId;
    public String examPoints;
    /** The playlist. */
    public List<AudioInfo> info;

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getBaseScheduleChapterId() {
        return baseScheduleChapterId;
    }

    public void setBaseScheduleChapterId(int baseScheduleChapterId) {
        this.baseScheduleChapterId = baseScheduleChapterId;
    }

    public int getBaseScheduleId() {
        return baseScheduleId;
    }

    public void setBaseScheduleId(int baseScheduleId) {
        this.baseScheduleId = baseScheduleId;
    }

    public int getBaseScheduleLectureId() {
        return baseScheduleLectureId;
    }

    public void setBaseScheduleLectureId(int baseScheduleLectureId) {
        this.baseScheduleLectureId = baseScheduleLectureId;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getStudentClassId() {
        return studentClassId;
    }

    public void setStudentClassId(int studentClassId) {
        this.studentClassId = studentClassId;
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

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public void setScheduleChapterName(String scheduleChapterName) {
        this.scheduleChapterName = scheduleChapterName;
    }

    public int getScheduleChapterId() {
        return scheduleChapterId;
    }

    public void setScheduleChapterId(int scheduleChapterId) {
        this.scheduleChapterId = scheduleChapterId;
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

    /**
     * Returns the stored list itself, not a copy; it is null until setInfo or a direct assignment
     * sets it.
     */
    public List<AudioInfo> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in the playlist.
     */
    public void setInfo(List<AudioInfo> info) {
        this.info = info;
    }

    /**
     * A static field set when the class is initialized, so getInstance never returns null and
     * needs no lazy check.
     */
    private static final AudioAllBean INSTANCE = new AudioAllBean();

    /** The one audio playlist that the audio player plays; each new lesson replaces its values. */
    public static AudioAllBean getInstance() {
        return INSTANCE;
    }

}
