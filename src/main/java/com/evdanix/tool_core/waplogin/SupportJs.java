/*
 * Bridge object that page script calls with one JSON string holding an integer "type" and an
 * optional "data" string. It parses this with fastjson and dispatches to one of the two abstract
 * handleCall overloads the host supplies. A parse failure or a missing type is logged and answered
 * with "".
 */
package com.evdanix.tool_core.waplogin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.utils.CollectionUtils;

public abstract class SupportJs {
    @JavascriptInterface
    public String interactiveFun(String jsonStr) {
        try {
            JSONObject res = JSON.parseObject(jsonStr);
            int type = res.getInteger("type");
            String data = res.getString("data");
            Log.e("SupportJs", type + "-" + data);
            // Example: {"type":2,"data":"{\"id\":5}"} calls handleCall(2, {id:5}), while a missing
            // or empty data calls handleCall(2).
            if (CollectionUtils.isNotEmpty(data)) {
                return handleCall(type, JSON.parseObject(data));
            } else {
                return handleCall(type);
            }
        } catch (Exception e) {
            Log.e("SupportJs", e.getMessage());
        }
        return "";
    }

    abstract String handleCall(int type, JSONObject data);

    abstract String handleCall(int type);


}
