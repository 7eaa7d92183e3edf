package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat OpenSDK's request from WeChat (none arrives here). */
public abstract class BaseReq {
    public abstract int getType();
}
