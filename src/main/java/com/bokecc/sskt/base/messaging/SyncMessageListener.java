package com.bokecc.sskt.base.messaging;

import org.json.JSONArray;
import org.json.JSONObject;

/** The room's MQTT sync messages, one method per message type that MqttManager tells apart. */
public interface SyncMessageListener {
    void onClassMessageSeq(JSONObject classMessageSeq);

    void onListSync(long timestamp);

    void onDocSync(JSONObject data);

    void onPageChange(JSONArray pageChanges);

    void onDocDomOperationSync(JSONArray domOperations);

    void onDrawOperation(String type, JSONObject data);
}
