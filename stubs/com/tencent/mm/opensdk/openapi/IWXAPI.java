package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat Open SDK: the link to the WeChat app. */
public interface IWXAPI {
    /** False when WeChat did not take the request. */
    boolean sendReq(BaseReq req);
}
