/*
 * Plain public fields, filled by Gson, describing the user, the lesson and its schedule.
 * containAction tests bits of the action mask.
 */
package duia.living.sdk.core.helper.jump;

/**
 * The lesson the live room plays, read from the JSON that the app's LivingParams is written to
 * (the same keys; a number the room reads as text, such as transNum, is read as text).
 */
public class LivingVodBean {
    /** The action flags, one bit each (see LivingParams). */
    public int action;

    public int userID;
    public int studentId;
    public String username;
    public String userPassWord;
    public String threeLoginToken;
    public String picUrl;

    public long courseId;
    public String teacherId;
    public String liveId;
    public String play_pass;
    public String liveRoomSignature;
    public int showRedpacket;
    public String vodPlayUrl;
    public String vodccRecordId;
    public String vodPostChatID;
    public String filePath;

    public int classID;
    public int defaultClassId;
    public int classStudentId;
    public int courseKind;
    public String orderId;
    public String groupId;
    public boolean groupSwitch;
    public int isStandardClass;
    public int skuID;
    public String skuName;
    public String courseName;
    public String title;

    public int courseOfAI;
    public String pointOfAI;
    public int step;
    public String transNum;
    public String scheduleUuid;
    public String scheduleLectureUuid;
    public int scheduleId;
    public int scheduleChapterId;
    public int baseScheduleId;
    public int baseScheduleChapterId;
    public int baseScheduleLectureId;

    public boolean containAction(int flag) {
        // Every bit of flag must be set. Action 34 (32 | 2) contains 32, 2 and 34, but not 36,
        // because 34 & 36 is 32. A flag of 0 is always contained.
        return (action & flag) == flag;
    }
}
