package com.bokecc.sskt.base;

public class SDKConfig {
    public static final Boolean DEBUG = Boolean.FALSE;
}
