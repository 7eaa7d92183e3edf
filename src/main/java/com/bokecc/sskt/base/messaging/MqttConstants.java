package com.bokecc.sskt.base.messaging;

import com.bokecc.common.utils.Logger;

public final class MqttConstants {
    static final String SSL_PREFIX = "ssl://";           // 协议
    /**
     * Built once at class load, so every connection in this process reuses this id.
     */
    static final String CLIENT_ID = "GID_yunclass" + "@@@" + "Android_" + System.currentTimeMillis() + Logger.randomString(6);
    static final String TOPIC_PREFIX = "yunclass/";      // 主题

    /** The broker of a room's MQ host; the setting bokecc.mqtt.server (such as tcp://127.0.0.1:1883) replaces it. */
    static String serverUri(String host) {
        String server = System.getProperty("bokecc.mqtt.server");
        return server != null && !server.isEmpty() ? server : SSL_PREFIX + host + ":8883";
    }
}
