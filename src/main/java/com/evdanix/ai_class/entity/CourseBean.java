/*
 * Serializable lesson record in which most fields come from received data and have getters only,
 * while the chapter fields, download and file fields, group id and a few ids also have setters so
 * code can fill them afterwards. A second block of fields, declared after the first accessors,
 * holds order numbers and PDF download data with getters and setters. Serializing a bean writes
 * every field, including the CoursewareDownloadEntity items in bigClassDataList, so those items
 * must be serializable too.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A lesson of a class's chapter: its name, times and how it is played (type 1 and 2: the live room's vendor).
 */
public class CourseBean implements java.io.Serializable {

    /**
     * id is a boxed Long and may be null, unlike courseId; unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private int courseId;
    private int classId;
    private String chapterName;
    private String courseName;
    private String courseStartTime;
    private String courseEndTime;
    private int type;
    private int chapterId;
    private String courseDate;
    private int courseStatus;
    private boolean courseIsBuy;
    private int playType;
    private int playerType;
    private int lectureId;
    private String courseVideoId;
    private String videoLength;
    /**
     * videoTime is a boxed Long that may be null, while videoLength is text; neither is derived
     * from the other here.
     */
    private Long videoTime;
    private int aiStatus;
    private String examPoints;
    private int examPointsNum;
    private String testPaperId;
    private String doTestPaperId;
    /**
     * doTestPaperStatus is text while homeworkStatus is an int, and the two are separate fields.
     */
    private String doTestPaperStatus;
    private int homeworkStatus;
    private long homeworkTime;
    /**
     * accuracy is kept as received text, so callers parse it before any arithmetic.
     */
    private String accuracy;
    private int recite;
    private String courseUnlock;
    private boolean hasPdf;
    private String pdfUrl;
    /**
     * hasBigClassData is a boxed Boolean that can be null as well as true or false, and testing it
     * directly in an if unboxes it and throws NullPointerException when it is null.
     */
    private Boolean hasBigClassData;
    /**
     * bigClassDataList may be null or empty even when hasBigClassData is true; nothing here keeps
     * the two in step.
     */
    private List<CoursewareDownloadEntity> bigClassDataList;
    private long baseClassScheduleCourseId;
    private String courseUUID;
    private String extra;
    /**
     * watchProgress, watchTime and the l- and r-prefixed pairs below are all text kept as received
     * and never parsed here.
     */
    private String watchProgress;
    private String watchTime;
    private String lWatchPercentage;
    private String lWatchTime;
    private String rWatchPercentage;
    private String rWatchTime;
    private String oldDataStatus;
    /**
     * down_state, fileName, filePath and groupId have setters, so they can be set after the bean
     * is filled.
     */
    private int down_state;
    private String fileName;
    private String filePath;
    private String groupId;
    private boolean chapterIsBuy;

    public Long getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getClassId() {
        return classId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public int getType() {
        return type;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public boolean getCourseIsBuy() {
        return courseIsBuy;
    }

    public int getPlayType() {
        return playType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getLectureId() {
        return lectureId;
    }

    public String getCourseVideoId() {
        return courseVideoId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public Long getVideoTime() {
        return videoTime;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public String getExamPoints() {
        return examPoints;
    }

    public int getExamPointsNum() {
        return examPointsNum;
    }

    public String getTestPaperId() {
        return testPaperId;
    }

    public String getDoTestPaperId() {
        return doTestPaperId;
    }

    public String getDoTestPaperStatus() {
        return doTestPaperStatus;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public long getHomeworkTime() {
        return homeworkTime;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public int getRecite() {
        return recite;
    }

    public String getCourseUnlock() {
        return courseUnlock;
    }

    public boolean isHasPdf() {
        return hasPdf;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public Boolean getHasBigClassData() {
        return hasBigClassData;
    }

    public List<CoursewareDownloadEntity> getBigClassDataList() {
        return bigClassDataList;
    }

    public long getBaseClassScheduleCourseId() {
        return baseClassScheduleCourseId;
    }

    public String getCourseUUID() {
        return courseUUID;
    }

    public String getExtra() {
        return extra;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public String getLWatchPercentage() {
        return lWatchPercentage;
    }

    public String getLWatchTime() {
        return lWatchTime;
    }

    public String getRWatchPercentage() {
        return rWatchPercentage;
    }

    public String getRWatchTime() {
        return rWatchTime;
    }

    public String getOldDataStatus() {
        return oldDataStatus;
    }

    public int getDown_state() {
        return down_state;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Each setter stores its argument without checking it, e.g. setChapterId(0) simply stores 0.
     */
    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    // The offline cache page's fields: the lesson's order in its chapter and the chapter's order, and the
    // lesson PDF's download state (-1 none, 5 finished), address and folder.
    private int chapterOrder;
    private int classOrder;
    /**
     * The setter stores any int, including values other than the codes the field comment names.
     */
    private int pdf_down_state;
    /**
     * The download address and the local path are separate, so a known address does not mean the
     * file has been downloaded.
     */
    private String pdf_down_url;
    private String pdf_file_path;

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
    }

    public int getPdf_down_state() {
        return pdf_down_state;
    }

    public void setPdf_down_state(int pdf_down_state) {
        this.pdf_down_state = pdf_down_state;
    }

    public String getPdf_down_url() {
        return pdf_down_url;
    }

    public void setPdf_down_url(String pdf_down_url) {
        this.pdf_down_url = pdf_down_url;
    }

    public String getPdf_file_path() {
        return pdf_file_path;
    }

    public void setPdf_file_path(String pdf_file_path) {
        this.pdf_file_path = pdf_file_path;
    }

    /**
     * These setters write fields declared in the first block; together with setChapterId they are
     * the only ids here that can change after filling, while id has no setter.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

}
