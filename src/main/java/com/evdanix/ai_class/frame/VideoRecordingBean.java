package com.evdanix.ai_class.frame;

/**
 * How far the user watched one lesson video (the AI-class record row, passed here as JSON).
 */
public class VideoRecordingBean {

    private Long id;
    private int classId;
    private Long classScheduleCourseId;
    private int studentId;
    private int progress;
    private int maxProgress;
    private int videoLength;
    private long updateTime;
    private int needUpload;
    private String chapterName;
    private String courseName;
    private String classNo;
    private String title;
    private int type;

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getVideoLength() {
        return videoLength;
    }
}
