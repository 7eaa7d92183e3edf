/*
 * Rebuilds each given greenDAO table in the form its DAO now declares while keeping the old rows'
 * data. For each DAO class in turn it reads the table's current columns, moves an existing table
 * aside to a _TEMP name, has the DAO create the new table, copies back only the columns both forms
 * share, and drops the copy. A table that does not exist yet is just created.
 */
package com.evdanix.ai_class.hepler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves tables to a new schema: each table is copied aside, made anew by its DAO, and the columns
 * the old and new forms share are copied back.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqlite, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqlite);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            List<String> oldColumns = columns(db, table);
            // An empty column list means the table does not exist, so there is nothing to move
            // aside or copy.
            if (!oldColumns.isEmpty()) {
                // The rename must come before createTable, which is called with false and so
                // creates the table without IF NOT EXISTS; with the old name still taken it would
                // fail.
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // createTable is looked up as a static method, hence the null target. Any
                // reflective failure, including an exception thrown inside createTable, stops the
                // whole loop: tables handled earlier stay migrated and this table's old rows
                // remain in its _TEMP table.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> common = new ArrayList<>(Arrays.asList(config.allColumns));
            // retainAll keeps the DAO's column order. Example: old columns _id, NAME, AGE and new
            // ones _id, NAME, CITY copy _id and NAME; AGE's data is dropped and CITY starts empty
            // in every row.
            common.retainAll(oldColumns);
            if (!common.isEmpty()) {
                String names = "\"" + String.join("\",\"", common) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }
}
