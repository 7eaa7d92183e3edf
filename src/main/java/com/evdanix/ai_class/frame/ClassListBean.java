/*
 * Carries one joined class between Android components by flattening it into a Parcel:
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Numbers and strings go across directly, the
 * three booleans as single bytes, and the teacher list as one JSON string made and parsed with
 * Gson. The fields are public with plain accessors, and a no-argument constructor lets an empty
 * bean be filled afterwards. A new field must be added at the same position in both the writer and
 * the reader, or every later value lands in the wrong field.
 */
package com.evdanix.ai_class.frame;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;

/** One class the user has joined (schedule, today and next lesson, terms, teachers), as the class list sends it. */
public class ClassListBean implements Parcelable {

    public int classId;
    public int classStudentId;
    public int classTypeId;
    public String classTypeTitle;
    public String classNo;
    public int classScheduleId;
    public long skuId;
    public long orderId;
    public int type;
    public int courseType;
    public int classCourseType;
    /**
     * isTop is an int, not a boolean; its getter is still named isTop() and returns that int, and
     * its setter is setTop.
     */
    public int isTop;
    /**
     * hasTodayCourse, hasNextCourseStartTime and needPayNextTerms are the only booleans, and the
     * only fields parceled as bytes.
     */
    public boolean hasTodayCourse;
    public int todayCourseId;
    public String todayCourseName;
    /**
     * The time fields and payTermsDate are long and go through writeLong and readLong, so all 64
     * bits survive the round trip.
     */
    public long todayCourseStartTime;
    public long todayCourseEndTime;
    public int todayCourseStatus;
    public boolean hasNextCourseStartTime;
    public String nextCourseName;
    public long nextCourseStartTime;
    public long nextCourseEndTime;
    public int nextLiveType;
    public int process;
    public int hasAllCourseStatus;
    public int apStatus;
    public int payTermsStatus;
    public long payTermsDate;
    public boolean needPayNextTerms;
    public int dropoutStatus;
    /**
     * dropOutEndDate is a String while the other dates are long numbers, so it is parceled as a
     * string and can come back null.
     */
    public String dropOutEndDate;
    public int suspend;
    public long classStartTime;
    public long classStopTime;
    public long classStudentStopTime;
    public long classOpenNoticeTime;
    public int classChat;
    public int redpackNotice;
    public int cs;
    public int isShow;
    public int hasService;
    public int agreementStatus;
    public String baseScheduleUuid;
    public String classTypeCoverAppUrl;
    public String classTypeCoverWebUrl;
    /**
     * This is the only field that is not flat: the Parcel carries it as JSON text, so
     * TeacherInfoBean must be a type Gson can write and read back.
     */
    public List<TeacherInfoBean> teacherInfo;
    public String classroomType;

    /**
     * classroomType alone has a getter and no setter; it is filled by direct field access, a
     * parser or the Parcel constructor.
     */
    public String getClassroomType() {
        return classroomType;
    }

    public int getClassId() {
        return classId;
    }

