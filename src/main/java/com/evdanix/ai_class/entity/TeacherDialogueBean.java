/*
 * Describes one famous-teacher dialogue of a class, with the same room, replay and schedule fields
 * as MockExamBean plus subscription and PDF state, followed by the offline cache fields. Every
 * field has a plain getter and setter. Parcelable is built on Gson: writeToParcel writes the whole
 * object as one JSON string, and CREATOR parses that string back into a new object. The copy
 * constructor duplicates every field into a separate instance.
 */
package com.evdanix.ai_class.entity;

/**
 * A class's famous-teacher dialogue.
 */
public class TeacherDialogueBean implements android.os.Parcelable {
    /**
     * Gson uses the field names as JSON keys in writeToParcel and createFromParcel. Renaming a
     * field therefore changes the parcel text, but both sides use the same class, so they stay in
     * agreement.
     */
    private int id;
    private int classId;
    private String name;
    private int type;
    private int states;
    private String pptUrl;
    private String ccRoomId;
    private String genseeId;
    private String ccLiveId;
    private String videoId;
    private String playPass;
    private int authorityUserId;
    private String teacherName;
    private String liveRoomSignature;
    private int redpackNotice;
    /**
     * classDate is a long while the start and end times are text, as in MockExamBean.
     */
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private String smallImg;
    private int subscribCount;
    private int subscribeStatus;
    private int statePdf;

    /**
     * Leaves every field at its default, 0 or null. Gson can use this no-argument constructor when
     * it parses a dialogue in createFromParcel.
     */
    public TeacherDialogueBean() {
    }

    /** A copy of the other dialogue, so a list row can change without changing it. */
    public TeacherDialogueBean(TeacherDialogueBean other) {
        // Copies field by field, so a field added to the class must also be added here, or the
        // copy will leave it at its default.
        this.id = other.id;
        this.classId = other.classId;
        this.name = other.name;
        this.type = other.type;
        this.states = other.states;
        // Every field is a primitive or an immutable String, so sharing the String references
        // still gives a copy that is fully independent of the source.
        this.pptUrl = other.pptUrl;
        this.ccRoomId = other.ccRoomId;
        this.genseeId = other.genseeId;
        this.ccLiveId = other.ccLiveId;
        this.videoId = other.videoId;
        this.playPass = other.playPass;
        this.authorityUserId = other.authorityUserId;
        this.teacherName = other.teacherName;
        this.liveRoomSignature = other.liveRoomSignature;
        this.redpackNotice = other.redpackNotice;
        this.classDate = other.classDate;
        this.classStartTime = other.classStartTime;
        this.classEndTime = other.classEndTime;
        this.smallImg = other.smallImg;
        this.subscribCount = other.subscribCount;
        this.subscribeStatus = other.subscribeStatus;
        this.statePdf = other.statePdf;
        // The cache fields are copied too, so a copy keeps the source's download state and file
        // paths.
        this.skuId = other.skuId;
        this.className = other.className;
        this.orderNum = other.orderNum;
        this.downState = other.downState;
        this.fileName = other.fileName;
        this.filePath = other.filePath;
        this.pdf_down_url = other.pdf_down_url;
        this.pdf_file_path = other.pdf_file_path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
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

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public int getSubscribCount() {
        return subscribCount;
    }

    public void setSubscribCount(int subscribCount) {
        this.subscribCount = subscribCount;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public int getStatePdf() {
        return statePdf;
    }

    public void setStatePdf(int statePdf) {
        this.statePdf = statePdf;
    }

    // The offline cache page's fields: the class the dialogue belongs to, its place in the list, its
    // replay download (status, file) and its PDF download (address, folder).
    private long skuId;
    private String className;
    private int orderNum;
    /**
     * downState has no meaning assigned here, and its setter stores any int.
     */
    private int downState;
    private String fileName;
    private String filePath;
    private String pdf_down_url;
    private String pdf_file_path;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * orderNum is stored as given, and nothing here enforces the list's order or keeps the numbers
     * unique.
     */
    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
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

    // Parcelled as its JSON (the offline cache screen receives the dialogues as an extra).
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a String and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Creates a new Gson on each call and writes every field, the cache fields included, as
        // one string; the flags argument is not used.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    /**
     * Android rebuilds the object through this public static final field named CREATOR.
     */
    public static final Creator<TeacherDialogueBean> CREATOR = new Creator<TeacherDialogueBean>() {
        @Override
        public TeacherDialogueBean createFromParcel(android.os.Parcel source) {
            // Reads back the single string written by writeToParcel, so the read must stay one
            // readString to match that one writeString. A null string makes Gson return null.
            return new com.google.gson.Gson().fromJson(source.readString(), TeacherDialogueBean.class);
        }

        @Override
        public TeacherDialogueBean[] newArray(int size) {
            // Only allocates the array, and its entries stay null until filled.
            return new TeacherDialogueBean[size];
        }
    };
}
