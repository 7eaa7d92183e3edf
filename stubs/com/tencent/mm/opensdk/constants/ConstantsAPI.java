package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat OpenSDK's command types (the SDK is a sign-in/pay service: not rebuilt). */
public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
