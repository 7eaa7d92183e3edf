/*
 * Holds one process-wide list of timed reminder entries. addTasks appends each batch in the order
 * given, under the instance's lock.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.entity.TimeMangerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's timed reminders (class start tips and dialogs): the tasks registered, in the order given.
 */
public class TimeTaskHelper {
    private static final TimeTaskHelper INSTANCE = new TimeTaskHelper();
    private final List<TimeMangerEntity> tasks = new ArrayList<>();

    public static TimeTaskHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addTasks(List<TimeMangerEntity> newTasks) {
        // A null batch is ignored. Entries are appended without checks, so duplicates are kept.
        if (newTasks != null) {
            tasks.addAll(newTasks);
        }
    }
}
