package com.evdanix.textdown.helper;

import com.evdanix.download2.DownTaskCache;
import com.evdanix.textdown.DownTaskEntity;

import java.io.File;

/**
 * Runs courseware file downloads. init is called once at start, together with the download
 * manager.
 */
public class TextDownFileHelper {

    private static TextDownFileHelper instance;

    public static TextDownFileHelper getInstance() {
        if (instance == null) {
            instance = new TextDownFileHelper();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /** The download task still running for that file (not yet finished, status 400), or null. */
    public DownTaskEntity getDownTask(String filePath) {
        for (DownTaskEntity task : DownTaskCache.getTasks().values()) {
            if (filePath != null && filePath.equals(task.getFilePath()) && task.getStatus() != 400) {
                return task;
            }
        }
        return null;
    }

    /** The downloaded file at that path, or null when it isn't there. */
    public File findLocalFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        return file.exists() ? file : null;
    }
}
