/*
 * Converts DownTaskEntity objects to and from rows of DOWN_TASK_ENTITY for greenDAO. Properties
 * gives each column an ordinal, and one order is shared by the column list in createTable, the
 * bind indexes in both bindValues (ordinal plus one) and the cursor offsets in readEntity. A new
 * column must go in at the same place in all four. The key is the entity's id, where 0 means no
 * row yet: binding skips it so SQLite assigns one, and updateKeyAfterInsert writes the new id
 * back.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.DownTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_TASK_ENTITY".
 */
public class DownTaskEntityDao extends AbstractDao<DownTaskEntity, Long> {

    /**
     * createTable and dropTable spell the name out again instead of reading this constant, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "DOWN_TASK_ENTITY";

    /**
     * Properties of entity DownTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, marked as primary key by the fourth argument. Ordinals
         * run from 0 to 32 without gaps, one for each of the 33 columns created below.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DownType = new Property(1, int.class, "downType", false, "DOWN_TYPE");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property ProductId = new Property(3, long.class, "productId", false, "PRODUCT_ID");
        public final static Property ClassId = new Property(4, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(5, String.class, "className", false, "CLASS_NAME");
        public final static Property CourseId = new Property(6, String.class, "courseId", false, "COURSE_ID");
        public final static Property SourceUrl = new Property(7, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property DataName = new Property(8, String.class, "dataName", false, "DATA_NAME");
        public final static Property GroupLevel = new Property(9, int.class, "groupLevel", false, "GROUP_LEVEL");
        public final static Property FreeLabel = new Property(10, String.class, "freeLabel", false, "FREE_LABEL");
        public final static Property AttrName = new Property(11, String.class, "attrName", false, "ATTR_NAME");
        public final static Property MarketingLabel = new Property(12, String.class, "marketingLabel", false, "MARKETING_LABEL");
        public final static Property PcCoursewareUrl = new Property(13, String.class, "pcCoursewareUrl", false, "PC_COURSEWARE_URL");
        public final static Property VideoDefinition = new Property(14, int.class, "videoDefinition", false, "VIDEO_DEFINITION");
        public final static Property IosCoursewareUrl = new Property(15, String.class, "iosCoursewareUrl", false, "IOS_COURSEWARE_URL");
        public final static Property DataType = new Property(16, int.class, "dataType", false, "DATA_TYPE");
        public final static Property AndroidCoursewareUrl = new Property(17, String.class, "androidCoursewareUrl", false, "ANDROID_COURSEWARE_URL");
        public final static Property CourseThumbUrl = new Property(18, String.class, "courseThumbUrl", false, "COURSE_THUMB_URL");
        public final static Property ClassThumbUrl = new Property(19, String.class, "classThumbUrl", false, "CLASS_THUMB_URL");
        public final static Property BluePrintId = new Property(20, String.class, "bluePrintId", false, "BLUE_PRINT_ID");
        public final static Property DownUrl = new Property(21, String.class, "downUrl", false, "DOWN_URL");
        public final static Property CreateTime = new Property(22, long.class, "createTime", false, "CREATE_TIME");
        /**
         * The column behind getDownId is plain TEXT with no unique constraint, so two rows can
         * share one download id.
         */
        public final static Property FileName = new Property(23, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(24, String.class, "filePath", false, "FILE_PATH");
        public final static Property VideoId = new Property(25, String.class, "videoId", false, "VIDEO_ID");
        public final static Property ResourceId = new Property(26, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ReadLength = new Property(27, long.class, "readLength", false, "READ_LENGTH");
        public final static Property CountLength = new Property(28, long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property DownloadedSize = new Property(29, long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        public final static Property TotalSize = new Property(30, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Start = new Property(31, long.class, "start", false, "START");
        /**
         * End is the last column; DownTaskEntity fields declared after end have neither a Property
         * nor a column.
         */
        public final static Property End = new Property(32, long.class, "end", false, "END");
    }

    /**
     * The session-less form; DaoSession uses the constructor below, which also takes the session.
     */
    public DownTaskEntityDao(DaoConfig config) {
        super(config);
    }

    public DownTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists makes execSQL throw;
        // DaoMaster.OpenHelper passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the row id and stops SQLite from reusing the
        // ids of deleted rows. Primitive fields get NOT NULL columns and String fields get
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"DOWN_TYPE\" INTEGER NOT NULL, " +
                "\"STATUS\" INTEGER NOT NULL, " +
                "\"PRODUCT_ID\" INTEGER NOT NULL, " +
                "\"CLASS_ID\" TEXT, " +
                "\"CLASS_NAME\" TEXT, " +
                "\"COURSE_ID\" TEXT, " +
                "\"SOURCE_URL\" TEXT, " +
                "\"DATA_NAME\" TEXT, " +
                "\"GROUP_LEVEL\" INTEGER NOT NULL, " +
                "\"FREE_LABEL\" TEXT, " +
                "\"ATTR_NAME\" TEXT, " +
                "\"MARKETING_LABEL\" TEXT, " +
                "\"PC_COURSEWARE_URL\" TEXT, " +
                "\"VIDEO_DEFINITION\" INTEGER NOT NULL, " +
                "\"IOS_COURSEWARE_URL\" TEXT, " +
                "\"DATA_TYPE\" INTEGER NOT NULL, " +
                "\"ANDROID_COURSEWARE_URL\" TEXT, " +
                "\"COURSE_THUMB_URL\" TEXT, " +
                "\"CLASS_THUMB_URL\" TEXT, " +
                "\"BLUE_PRINT_ID\" TEXT, " +
                "\"DOWN_URL\" TEXT, " +
                "\"CREATE_TIME\" INTEGER NOT NULL, " +
                "\"FILE_NAME\" TEXT, " +
                "\"FILE_PATH\" TEXT, " +
                "\"VIDEO_ID\" TEXT, " +
                "\"RESOURCE_ID\" INTEGER NOT NULL, " +
                "\"READ_LENGTH\" INTEGER NOT NULL, " +
                "\"COUNT_LENGTH\" INTEGER NOT NULL, " +
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL, " +
                "\"TOTAL_SIZE\" INTEGER NOT NULL, " +
                "\"START\" INTEGER NOT NULL, " +
                "\"END\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false, a missing table makes execSQL
        // throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntity entity) {
        // Statements are reused from one entity to the next, and null Strings below are skipped
        // rather than bound, so clearing first makes every skipped parameter NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        long id = entity.getId();
        // An id of 0 is left unbound, so _id is NULL in the insert and SQLite assigns the next id;
        // any other id is bound as it is.
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, even when 0, which keeps their NOT NULL columns
        // filled.
        stmt.bindLong(2, entity.getDownType());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getProductId());
        // A null String leaves its parameter unbound and its column NULL; readEntity turns that
        // back into null.
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(5, classId);
        }
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(7, courseId);
        }
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(8, sourceUrl);
        }
        String dataName = entity.getDataName();
        if (dataName != null) {
            stmt.bindString(9, dataName);
        }
        // The bind index is the ordinal plus one: GroupLevel has ordinal 9 and binds at 10.
        stmt.bindLong(10, entity.getGroupLevel());
        String freeLabel = entity.getFreeLabel();
        if (freeLabel != null) {
            stmt.bindString(11, freeLabel);
        }
        String attrName = entity.getAttrName();
        if (attrName != null) {
            stmt.bindString(12, attrName);
        }
        String marketingLabel = entity.getMarketingLabel();
        if (marketingLabel != null) {
            stmt.bindString(13, marketingLabel);
        }
        String pcCoursewareUrl = entity.getPcCoursewareUrl();
        if (pcCoursewareUrl != null) {
            stmt.bindString(14, pcCoursewareUrl);
        }
        stmt.bindLong(15, entity.getVideoDefinition());
        String iosCoursewareUrl = entity.getIosCoursewareUrl();
        if (iosCoursewareUrl != null) {
            stmt.bindString(16, iosCoursewareUrl);
        }
        stmt.bindLong(17, entity.getDataType());
        String androidCoursewareUrl = entity.getAndroidCoursewareUrl();
        if (androidCoursewareUrl != null) {
            stmt.bindString(18, androidCoursewareUrl);
        }
        String courseThumbUrl = entity.getCourseThumbUrl();
        if (courseThumbUrl != null) {
            stmt.bindString(19, courseThumbUrl);
        }
        String classThumbUrl = entity.getClassThumbUrl();
        if (classThumbUrl != null) {
            stmt.bindString(20, classThumbUrl);
        }
        String bluePrintId = entity.getBluePrintId();
        if (bluePrintId != null) {
            stmt.bindString(21, bluePrintId);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(22, downUrl);
        }
        stmt.bindLong(23, entity.getCreateTime());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(24, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(25, filePath);
        }
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(26, videoId);
        }
        stmt.bindLong(27, entity.getResourceId());
        stmt.bindLong(28, entity.getReadLength());
        stmt.bindLong(29, entity.getCountLength());
        stmt.bindLong(30, entity.getDownloadedSize());
        stmt.bindLong(31, entity.getTotalSize());
        stmt.bindLong(32, entity.getStart());
        // The last parameter, 33, belongs to End at ordinal 32.
        stmt.bindLong(33, entity.getEnd());
    }

    /**
     * Binds the same values as the DatabaseStatement version, on Android's own statement type; the
     * two must change together, or the row written would depend on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntity entity) {
        // Clearing matters here for the same reason: a skipped null must not keep a value bound
        // for an earlier entity.
        stmt.clearBindings();
        long id = entity.getId();
        // The same key rule applies: 0 means the row does not exist yet and is left for SQLite to
        // number.
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDownType());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getProductId());
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(5, classId);
        }
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(7, courseId);
        }
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(8, sourceUrl);
        }
        String dataName = entity.getDataName();
        if (dataName != null) {
            stmt.bindString(9, dataName);
        }
        stmt.bindLong(10, entity.getGroupLevel());
        String freeLabel = entity.getFreeLabel();
        if (freeLabel != null) {
            stmt.bindString(11, freeLabel);
        }
        String attrName = entity.getAttrName();
        if (attrName != null) {
            stmt.bindString(12, attrName);
        }
        String marketingLabel = entity.getMarketingLabel();
        if (marketingLabel != null) {
            stmt.bindString(13, marketingLabel);
        }
        String pcCoursewareUrl = entity.getPcCoursewareUrl();
        if (pcCoursewareUrl != null) {
            stmt.bindString(14, pcCoursewareUrl);
        }
        stmt.bindLong(15, entity.getVideoDefinition());
        String iosCoursewareUrl = entity.getIosCoursewareUrl();
        if (iosCoursewareUrl != null) {
            stmt.bindString(16, iosCoursewareUrl);
        }
        stmt.bindLong(17, entity.getDataType());
        String androidCoursewareUrl = entity.getAndroidCoursewareUrl();
        if (androidCoursewareUrl != null) {
            stmt.bindString(18, androidCoursewareUrl);
        }
        String courseThumbUrl = entity.getCourseThumbUrl();
        if (courseThumbUrl != null) {
            stmt.bindString(19, courseThumbUrl);
        }
        String classThumbUrl = entity.getClassThumbUrl();
        if (classThumbUrl != null) {
            stmt.bindString(20, classThumbUrl);
        }
        String bluePrintId = entity.getBluePrintId();
        if (bluePrintId != null) {
            stmt.bindString(21, bluePrintId);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(22, downUrl);
        }
        stmt.bindLong(23, entity.getCreateTime());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(24, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(25, filePath);
        }
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(26, videoId);
        }
        stmt.bindLong(27, entity.getResourceId());
        stmt.bindLong(28, entity.getReadLength());
        stmt.bindLong(29, entity.getCountLength());
        stmt.bindLong(30, entity.getDownloadedSize());
        stmt.bindLong(31, entity.getTotalSize());
        stmt.bindLong(32, entity.getStart());
        stmt.bindLong(33, entity.getEnd());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the given offset; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownTaskEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both read
        // paths set the fields the same way.
        DownTaskEntity entity = new DownTaskEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's first column sits in the cursor, so a row can be read from a
     * result whose columns start later; each index below is offset plus the Property ordinal.
     */
    @Override
    public void readEntity(Cursor cursor, DownTaskEntity entity, int offset) {
        // Here a NULL _id becomes 0, the entity's no-key value, unlike readKey, which returns
        // null.
        entity.setId(cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0));
        // NOT NULL numeric columns are read without a null check.
        entity.setDownType(cursor.getInt(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setProductId(cursor.getLong(offset + 3));
        // Nullable TEXT columns are checked first, so a NULL column is set as null on the entity.
        entity.setClassId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSourceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDataName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupLevel(cursor.getInt(offset + 9));
        entity.setFreeLabel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAttrName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMarketingLabel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPcCoursewareUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVideoDefinition(cursor.getInt(offset + 14));
        entity.setIosCoursewareUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDataType(cursor.getInt(offset + 16));
        entity.setAndroidCoursewareUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCourseThumbUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setClassThumbUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBluePrintId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDownUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreateTime(cursor.getLong(offset + 22));
        entity.setFileName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFilePath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVideoId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setResourceId(cursor.getLong(offset + 26));
        entity.setReadLength(cursor.getLong(offset + 27));
        entity.setCountLength(cursor.getLong(offset + 28));
        entity.setDownloadedSize(cursor.getLong(offset + 29));
        entity.setTotalSize(cursor.getLong(offset + 30));
        entity.setStart(cursor.getLong(offset + 31));
        entity.setEnd(cursor.getLong(offset + 32));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntity entity, long rowId) {
        // Runs after an insert with the new row id; storing it in the entity lets later update and
        // delete calls find the row. Example: inserting a task with id 0 that becomes row 12
        // leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownTaskEntity entity) {
        // Returns null both for a null entity and for id 0, so greenDAO treats an unsaved task as
        // having no key.
        return entity != null && entity.getId() != 0 ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownTaskEntity entity) {
        // Unlike getKey, this reads entity without a null check, so passing null throws
        // NullPointerException.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update on rows of this table that already exist.
        return true;
    }
}
