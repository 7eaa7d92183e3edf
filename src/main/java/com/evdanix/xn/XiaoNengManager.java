/*
 * Keeps one process-wide instance holding the chat settings and the current user.
 * XnConfig.Builder.build() stores the settings through setConfig, while login and initUser fill in
 * the user. Every writer locks the instance, so a user set on one thread is seen whole by the next
 * locked call. startChat takes no lock and reads nothing.
 */
package com.evdanix.xn;

import android.content.Context;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Holds the Xiaoneng customer-service settings and the user the chat is opened for. No chat
 * service is contacted from here.
 */
public class XiaoNengManager {
    private static XiaoNengManager instance;

    private XnConfig config;
    private String userId;
    private String userName;
    private String mobile;
    private int userType;

    /**
     * The instance is created lazily under the class lock, so two threads that arrive together
     * still get the same one.
     */
    public static synchronized XiaoNengManager getInstance() {
        if (instance == null) {
            instance = new XiaoNengManager();
        }
        return instance;
    }

    /**
     * Package-private, so only code in this package, such as XnConfig's builder, can replace the
     * settings. A later call overwrites an earlier one.
     */
    synchronized void setConfig(XnConfig config) {
        this.config = config;
    }

    /** Sets the chat user; logged-out users come as id "-1". */
    public synchronized void login(Context context, String userId, String userName, String mobile, int userType) {
        // The context is not read. All four values replace the previous user's, nulls included.
        this.userId = userId;
        this.userName = userName;
        this.mobile = mobile;
        this.userType = userType;
    }

    /** Refreshes the chat user's name and mobile from the user profile; null leaves them as they are. */
    public synchronized void initUser(Context context, UserInfoEntity userInfo) {
        // userId and userType are left alone, so a profile only updates the name and mobile of
        // whoever login last set.
        if (userInfo == null) return;
        this.userName = userInfo.getUsername();
        this.mobile = userInfo.getMobile();
    }

    /**
     * Opens a chat with the customer-service group {@code settingId}. The chat service can't be had
     * here, so no chat opens.
     */
    public void startChat(Context context, String settingId, String pageName, String title, String data) {
    }
}
