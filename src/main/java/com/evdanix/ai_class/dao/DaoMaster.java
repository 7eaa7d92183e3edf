/*
 * Entry point of the AI-class database. It creates or drops all five tables, registers their DAOs
 * so greenDAO builds a config for each, and hands out DaoSessions that share that config map. The
 * OpenHelper subclass opens the file at SCHEMA_VERSION. Every DAO that DaoSession's constructor
 * builds must first be registered here.
 */
package com.evdanix.ai_class.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the AI-class database (schema version 11, the last one DBUpdateHelper migrates to):
 * creates and drops its tables and opens its sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper. Raising it makes the open helper see an upgrade on
     * devices that hold an older database file.
     */
    public static final int SCHEMA_VERSION = 11;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CourseBeanDao.createTable(db, ifNotExists);
        VideoRecordingBeanDao.createTable(db, ifNotExists);
        CoursewareRecordBeanDao.createTable(db, ifNotExists);
        TBookRecordEntityDao.createTable(db, ifNotExists);
        TextBookEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CourseBeanDao.dropTable(db, ifExists);
        VideoRecordingBeanDao.dropTable(db, ifExists);
        CoursewareRecordBeanDao.dropTable(db, ifExists);
        TBookRecordEntityDao.dropTable(db, ifExists);
        TextBookEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CourseBeanDao.class);
        registerDaoClass(VideoRecordingBeanDao.class);
        registerDaoClass(CoursewareRecordBeanDao.class);
        registerDaoClass(TBookRecordEntityDao.class);
        registerDaoClass(TextBookEntityDao.class);
    }

    public DaoSession newSession() {
        // The default session keeps one identity scope per session, so loading the same row twice
        // within it returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database; DBUpdateHelper creates and migrates its tables. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }
}
