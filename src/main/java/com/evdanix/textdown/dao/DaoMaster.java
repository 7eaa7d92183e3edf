/*
 * Ties both entity DAOs to one database: the constructor registers their configs, newSession
 * builds DaoSessions from those configs, and OpenHelper creates both tables on a new database.
 */
package com.evdanix.textdown.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the text-download database (schema version 1): creates its tables and its sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads by DAO class; a DAO left out
        // here would make that lookup return null.
        registerDaoClass(DownTaskEntityDao.class);
        registerDaoClass(TextDownBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same key twice in one session gives
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database and creates the tables that are missing. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a new database file, where
            // neither table exists yet.
            DownTaskEntityDao.createTable(db, false);
            TextDownBeanDao.createTable(db, false);
        }
    }
}
