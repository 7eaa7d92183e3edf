/*
 * Opens the module's greenDAO database once, through DBUpdateHelper so that schema creation and
 * version migration run on first open. It then hands out the single DaoSession that every DAO
 * query in these helpers uses.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.DaoMaster;
import com.evdanix.ai_class.dao.DaoSession;
import com.evdanix.tool_core.helper.ContextHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 描述： 数据库帮助类,负责将数据保存到本地，以及数据库的操作
 */
public class DBHelper {

    public static final String DB_NAME = "duia_ai_class.db";
    private static final String DB_PASSWORD = "password";
    private static final boolean ENCRYPTED = false;

    private static volatile DBHelper mDaoManager;
    /**
     * Static but not volatile. It is written before mDaoManager, whose volatile write makes it
     * visible to any thread that later sees a non-null instance.
     */
    private static DaoSession mDaoSession;

    private DBHelper() {
    }

    /*
     * 单例模式:保证了在一个JVM中只存在此类的唯一实例
     */
    public static DBHelper getInstance() {
        if (mDaoManager == null) {
            synchronized (DBHelper.class) {
                if (mDaoManager == null) {
                    //获取一个可写数据库，如果数据库已存在，它将被打开，如果不存在，数据库被创建，然后打开
                    Database db = new DBUpdateHelper(ContextHelper.getContext(), DB_NAME).getWritableDb();
                    //获取结构化的查询语句实例
                    mDaoSession = new DaoMaster(db).newSession();
                    mDaoManager = new DBHelper();
                }
            }
        }
        return mDaoManager;
    }

    /**
     *获取默认的DaoSession
     * @return
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
