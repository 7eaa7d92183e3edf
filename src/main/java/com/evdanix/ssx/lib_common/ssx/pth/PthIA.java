/*
 * Lists the six calls PthFactory forwards: a setup call, the payment-success, login-change,
 * refresh and enter notifications, and a factory for the module's home page.
 */
package com.evdanix.ssx.lib_common.ssx.pth;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * What the pth (Putonghua) module offers to the app. Its implementation is loaded by name in
 * AppInitManager.initPthConfig (app type 8 only).
 */
public interface PthIA {

    void init();

    void onPaySuccess(Context context);

    /** The module's home page for the given subject (see CommonUtils2.getSubjectInfo). */
    Fragment createHomeFragment(String subjectInfo);

    void onLoginChanged();

    void refresh();

    void onEnter(Context context);
}
