/*
 * Keeps the download tasks in one concurrent map keyed by download id, so threads can add, remove
 * and read them together. A null id is ignored, and an id already present keeps its first task.
 */
package com.evdanix.downtool.cc;

import com.evdanix.downtool.cc.task.CcDownTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The CC video downloads, keyed by download id. Stands in for the CC video SDK's downloader,
 * which is not here: its tasks keep their state and download nothing.
 */
public class CcDownloader {
    private static final Map<String, CcDownTask> taskMap = new ConcurrentHashMap<>();

    public static void init() {
    }

    public static void addTask(String videoId, String downId, int status) {
        if (downId != null && !taskMap.containsKey(downId)) {
            taskMap.put(downId, new CcDownTask(videoId, downId, status));
        }
    }

    public static void removeTask(String downId) {
        if (downId != null) {
            taskMap.remove(downId);
        }
    }

    /**
     * The live map itself, not a copy, so changes made through it change the shared state.
     */
    public static Map<String, CcDownTask> getTaskMap() {
        return taskMap;
    }

    public static void clearTasks() {
        taskMap.clear();
    }
}
