/*
 * Holds the connection details from the token response: broker host, backend and frontend topics,
 * username, password and an IM token. The constructor reads them from the response's data object;
 * the four values under the nested token object stay null when that object is absent, while
 * missing keys elsewhere become empty strings through optString. The setters let callers replace
 * any value after parsing.
 */
package com.bokecc.sskt.base.mqtt.token;

import org.json.JSONObject;

public class MqttTokenInfo {

    private String mqttServer;  // mqtt通道
    private String toBackend;
    private String toFrontend;
    private String username;
    private String password;
    private String imToken;

    /**
     * With null data the first optString throws, the catch prints it, and every field stays null.
     */
    public MqttTokenInfo(JSONObject data) {
        try {
            mqttServer = data.optString("mqtt_server");
            JSONObject jsonToken = data.optJSONObject("token");
            if (jsonToken != null) {
                toBackend = jsonToken.optString("to_backend");
                toFrontend = jsonToken.optString("to_frontend");
                username = jsonToken.optString("username");
                password = jsonToken.optString("password");
            }
            imToken = data.optString("im_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMqttServer() {
        return mqttServer;
    }

    public void setMqttServer(String mqttServer) {
        this.mqttServer = mqttServer;
    }

    public String getToBackend() {
        return toBackend;
    }

    public void setToBackend(String toBackend) {
        this.toBackend = toBackend;
    }

    public String getToFrontend() {
        return toFrontend;
    }

    public void setToFrontend(String toFrontend) {
        this.toFrontend = toFrontend;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