    /**
     * Setters only assign and getters only return, so writing the public field directly has the
     * same effect as calling the setter.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int isTop() {
        return isTop;
    }

    public void setTop(int isTop) {
        this.isTop = isTop;
    }

    public boolean isHasTodayCourse() {
        return hasTodayCourse;
    }

    public void setHasTodayCourse(boolean hasTodayCourse) {
        this.hasTodayCourse = hasTodayCourse;
    }

    public int getTodayCourseId() {
        return todayCourseId;
    }

    public void setTodayCourseId(int todayCourseId) {
        this.todayCourseId = todayCourseId;
    }

    public String getTodayCourseName() {
        return todayCourseName;
    }

    public void setTodayCourseName(String todayCourseName) {
        this.todayCourseName = todayCourseName;
    }

    public long getTodayCourseStartTime() {
        return todayCourseStartTime;
    }

    public void setTodayCourseStartTime(long todayCourseStartTime) {
        this.todayCourseStartTime = todayCourseStartTime;
    }

    public long getTodayCourseEndTime() {
        return todayCourseEndTime;
    }

    public void setTodayCourseEndTime(long todayCourseEndTime) {
        this.todayCourseEndTime = todayCourseEndTime;
    }

    public int getTodayCourseStatus() {
        return todayCourseStatus;
    }

    public void setTodayCourseStatus(int todayCourseStatus) {
        this.todayCourseStatus = todayCourseStatus;
    }

    public boolean isHasNextCourseStartTime() {
        return hasNextCourseStartTime;
    }

    public void setHasNextCourseStartTime(boolean hasNextCourseStartTime) {
        this.hasNextCourseStartTime = hasNextCourseStartTime;
    }

    public String getNextCourseName() {
        return nextCourseName;
    }

    public void setNextCourseName(String nextCourseName) {
        this.nextCourseName = nextCourseName;
    }

    public long getNextCourseStartTime() {
        return nextCourseStartTime;
    }

    public void setNextCourseStartTime(long nextCourseStartTime) {
        this.nextCourseStartTime = nextCourseStartTime;
    }

    public long getNextCourseEndTime() {
        return nextCourseEndTime;
    }

    public void setNextCourseEndTime(long nextCourseEndTime) {
        this.nextCourseEndTime = nextCourseEndTime;
    }

    public int getNextLiveType() {
        return nextLiveType;
    }

    public void setNextLiveType(int nextLiveType) {
        this.nextLiveType = nextLiveType;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getHasAllCourseStatus() {
        return hasAllCourseStatus;
    }

    public void setHasAllCourseStatus(int hasAllCourseStatus) {
        this.hasAllCourseStatus = hasAllCourseStatus;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public long getPayTermsDate() {
        return payTermsDate;
    }

    public void setPayTermsDate(long payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public boolean isNeedPayNextTerms() {
        return needPayNextTerms;
    }

    public void setNeedPayNextTerms(boolean needPayNextTerms) {
        this.needPayNextTerms = needPayNextTerms;
    }

    public int getDropoutStatus() {
        return dropoutStatus;
    }

    public void setDropoutStatus(int dropoutStatus) {
        this.dropoutStatus = dropoutStatus;
    }

    public String getDropOutEndDate() {
        return dropOutEndDate;
    }

    public void setDropOutEndDate(String dropOutEndDate) {
        this.dropOutEndDate = dropOutEndDate;
    }

    public int getSuspend() {
        return suspend;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public long getClassOpenNoticeTime() {
        return classOpenNoticeTime;
    }

    public void setClassOpenNoticeTime(long classOpenNoticeTime) {
        this.classOpenNoticeTime = classOpenNoticeTime;
    }

    public int getClassChat() {
        return classChat;
    }

    public void setClassChat(int classChat) {
        this.classChat = classChat;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public String getClassTypeCoverAppUrl() {
        return classTypeCoverAppUrl;
    }

    public void setClassTypeCoverAppUrl(String classTypeCoverAppUrl) {
        this.classTypeCoverAppUrl = classTypeCoverAppUrl;
    }

    public String getClassTypeCoverWebUrl() {
        return classTypeCoverWebUrl;
    }

    public void setClassTypeCoverWebUrl(String classTypeCoverWebUrl) {
        this.classTypeCoverWebUrl = classTypeCoverWebUrl;
    }

    /**
     * Returns the stored list itself, not a copy; after unparceling it is a fresh list that Gson
     * built, so editing it never reaches the bean that was written.
     */
    public List<TeacherInfoBean> getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here and in the
     * next writeToParcel.
     */
    public void setTeacherInfo(List<TeacherInfoBean> teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this keeps new
     * ClassListBean() available; every field then holds 0, false or null.
     */
    public ClassListBean() {
    }

    /**
     * A Parcel stores values without names, so each read must match the write at the same step in
     * type and order, and one misplaced read shifts every value after it. The reads here mirror
     * writeToParcel step for step.
     */
    protected ClassListBean(Parcel in) {
        classId = in.readInt();
        classStudentId = in.readInt();
        classTypeId = in.readInt();
        // readString gives back null when null was written, so string fields keep null through the
        // round trip.
        classTypeTitle = in.readString();
        classNo = in.readString();
        classScheduleId = in.readInt();
        // skuId and orderId are long and are read with readLong, matching the writeLong calls at
        // the same steps.
        skuId = in.readLong();
        orderId = in.readLong();
        type = in.readInt();
        courseType = in.readInt();
        classCourseType = in.readInt();
        isTop = in.readInt();
        // The byte was written as 1 or 0; comparing with 0 turns any non-zero byte back into true.
        hasTodayCourse = in.readByte() != 0;
        todayCourseId = in.readInt();
        todayCourseName = in.readString();
        todayCourseStartTime = in.readLong();
        todayCourseEndTime = in.readLong();
        todayCourseStatus = in.readInt();
        hasNextCourseStartTime = in.readByte() != 0;
        nextCourseName = in.readString();
        nextCourseStartTime = in.readLong();
        nextCourseEndTime = in.readLong();
        nextLiveType = in.readInt();
        process = in.readInt();
        hasAllCourseStatus = in.readInt();
        apStatus = in.readInt();
        payTermsStatus = in.readInt();
        payTermsDate = in.readLong();
        needPayNextTerms = in.readByte() != 0;
        dropoutStatus = in.readInt();
        dropOutEndDate = in.readString();
        suspend = in.readInt();
        classStartTime = in.readLong();
        classStopTime = in.readLong();
        classStudentStopTime = in.readLong();
        classOpenNoticeTime = in.readLong();
        classChat = in.readInt();
        redpackNotice = in.readInt();
        cs = in.readInt();
        isShow = in.readInt();
        hasService = in.readInt();
        agreementStatus = in.readInt();
        baseScheduleUuid = in.readString();
        classTypeCoverAppUrl = in.readString();
        classTypeCoverWebUrl = in.readString();
        // classroomType is read after classTypeCoverWebUrl and before the teacher JSON, the same
        // place writeToParcel gives it.
        classroomType = in.readString();
        // The TypeToken keeps the element type that erasure would drop, so Gson builds
        // TeacherInfoBean items rather than generic maps. The text null, written for a null list,
        // parses back to null, and [] for an empty list gives an empty list.
        teacherInfo = new Gson().fromJson(in.readString(), new TypeToken<List<TeacherInfoBean>>() {
        }.getType());
    }

    /**
     * Writes all 47 fields, one call each, in exactly the order the Parcel constructor reads them,
     * so the two methods must always change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeInt(classStudentId);
        dest.writeInt(classTypeId);
        dest.writeString(classTypeTitle);
        dest.writeString(classNo);
        dest.writeInt(classScheduleId);
        dest.writeLong(skuId);
        dest.writeLong(orderId);
        dest.writeInt(type);
        dest.writeInt(courseType);
        dest.writeInt(classCourseType);
        dest.writeInt(isTop);
        // The ternary maps true to 1 and false to 0, the only two byte values this writer ever
        // produces.
        dest.writeByte((byte) (hasTodayCourse ? 1 : 0));
        dest.writeInt(todayCourseId);
        dest.writeString(todayCourseName);
        dest.writeLong(todayCourseStartTime);
        dest.writeLong(todayCourseEndTime);
        dest.writeInt(todayCourseStatus);
        dest.writeByte((byte) (hasNextCourseStartTime ? 1 : 0));
        dest.writeString(nextCourseName);
        dest.writeLong(nextCourseStartTime);
        dest.writeLong(nextCourseEndTime);
        dest.writeInt(nextLiveType);
        dest.writeInt(process);
        dest.writeInt(hasAllCourseStatus);
        dest.writeInt(apStatus);
        dest.writeInt(payTermsStatus);
        dest.writeLong(payTermsDate);
        dest.writeByte((byte) (needPayNextTerms ? 1 : 0));
        dest.writeInt(dropoutStatus);
        dest.writeString(dropOutEndDate);
        dest.writeInt(suspend);
        dest.writeLong(classStartTime);
        dest.writeLong(classStopTime);
        dest.writeLong(classStudentStopTime);
        dest.writeLong(classOpenNoticeTime);
        dest.writeInt(classChat);
        dest.writeInt(redpackNotice);
        dest.writeInt(cs);
        dest.writeInt(isShow);
        dest.writeInt(hasService);
        dest.writeInt(agreementStatus);
        dest.writeString(baseScheduleUuid);
        dest.writeString(classTypeCoverAppUrl);
        dest.writeString(classTypeCoverWebUrl);
        dest.writeString(classroomType);
        // A new Gson instance turns the list into JSON on each call; a null list becomes the text
        // null and an empty one becomes [], and the reader restores both.
        dest.writeString(new Gson().toJson(teacherInfo));
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values, so no special marshalling flag
        // is needed.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild beans, for example from
     * an Intent extra or a Bundle; renaming or removing it breaks reading them back.
     */
    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel in) {
            // Hands the Parcel to the protected constructor, which reads the fields in write
            // order.
            return new ClassListBean(in);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, which the platform then
            // fills when reading a parcelled array.
            return new ClassListBean[size];
        }
    };

}
