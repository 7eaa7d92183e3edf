package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

/** Stand-in for the WeChat OpenSDK's API object. */
public interface IWXAPI {
    /** Hands the answer an Intent carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
