/*
 * Handles schema creation and version changes for the module's greenDAO database. A new database
 * has every table dropped and recreated. An upgrade or downgrade moves one version at a time and
 * passes each step's DAO classes to MigrationHelper.migrate, so a jump across several versions
 * runs every step in between. Versions that have no case, such as 4, change nothing.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dao.CoursewareRecordBeanDao;
import com.evdanix.ai_class.dao.DaoMaster;
import com.evdanix.ai_class.dao.TBookRecordEntityDao;
import com.evdanix.ai_class.dao.TextBookEntityDao;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 数据库升级帮助类
 */
public class DBUpdateHelper extends DaoMaster.OpenHelper {

    public DBUpdateHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * 创建所有表
     *
     * @param db
     */
    @Override
    public void onCreate(Database db) {
        //删除所有表
        DaoMaster.dropAllTables(db, true);
        //创建所有表
        DaoMaster.createAllTables(db, false);
        Log.d("LG", "MyOpenHelper,onCreate");
    }

    /**
     * Steps run from oldVersion + 1 up to newVersion inclusive. Going from 3 to 6 runs case 4
     * (nothing), then case 5 with its five DAOs, then case 6, which migrates CourseBeanDao again.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 2:
                    // The cast requires the Database to be a StandardDatabase that wraps a plain
                    // SQLiteDatabase. Any other implementation throws ClassCastException here and
                    // stops the upgrade.
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                            .class);
                    break;
                case 3:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CoursewareRecordBeanDao
                            .class, TextBookEntityDao
                            .class, VideoRecordingBeanDao
                            .class);
                    break;
                case 5:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                                    .class, TBookRecordEntityDao
                                    .class, CoursewareRecordBeanDao
                                    .class, TextBookEntityDao
                                    .class, VideoRecordingBeanDao
                                    .class

                    );
                    break;
                case 6:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                            .class
                    );
                    break;
                case 7:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                            .class
                    );
                    break;
                case 8:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                                    .class,
                            TBookRecordEntityDao
                                    .class);
                    break;
                case 9:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                                    .class,
                            TBookRecordEntityDao
                                    .class);
                    break;
                case 10:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                            .class);
                    break;
                case 11:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao
                            .class);
                    break;
                // Versions without a case, including any version above 11, pass through with no
                // migration.
                default:
                    break;
            }
        }
    }

    /**
     * 降级时逐个版本迁移表结构
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this keeps SQLiteOpenHelper from its default behaviour of failing on a
        // downgrade. An oldVersion of 0 returns at once without migrating anything.
        if (oldVersion == 0) {
            return;
        }
         /*这里有个点注意：就是匹配会逐级降级，例如从版本4降到版本1，会按索引降级到版本3，2，1。*/
        for (int i = oldVersion; i > newVersion; i--) {
            switch (i) {
                case 2:
                    MigrationHelper.migrate(db, CourseBeanDao.class);

                    break;
                case 3:
                    MigrationHelper.migrate(db, CoursewareRecordBeanDao
                            .class, TextBookEntityDao
                            .class, VideoRecordingBeanDao
                            .class);
                    break;
                case 5:
                    MigrationHelper.migrate(
                            db, CourseBeanDao
                                    .class, TBookRecordEntityDao
                                    .class,
                            TextBookEntityDao
                                    .class, CoursewareRecordBeanDao
                                    .class, VideoRecordingBeanDao
                                    .class

                    );
                    break;
                case 6:
                    MigrationHelper.migrate(db, CourseBeanDao
                            .class
                    );
                    break;

                case 7:
                    MigrationHelper.migrate(db, CourseBeanDao
                            .class
                    );
                    break;

                case 8:
                    MigrationHelper.migrate(db, CourseBeanDao
                                    .class,
                            TBookRecordEntityDao
                                    .class);
                    break;
                case 9:
                    MigrationHelper.migrate(db, CourseBeanDao
                                    .class,
                            TBookRecordEntityDao
                                    .class);
                    break;
                case 10:
                    MigrationHelper.migrate(db, CourseBeanDao
                            .class);
                    break;
                case 11:
                    MigrationHelper.migrate(db, CourseBeanDao
                            .class);
                    break;
                default:
                    break;
            }
        }
    }
}
