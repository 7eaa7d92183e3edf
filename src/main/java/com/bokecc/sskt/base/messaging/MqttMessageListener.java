/*
 * Parses each incoming MQTT payload as a JSON object and hands it to one JsonMessageCallback; the
 * connection callbacks do nothing.
 */
package com.bokecc.sskt.base.messaging;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息监听
 */
public class MqttMessageListener implements MqttCallbackExtended {

    private JsonMessageCallback listener;

    @Override
    public void connectionLost(Throwable cause) {

    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // For an MqttMessage, toString gives the payload as text.
        Log.i("ContentValues", "messageArrived: " + message.toString());
        try {
            // A payload that is not a JSON object is printed and dropped without reaching the
            // listener.
            JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
            // Messages that arrive before setListener is called are dropped.
            if (listener != null) {
                listener.onMessage(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {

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
