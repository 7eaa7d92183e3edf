/*
 * Application-wide startup wiring. registerReceivers adds SSXCourseReceiver for the five course
 * actions and SSXPosterReceiver for poster clicks to the LocalBroadcastManager, so only broadcasts
 * sent inside the process reach them. start, guarded by the context it last ran for, starts the
 * live-class tips and turns the login module's login and logout signals into LoginStateEvent 1 and
 * 2 on EventBus. Screens therefore only subscribe to EventBus and never to the login module
 * itself.
 */
package com.evdanix.ssx.app_ssx.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.duia.courses.ui.livetips.PublicLiveClassTips;
import com.evdanix.ssx.app_ssx.receiver.SSXCourseReceiver;
import com.evdanix.ssx.app_ssx.receiver.SSXPosterReceiver;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.tool_core.helper.ContextHelper;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * The tasks that run once the main screen has its permissions: the receiver of the login's success broadcast is
 * registered and the live-class tips start, once for the application.
 */
public class StartupTaskManager {
    private static final StartupTaskManager INSTANCE = new StartupTaskManager();
    private Context startedFor;

    public static StartupTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * The in-app receivers of the courses module's and the posters' local broadcasts, registered by the application
     * once consent is given: the main screen's course notice is broadcast before its permissions are answered.
     */
    public static void registerReceivers(Context context) {
        // No guard here: each call registers a new pair of receivers with the
        // LocalBroadcastManager.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        IntentFilter courseActions = new IntentFilter();
        for (String action : new String[] {"COURSE_LOGIN_ACTION", "COURSE_SUBSCRIBE_LEARNING_PLANNER_ACTION",
                "COURSE_NOTICE_ACTION", "COURSE_GO_STUDY_ACTION", "COURSE_ACTION"}) {
            courseActions.addAction(action);
        }
        broadcasts.registerReceiver(new SSXCourseReceiver(), courseActions);
        broadcasts.registerReceiver(new SSXPosterReceiver(), new IntentFilter("POSTER_CLICK_ACTION"));
    }

    /**
     * synchronized together with the identity check makes concurrent or repeated calls do the work
     * once for the same context; a different object from ContextHelper runs it again.
     */
    public synchronized void start() {
        Context context = ContextHelper.getContext();
        if (startedFor == context) {
            return;
        }
        // Set before any work, so a call that arrives while the work is still running returns at
        // once.
        startedFor = context;
        // the course module's live-class tips start with the app (their first pull is the app-start event)
        PublicLiveClassTips.Companion.getInstance().initLiveClassTips(context);
        // the login module broadcasts "<package>.loginSuccess"; the app's screens hear it as LoginStateEvent(1)
        BroadcastReceiver loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new LoginStateEvent(1));
            }
        };
        // The package-name prefix keeps the action distinct from another app's identically named
        // one.
        IntentFilter loginSuccess = new IntentFilter(context.getPackageName() + ".loginSuccess");
        // The three-argument overload and RECEIVER_NOT_EXPORTED exist from API 33; with the flag,
        // broadcasts from outside the app are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(loginReceiver, loginSuccess, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(loginReceiver, loginSuccess);
        }
        // the login module calls this back once a logout is done; the app's screens hear it as LoginStateEvent(2)
        LoginUserInfoManage.getInstance().LoginOutOnclickSuccess(() -> EventBus.getDefault().post(new LoginStateEvent(2)));
    }
}
