package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK (sign-in, share and mini programs; not rebuilt here): a request to or from WeChat. */
public abstract class BaseReq {
}
