/*
 * Keeps each study-pack open as one slash-joined line in a process-wide synchronized list.
 * getEvents hands out a copy, so a reader never iterates the live list.
 */
package com.evdanix.tracking.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Study-pack statistics: notes which study-pack item was opened (pack, course, class). The
 * statistics service is not in this build, so the events are kept here and sent nowhere.
 */
public class StudyPackTracker {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void track(int packId, int courseId, String courseName, int classId, String className) {
        // For example, pack 3, course 7 "Math", class 12 "Intro" gives 3/7/Math/12/Intro, and a
        // null name shows as the text null.
        EVENTS.add(packId + "/" + courseId + "/" + courseName + "/" + classId + "/" + className);
    }

    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
