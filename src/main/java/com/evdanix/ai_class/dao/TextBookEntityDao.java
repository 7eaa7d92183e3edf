/*
 * Maps TextBookEntity to TEXT_BOOK_ENTITY, whose only column is the key.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.TextBookEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of TextBookEntity (table TEXT_BOOK_ENTITY), written by hand in place of greenDAO's generated one.
 */
public class TextBookEntityDao extends EntityDao<TextBookEntity> {

    public static final String TABLENAME = "TEXT_BOOK_ENTITY";

    /**
     * With the key as the only property, EntityDao creates a one-column table and reads and writes
     * only the entity's id field. A new column must be added both here and to the entity under the
     * same name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TextBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, TextBookEntity.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
