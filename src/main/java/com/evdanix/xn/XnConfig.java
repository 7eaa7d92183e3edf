/*
 * Collects the chat settings through a fluent builder and then registers that same object with
 * XiaoNengManager. The fields are package-private so code in this package can read them directly.
 * Any setting left unset keeps the Java default of 0, null or false.
 */
package com.evdanix.xn;

import android.content.Context;

/**
 * Settings of the Xiaoneng customer-service chat: site, keys, environment, channel and how the
 * chat window looks. Built once at start-up; build() hands the settings to XiaoNengManager.
 */
public class XnConfig {
    /**
     * The only final field. It comes from the context passed to builder and is never replaced.
     */
    final Context context;
    int appType;
    String siteId;
    int env;
    String appKey;
    String channel;
    boolean vip;
    String sdkKey;
    String settingId;
    int chatType;
    boolean showTitleBar;
    boolean debug;
    int windowHeight;

    /**
     * Private, so builder(context) is the only way to create a config.
     */
    private XnConfig(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        /**
         * The builder fills this object directly rather than a copy. A setter called after build()
         * therefore still changes the object already handed to the manager.
         */
        private final XnConfig config;

        private Builder(Context context) {
            config = new XnConfig(context);
        }

        public Builder setAppType(int appType) {
            config.appType = appType;
            return this;
        }

        public Builder setSiteId(String siteId) {
            config.siteId = siteId;
            return this;
        }

        /** 1 release, 2 rdtest, 3 test. */
        public Builder setEnv(int env) {
            config.env = env;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setVip(boolean vip) {
            config.vip = vip;
            return this;
        }

        public Builder setSdkKey(String sdkKey) {
            config.sdkKey = sdkKey;
            return this;
        }

        public Builder setSettingId(String settingId) {
            config.settingId = settingId;
            return this;
        }

        public Builder setChatType(int chatType) {
            config.chatType = chatType;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            config.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setWindowHeight(int windowHeight) {
            config.windowHeight = windowHeight;
            return this;
        }

        /**
         * Registering is a side effect of build(): each call replaces the manager's settings, so
         * the last config built wins.
         */
        public XnConfig build() {
            XiaoNengManager.getInstance().setConfig(config);
            return config;
        }
    }
}
