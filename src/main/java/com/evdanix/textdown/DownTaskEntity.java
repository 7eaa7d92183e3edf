/*
 * Holds one download task as a greenDAO entity, which DownTaskEntityDao maps to and from its table
 * field by field. The id stays 0 until the DAO inserts the row and writes the new row id back
 * through setId. Only the fields from id through end have columns; the fields declared after end
 * live only in memory. getDownId simply returns fileName, which callers use as the key of their
 * task maps.
 */
package com.evdanix.textdown;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A download task of any type (10 text zip, 20 CC video, 30 audio, 99 extra video), one row of the
 * DOWN_TASK_ENTITY table. Its download id is its file name, the key of the task maps.
 */
@Entity
public class DownTaskEntity {
    /**
     * Because the id is a primitive long, 0 stands for a task not yet saved, and the DAO binds no
     * id for it so that SQLite picks one. Example: a new task with id 0 is inserted, SQLite
     * assigns row 7, updateKeyAfterInsert sets id to 7, and later updates then target row 7.
     */
    @Id(autoincrement = true)
    private long id;
    /**
     * int and long fields map to INTEGER NOT NULL columns and start at 0, so a value never set is
     * stored as 0, not NULL.
     */
    private int downType;
    private int status;
    private long productId;
    /**
     * classId and courseId are Strings here, stored as TEXT, while TextDownBean keeps its course
     * and class ids as long, so moving an id between the two needs a conversion.
     */
    private String classId;
    private String className;
    private String courseId;
    private String sourceUrl;
    private String dataName;
    private int groupLevel;
    private String freeLabel;
    private String attrName;
    private String marketingLabel;
    private String pcCoursewareUrl;
    private int videoDefinition;
    private String iosCoursewareUrl;
    private int dataType;
    private String androidCoursewareUrl;
    private String courseThumbUrl;
    private String classThumbUrl;
    private String bluePrintId;
    private String downUrl;
    private long createTime;
    /**
     * fileName doubles as the download id returned by getDownId; it is null until set, and two
     * tasks with the same file name share one id.
     */
    private String fileName;
    private String filePath;
    private String videoId;
    private long resourceId;
    /**
     * readLength, countLength, downloadedSize, totalSize, start and end are separate longs, each
     * with its own NOT NULL column; nothing in this class keeps them consistent with one another.
     */
    private long readLength;
    private long countLength;
    private long downloadedSize;
    private long totalSize;
    private long start;
    private long end;
    /**
     * From classImg down to groupId, the fields have no Property and no column in
     * DownTaskEntityDao, so they last only as long as this object; an entity read back from the
     * table has them null or 0.
     */
    private String classImg;
    private String extra;
    private String courseVideoId;
    private long chapterId;
    private String chapterName;
    private String courseName;
    private int auditType;
    private String groupId;

    /**
     * Returns 0 for an unsaved task, which DownTaskEntityDao.getKey and hasKey read as having no
     * key.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public String getFreeLabel() {
        return freeLabel;
    }

    public void setFreeLabel(String freeLabel) {
        this.freeLabel = freeLabel;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getMarketingLabel() {
        return marketingLabel;
    }

    public void setMarketingLabel(String marketingLabel) {
        this.marketingLabel = marketingLabel;
    }

    public String getPcCoursewareUrl() {
        return pcCoursewareUrl;
    }

    public void setPcCoursewareUrl(String pcCoursewareUrl) {
        this.pcCoursewareUrl = pcCoursewareUrl;
    }

    public int getVideoDefinition() {
        return videoDefinition;
    }

    public void setVideoDefinition(int videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public String getIosCoursewareUrl() {
        return iosCoursewareUrl;
    }

    public void setIosCoursewareUrl(String iosCoursewareUrl) {
        this.iosCoursewareUrl = iosCoursewareUrl;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getAndroidCoursewareUrl() {
        return androidCoursewareUrl;
    }

    public void setAndroidCoursewareUrl(String androidCoursewareUrl) {
        this.androidCoursewareUrl = androidCoursewareUrl;
    }

    public String getCourseThumbUrl() {
        return courseThumbUrl;
    }

    public void setCourseThumbUrl(String courseThumbUrl) {
        this.courseThumbUrl = courseThumbUrl;
    }

    public String getClassThumbUrl() {
        return classThumbUrl;
    }

    public void setClassThumbUrl(String classThumbUrl) {
        this.classThumbUrl = classThumbUrl;
    }

    public String getBluePrintId() {
        return bluePrintId;
    }

    public void setBluePrintId(String bluePrintId) {
        this.bluePrintId = bluePrintId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /** The id of the download, which is its file name. */
    public String getDownId() {
        // Returns fileName unchanged, with no check or copy, so an unset file name gives a null
        // id.
        return fileName;
    }

    @Override
    public String toString() {
        // Lists the fields from id through end, the same set the table stores; classImg and the
        // fields after it are left out.
        return "DownTaskEntity{" + "id=" + id + ", " + "downType=" + downType + ", " + "status=" + status + ", " + "productId=" + productId + ", " + "classId=" + classId + ", " + "className=" + className + ", " + "courseId=" + courseId + ", " + "sourceUrl=" + sourceUrl + ", " + "dataName=" + dataName + ", " + "groupLevel=" + groupLevel + ", " + "freeLabel=" + freeLabel + ", " + "attrName=" + attrName + ", " + "marketingLabel=" + marketingLabel + ", " + "pcCoursewareUrl=" + pcCoursewareUrl + ", " + "videoDefinition=" + videoDefinition + ", " + "iosCoursewareUrl=" + iosCoursewareUrl + ", " + "dataType=" + dataType + ", " + "androidCoursewareUrl=" + androidCoursewareUrl + ", " + "courseThumbUrl=" + courseThumbUrl + ", " + "classThumbUrl=" + classThumbUrl + ", " + "bluePrintId=" + bluePrintId + ", " + "downUrl=" + downUrl + ", " + "createTime=" + createTime + ", " + "fileName=" + fileName + ", " + "filePath=" + filePath + ", " + "videoId=" + videoId + ", " + "resourceId=" + resourceId + ", " + "readLength=" + readLength + ", " + "countLength=" + countLength + ", " + "downloadedSize=" + downloadedSize + ", " + "totalSize=" + totalSize + ", " + "start=" + start + ", " + "end=" + end + "}";
    }
    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCourseVideoId() {
        return courseVideoId;
    }

    public void setCourseVideoId(String courseVideoId) {
        this.courseVideoId = courseVideoId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
