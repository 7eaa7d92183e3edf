/*
 * Overloads one method name to take either a JSONArray or a JSONObject, so implementers must
 * handle both forms.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface OnDocSyncMessageListener {
    void OnDocSyncMessageReceived(JSONArray jSONArray);

    void OnDocSyncMessageReceived(JSONObject jSONObject);
}
