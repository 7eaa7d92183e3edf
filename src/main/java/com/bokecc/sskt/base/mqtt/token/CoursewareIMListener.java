package com.bokecc.sskt.base.mqtt.token;

/** The courseware channel of MqttSession: a message from the backend topic, or a failed connect. */
public interface CoursewareIMListener {
    void onMessage(String message);

    void onError(int code, String message);
}
