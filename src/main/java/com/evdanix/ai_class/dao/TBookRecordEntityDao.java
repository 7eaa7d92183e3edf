/*
 * Maps TBookRecordEntity to TBOOK_RECORD_ENTITY. Its Properties list is the schema: EntityDao
 * turns it into the table and binds each column by field name. This class only forwards create and
 * drop.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.TBookRecordEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of TBookRecordEntity (table TBOOK_RECORD_ENTITY), written by hand in place of greenDAO's generated one.
 */
public class TBookRecordEntityDao extends EntityDao<TBookRecordEntity> {

    public static final String TABLENAME = "TBOOK_RECORD_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        /**
         * This column is a Long, so it is a nullable INTEGER and a missing id is kept as NULL, not
         * 0.
         */
        public final static Property StudyTbookId = new Property(2, Long.class, "studyTbookId", false, "STUDY_TBOOK_ID");
        public final static Property StudentId = new Property(3, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        /**
         * A String here, so the column is TEXT and the value is stored and read as text, unlike
         * VideoRecordingBeanDao's int MAX_PROGRESS.
         */
        public final static Property MaxProgress = new Property(5, String.class, "maxProgress", false, "MAX_PROGRESS");
        /**
         * The name is spelled as the entity field is, because EntityDao finds the field by this
         * exact name.
         */
        public final static Property TotalLenght = new Property(6, int.class, "totalLenght", false, "TOTAL_LENGHT");
        /**
         * A primitive long becomes INTEGER NOT NULL and is read back through getLong.
         */
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property BookName = new Property(8, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ClassNo = new Property(9, String.class, "classNo", false, "CLASS_NO");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
    }

    public TBookRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, TBookRecordEntity.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
