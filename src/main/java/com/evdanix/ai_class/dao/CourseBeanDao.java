/*
 * Maps CourseBean to the COURSE_BEAN table for greenDAO. Its Properties list is the whole schema:
 * EntityDao builds the CREATE TABLE from it and binds and reads each column through the CourseBean
 * field of the same name. This class therefore only names the columns and forwards table creation
 * and removal.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.CourseBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of CourseBean (table COURSE_BEAN), written by hand in place of greenDAO's generated one.
 */
public class CourseBeanDao extends EntityDao<CourseBean> {

    public static final String TABLENAME = "COURSE_BEAN";

    /**
     * Each property name must match a CourseBean field exactly, because EntityDao looks the field
     * up by reflection and throws IllegalStateException if it is absent. The ordinal is the
     * column's place in every bound statement and every row read.
     */
    public static class Properties {
        /**
         * The Long key stays null until insert, when SQLite assigns it through AUTOINCREMENT and
         * EntityDao writes the row id back into the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(4, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseStartTime = new Property(5, String.class, "courseStartTime", false, "COURSE_START_TIME");
        public final static Property CourseEndTime = new Property(6, String.class, "courseEndTime", false, "COURSE_END_TIME");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property ChapterId = new Property(8, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property CourseDate = new Property(9, String.class, "courseDate", false, "COURSE_DATE");
        public final static Property CourseStatus = new Property(10, int.class, "courseStatus", false, "COURSE_STATUS");
        /**
         * A boolean column is stored as INTEGER NOT NULL holding 1 or 0, and any non-zero value
         * reads back as true.
         */
        public final static Property CourseIsBuy = new Property(11, boolean.class, "courseIsBuy", false, "COURSE_IS_BUY");
        public final static Property PlayType = new Property(12, int.class, "playType", false, "PLAY_TYPE");
        public final static Property CourseVideoId = new Property(13, String.class, "courseVideoId", false, "COURSE_VIDEO_ID");
        public final static Property VideoLength = new Property(14, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property AiStatus = new Property(15, int.class, "aiStatus", false, "AI_STATUS");
        public final static Property Extra = new Property(16, String.class, "extra", false, "EXTRA");
    }

    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CourseBean.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS "COURSE_BEAN" ("_id"
        // INTEGER PRIMARY KEY AUTOINCREMENT, "COURSE_ID" INTEGER NOT NULL, and String columns such
        // as CHAPTER_NAME become nullable TEXT.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
