/*
 * Groups the user and device identity, the app version, platform and channel, the room or video
 * with its progress and time, and the class, schedule, chapter and lecture ids of both the
 * attended and the standard plan. It holds data only: every field is public and stays at its
 * default, 0 or null, until set.
 */
package duia.living.sdk.core.model;

/** One watch-time report of a lesson: who watched what, how long, and from where. */
public class LivingDurationEntity {
    public String serialNumber;
    public int userId;
    public int studentId;
    public int liveType;
    public String version;
    public int appType;
    public int platform;
    public String channel;
    public String deviceId;
    public long step;
    public int beginSign;
    public int playType;
    public String roomId;
    public String videoId;
    public int videoType;
    public long videoProgress;
    public long videoTime;
    public int workClass;
    public int courseKind;
    public String orderId;
    public int isAttend;
    public int isVip;
    public int isStandardClass;
    public long skuCode;
    public long publicCourseId;
    public int courseOfAI;
    public String pointOfAI;
    public int defaultClassId;
    public int studentClassId;
    public int attendClassId;
    public String classSource;
    public int currentScheduleId;
    public int currentChapterId;
    public long currentLectureId;
    public int standardScheduleId;
    public int standardChapterId;
    public int standardLectureId;
    public String scheduleSerialNum;
    public String lectureSerialNum;
    public long mockExamId;
}
