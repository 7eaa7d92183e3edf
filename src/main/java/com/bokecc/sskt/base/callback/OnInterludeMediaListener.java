/*
 * One callback handing over a JSONObject for the implementer to parse.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnInterludeMediaListener {
    void onInterlude(JSONObject jSONObject);
}
