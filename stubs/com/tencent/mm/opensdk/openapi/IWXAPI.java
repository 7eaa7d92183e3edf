package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat Open SDK: the link to the WeChat app. */
public interface IWXAPI {
    /** Hands the answer an Intent carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** False when WeChat did not take the request. */
    boolean sendReq(BaseReq req);
}
