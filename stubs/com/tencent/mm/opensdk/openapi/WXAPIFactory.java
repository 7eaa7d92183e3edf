package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat Open SDK, which can't be had here: WeChat is not installed on this
 * device, so no request is taken (sendReq answers false).
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "WeChat is not installed: " + req.getClass().getSimpleName() + " for " + appId + " not sent");
                return false;
            }
        };
    }
}
