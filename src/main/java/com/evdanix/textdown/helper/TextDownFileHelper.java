package com.evdanix.textdown.helper;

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
}
