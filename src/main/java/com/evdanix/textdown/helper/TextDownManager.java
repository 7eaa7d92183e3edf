package com.evdanix.textdown.helper;

/**
 * Holds the text-download (courseware) store. init is called once at start.
 */
public class TextDownManager {

    private static TextDownManager instance;

    public static TextDownManager getInstance() {
        if (instance == null) {
            instance = new TextDownManager();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }
}
