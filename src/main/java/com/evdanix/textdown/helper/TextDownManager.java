/*
 * Keeps one process-wide manager and opens the download database lazily. init only creates the
 * instance; the first getDaoSession call opens "text_down.db" writable with ContextHelper's
 * context and keeps the single session that every later call reuses.
 */
package com.evdanix.textdown.helper;

import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.tool_core.helper.ContextHelper;

/**
 * Holds the text-download (courseware) store. init is called once at start.
 */
public class TextDownManager {

    private static TextDownManager instance;
    private DaoSession daoSession;

    public static TextDownManager getInstance() {
        if (instance == null) {
            instance = new TextDownManager();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /** The session of the download database, opened on first use. */
    public synchronized DaoSession getDaoSession() {
        // Inside the synchronized method, so two first callers on different threads still open the
        // database only once.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(ContextHelper.getContext(), "text_down.db")
                    .getWritableDb()).newSession();
        }
        return daoSession;
    }
}
