/*
 * One callback delivering a JSONObject message.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnPublishMessageListener {
    void onPublishMessage(JSONObject jSONObject);
}
