/*
 * Maps VideoRecordingBean to VIDEO_RECORDING_BEAN. The Properties list is the schema: EntityDao
 * turns it into the table and binds it field by field. This class only forwards create and drop.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.frame.VideoRecordingBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of VideoRecordingBean (table VIDEO_RECORDING_BEAN), written by hand in place of greenDAO's generated one.
 */
public class VideoRecordingBeanDao extends EntityDao<VideoRecordingBean> {

    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    /**
     * Ordinals 0 to 13 are the column positions used when binding and reading. A new property
     * therefore takes ordinal 14 and needs a bean field of the same name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        /**
         * The only Long column besides the key, so it is a nullable INTEGER while the int columns
         * are NOT NULL.
         */
        public final static Property ClassScheduleCourseId = new Property(2, Long.class, "classScheduleCourseId", false, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property StudentId = new Property(3, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        /**
         * An int here, stored as INTEGER NOT NULL, unlike the TEXT column of the same name in
         * TBOOK_RECORD_ENTITY.
         */
        public final static Property MaxProgress = new Property(5, int.class, "maxProgress", false, "MAX_PROGRESS");
        public final static Property VideoLength = new Property(6, int.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Stored as 1 or 0 in an INTEGER NOT NULL column.
         */
        public final static Property NeedUpload = new Property(8, boolean.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property ChapterName = new Property(9, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ClassNo = new Property(11, String.class, "classNo", false, "CLASS_NO");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
    }

    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, VideoRecordingBean.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
