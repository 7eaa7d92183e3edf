/*
 * A plain holder of public, mutable fields with no logic. Values are set one by one by the
 * reporter, so unset numbers stay 0 and unset strings stay null. The schedule, chapter and lecture
 * ids each come in a standard and a current pair.
 */
package com.evdanix.ai_class.ui.aiclass.other;

/**
 * One video-watch track report as LearnRecordReporter signs and sends it: the lesson's standard
 * and current schedule ids, the student and class, the app, and the watch position.
 */
public class VideoTrackInfo {
    public String serialNumber;
    public String scheduleSerialNum;
    /**
     * The standard ids pair with the current ids below: schedule, chapter and lecture each appear
     * once in each set.
     */
    public long standardScheduleId;
    public long standardChapterId;
    public long standardLectureId;
    public long currentScheduleId;
    public long currentChapterId;
    public long currentLectureId;
    public int attendClassId;
    public String lectureSerialNum;
    public int isStandardClass;
    public long userId;
    public long studentId;
    public long studentClassId;
    public int defaultClassId;
    public String classSource;
    public int playType;
    public int liveType;
    public String version;
    public int appType;
    public int platform;
    public String channel;
    public int isAttend;
    public String pointOfAI;
    public int courseOfAI;
    public int step;
    public String orderId;
    public String roomId;
    public String videoId;
    public int videoType;
    public long videoTime;
    public long videoProgress;
    public int beginSign;
    public int courseKind;
    public int workClass;
}
