package com.evdanix.ssx.app_ssx.manager;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.ssx.app_ssx.receiver.SSXCourseReceiver;
import com.evdanix.ssx.app_ssx.receiver.SSXPosterReceiver;
import com.evdanix.tool_core.helper.ContextHelper;

/**
 * The tasks that run once the main screen has its permissions: the in-app receivers of the courses module's and
 * the posters' local broadcasts are registered, once per process.
 */
public class StartupTaskManager {
    private static final StartupTaskManager INSTANCE = new StartupTaskManager();
    private boolean started;

    public static StartupTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(ContextHelper.getContext());
        IntentFilter courseActions = new IntentFilter();
        for (String action : new String[] {"COURSE_LOGIN_ACTION", "COURSE_SUBSCRIBE_LEARNING_PLANNER_ACTION",
                "COURSE_NOTICE_ACTION", "COURSE_GO_STUDY_ACTION", "COURSE_ACTION"}) {
            courseActions.addAction(action);
        }
        broadcasts.registerReceiver(new SSXCourseReceiver(), courseActions);
        broadcasts.registerReceiver(new SSXPosterReceiver(), new IntentFilter("POSTER_CLICK_ACTION"));
    }
}
