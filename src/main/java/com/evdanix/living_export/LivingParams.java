/*
 * A flat carrier of public fields that Gson turns into the JSON the player reads, grouped as user,
 * lesson, live room, class, sku, progress and AI or schedule fields. action is a bit set:
 * setAction ORs flags in, clearAction removes bits, and containAction tests them. Unset fields
 * keep Java's defaults of 0, false and null, and Gson by default leaves null strings out of the
 * JSON.
 */
package com.evdanix.living_export;

/**
 * What the live-class player needs to open a live lesson or its replay: the lesson, its class and
 * sku, the user, and the player's options as action flags (1 live, 2 AI class, 4 replay, 32/64 the
 * room's vendor, 512 VIP, 2048 consultation ...). The field names are the keys of the JSON that the
 * player reads.
 */
public class LivingParams {

    /** The action flags, one bit each. */
    public int action;

    public boolean isLogin;
    public int userID;
    public int studentId;
    public String username;
    public String userPassWord;
    public String picUrl;

    public int id;
    public long courseId;
    public String title;
    public String courseName;
    public String chapterName;
    public String startTime;
    public String endTime;
    public String teacherId;
    public String teacherName;
    public String paperId;
    public int showRedpacket;
    public int talkType;

    public String liveId;
    public String play_pass;
    public String liveRoomSignature;
    public String vodPlayUrl;
    public String vodccLiveId;
    public String vodccRecordId;
    public String vodPostChatID;
    public String filePath;

    public int classID;
    public int defaultClassId;
    public int classStudentId;
    public int classScheduleId;
    public int classTypeId;
    public String classNo;
    public String className;
    public int courseKind;
    public String orderId;
    public String groupId;
    public boolean groupSwitch;
    public int isStandardClass;

    public int skuID;
    public String skuName;

    /** The last position, furthest position and length of the video watched, in seconds. */
    public int lastProgress;
    public int lastMaxProgress;
    public int lastVideoLength;

    public int courseOfAI;
    public String pointOfAI;
    public int step;
    public int transNum;
    public String scheduleUuid;
    public String scheduleLectureUuid;
    public int scheduleId;
    public int scheduleChapterId;
    public int baseScheduleId;
    public int baseScheduleChapterId;
    public int baseScheduleLectureId;

    /**
     * ORs every flag in, so repeats and order make no difference: setAction(1, 4) followed by
     * setAction(4) leaves 5.
     */
    public void setAction(int... flags) {
        for (int flag : flags) {
            action |= flag;
        }
    }

    public void clearAction(int flag) {
        // Clears only the given bits: with action 5, clearAction(4) leaves 1.
        action &= ~flag;
    }

    public boolean containAction(int flag) {
        // Every bit of flag must be set: with action 5, containAction(5) is true and
        // containAction(3) is false, and containAction(0) is always true.
        return (action & flag) == flag;
    }
}
