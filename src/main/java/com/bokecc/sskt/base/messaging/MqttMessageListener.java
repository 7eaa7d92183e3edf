package com.bokecc.sskt.base.messaging;

import android.util.Log;

import org.eclipse.paho.a.a.j;
import org.eclipse.paho.a.a.p;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息监听
 */
public class MqttMessageListener implements j {

    /**
     * Read on the MQTT callback thread; it may be null, and then parsed messages are dropped.
     */
    private JsonMessageCallback listener;

    @Override
    public void connectionLost(Throwable cause) {

    }

    @Override
    public void messageArrived(String topic, p message) {
        // Logs every message in full before parsing.
        Log.i("ContentValues", "messageArrived: " + message.toString());
        try {
            // A payload that is not a JSON object throws here, gets printed, and the message is
            // dropped without reaching the listener.
            JSONObject jsonObject = new JSONObject(new String(message.a()));
            if (listener != null) {
                listener.onMessage(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deliveryComplete(org.eclipse.paho.a.a.e token) {

    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }

    public void setListener(JsonMessageCallback listener) {
        this.listener = listener;
    }

    public interface JsonMessageCallback{
        void onMessage(JSONObject jsonObject);
    }
}
