/*
 * Maps TextDownBean objects to rows of the TEXT_DOWN_BEAN table for greenDAO's AbstractDao.
 * Properties gives each field's position and column name, createTable builds the matching schema,
 * bindValues writes a bean into an insert or update statement, and readEntity fills a bean back
 * from a cursor row. Four things must list the 17 columns in the same order: the Property
 * ordinals, the CREATE TABLE columns, the bind positions (ordinal plus one) and the cursor offsets
 * (ordinal added to offset). After an insert, updateKeyAfterInsert writes the new row id into the
 * bean so later updates and deletes find it.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_DOWN_BEAN".
 */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    /**
     * Table name for code outside this class; the SQL strings below spell the name out on their
     * own, so a rename has to change both.
     */
    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Column descriptors that query builders use, as TextDownFileHelper does with FilePath.eq and
     * DownUrl.eq; each ordinal is also that column's cursor position relative to offset.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that null can mean "not inserted yet"; getKey and hasKey rely
         * on this, and the column is "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Fields with primitive types become NOT NULL columns, and readEntity reads them without a
         * null check.
         */
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        public final static Property ClassId = new Property(2, long.class, "classId", false, "CLASS_ID");
        public final static Property DownType = new Property(3, int.class, "downType", false, "DOWN_TYPE");
        public final static Property TextId = new Property(4, long.class, "textId", false, "TEXT_ID");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownUrl = new Property(7, String.class, "downUrl", false, "DOWN_URL");
        public final static Property DownState = new Property(8, int.class, "downState", false, "DOWN_STATE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property BookId = new Property(10, long.class, "bookId", false, "BOOK_ID");
        public final static Property TotalPages = new Property(11, int.class, "totalPages", false, "TOTAL_PAGES");
        public final static Property MaxPage = new Property(12, int.class, "maxPage", false, "MAX_PAGE");
        public final static Property CurrentPage = new Property(13, int.class, "currentPage", false, "CURRENT_PAGE");
        public final static Property ClassScheduleId = new Property(14, String.class, "classScheduleId", false, "CLASS_SCHEDULE_ID");
        public final static Property CourseName = new Property(15, String.class, "courseName", false, "COURSE_NAME");
        public final static Property Title = new Property(16, String.class, "title", false, "TITLE");
    }

    public TextDownBeanDao(DaoConfig config) {
        super(config);
    }

    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, creating it again
        // makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives a row with no bound id a new
        // id and never hands out an id again. String fields are plain TEXT and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"COURSE_ID\" INTEGER NOT NULL, " +
                "\"CLASS_ID\" INTEGER NOT NULL, " +
                "\"DOWN_TYPE\" INTEGER NOT NULL, " +
                "\"TEXT_ID\" INTEGER NOT NULL, " +
                "\"FILE_NAME\" TEXT, " +
                "\"FILE_PATH\" TEXT, " +
                "\"DOWN_URL\" TEXT, " +
                "\"DOWN_STATE\" INTEGER NOT NULL, " +
                "\"STATUS\" INTEGER NOT NULL, " +
                "\"BOOK_ID\" INTEGER NOT NULL, " +
                "\"TOTAL_PAGES\" INTEGER NOT NULL, " +
                "\"MAX_PAGE\" INTEGER NOT NULL, " +
                "\"CURRENT_PAGE\" INTEGER NOT NULL, " +
                "\"CLASS_SCHEDULE_ID\" TEXT, " +
                "\"COURSE_NAME\" TEXT, " +
                "\"TITLE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every download record stored in the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // Statements are reused from row to row, so clearing first makes every field left unbound
        // below NULL instead of the previous bean's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // When the id is null, position 1 stays NULL and SQLite assigns the row id.
        // updateKeyAfterInsert then copies that id into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClassId());
        // int fields go through bindLong, widened to long; readEntity narrows them back with
        // getInt.
        stmt.bindLong(4, entity.getDownType());
        stmt.bindLong(5, entity.getTextId());
        String fileName = entity.getFileName();
        // A null string is simply not bound, which stores NULL; readEntity turns it back into null
        // through cursor.isNull.
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(8, downUrl);
        }
        stmt.bindLong(9, entity.getDownState());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getBookId());
        stmt.bindLong(12, entity.getTotalPages());
        stmt.bindLong(13, entity.getMaxPage());
        stmt.bindLong(14, entity.getCurrentPage());
        String classScheduleId = entity.getClassScheduleId();
        if (classScheduleId != null) {
            stmt.bindString(15, classScheduleId);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(16, courseName);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDownType());
        stmt.bindLong(5, entity.getTextId());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(8, downUrl);
        }
        stmt.bindLong(9, entity.getDownState());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getBookId());
        stmt.bindLong(12, entity.getTotalPages());
        stmt.bindLong(13, entity.getMaxPage());
        stmt.bindLong(14, entity.getCurrentPage());
        String classScheduleId = entity.getClassScheduleId();
        if (classScheduleId != null) {
            stmt.bindString(15, classScheduleId);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(16, courseName);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column of a row, at offset (position 0 of this entity's columns); a
        // NULL key gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        TextDownBean entity = new TextDownBean();
        // Creating a fresh bean and filling an existing one share a single column mapping, so a
        // column change is made in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, and Property ordinal i is
        // read at offset + i. For example, with offset 0 TITLE is column 16, and with offset 5 it
        // is column 21.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // Primitive columns are NOT NULL in the schema, so they are read directly without an
        // isNull check.
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setClassId(cursor.getLong(offset + 2));
        entity.setDownType(cursor.getInt(offset + 3));
        entity.setTextId(cursor.getLong(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownState(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setBookId(cursor.getLong(offset + 10));
        entity.setTotalPages(cursor.getInt(offset + 11));
        entity.setMaxPage(cursor.getInt(offset + 12));
        entity.setCurrentPage(cursor.getInt(offset + 13));
        entity.setClassScheduleId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCourseName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // Writes the id SQLite chose into the bean, so a following dao.update(bean) targets the
        // row that was just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        // A null bean gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // The bean must not be null; a bean whose id is still null counts as having no key,
        // meaning it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows dao.update on these beans; TextDownFileHelper uses that to mark rows finished.
        return true;
    }
}
