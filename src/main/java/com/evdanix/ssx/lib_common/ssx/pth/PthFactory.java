/*
 * Forwards each call to the PthIA given to setPth, guarding every forward with a null check so
 * callers can invoke any method unconditionally. setPth may be called at any time and replaces the
 * previous module. Nothing here makes init run before the other calls.
 */
package com.evdanix.ssx.lib_common.ssx.pth;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Holds the pth module when the app has one. Without it every call does nothing and no home
 * page is made.
 */
public class PthFactory {

    private PthIA pth;

    public void setPth(PthIA pth) {
        this.pth = pth;
    }

    public void init() {
        if (pth != null) {
            pth.init();
        }
    }

    public void onPaySuccess(Context context) {
        if (pth != null) {
            pth.onPaySuccess(context);
        }
    }

    public Fragment createHomeFragment(String subjectInfo) {
        // Returns null when no module is set, so the caller must check the result before adding
        // the fragment.
        return pth != null ? pth.createHomeFragment(subjectInfo) : null;
    }

    public void onLoginChanged() {
        if (pth != null) {
            pth.onLoginChanged();
        }
    }

    public void refresh() {
        if (pth != null) {
            pth.refresh();
        }
    }

    public void onEnter(Context context) {
        if (pth != null) {
            pth.onEnter(context);
        }
    }
}
