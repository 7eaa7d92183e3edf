package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat OpenSDK (a sign-in/pay service: not rebuilt, no WeChat here). Its API
 * reads an answer from the Intent's extras _wxapi_command_type and _wxapi_baseresp_errcode.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> {
            if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_command_type", 0),
                    intent.getIntExtra("_wxapi_baseresp_errcode", -1)));
            return true;
        };
    }
}
