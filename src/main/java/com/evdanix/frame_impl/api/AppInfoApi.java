package com.evdanix.frame_impl.api;

/**
 * What the host app tells the shared modules about itself. The host registers one through
 * {@link com.evdanix.appinfo.AppTypeHelper2#init(AppInfoApi, boolean)}.
 */
public interface AppInfoApi {

    int getAppType();

    /** The environment code: 258546 release, 193010 rdtest, 127474 test. */
    int getAppId();

    String getChannel();

    String getDeviceId();

    String getAppName();

    String getVersionName();

    boolean isDebug();
}
