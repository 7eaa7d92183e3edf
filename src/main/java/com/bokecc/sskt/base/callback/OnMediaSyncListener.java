/*
 * One callback delivering a JSONObject to the implementer.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject jSONObject);
}
