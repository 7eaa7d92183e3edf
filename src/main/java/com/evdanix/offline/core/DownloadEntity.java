/*
 * Adds offline-cache fields to the AudioCacheBean data: how the item was downloaded, where it
 * lies, and its course, chapter and lesson names. Every field here is read-only, with getters
 * only, and downloadType decides whether filePath names a single file or a folder.
 */
package com.evdanix.offline.core;

import com.evdanix.audio.entity.AudioCacheBean;

/**
 * One cached course or audio item of the offline cache. Download type 20 is a single file; other
 * types are a folder holding record.xml. classId is kept as text and holds a number.
 */
public class DownloadEntity extends AudioCacheBean {

    private int downloadType;
    /**
     * With download type 20 this is the file itself; with any other type it is the folder that
     * contains record.xml.
     */
    private String filePath;
    private int courseType;
    private String courseName;
    private String chapterName;
    private String lessonName;
    private String recordId;
    private String extraInfo;

    public int getDownloadType() {
        return downloadType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getCourseType() {
        return courseType;
    }



    public String getCourseName() {
        return courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * JSON of the course's extra info.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

}
