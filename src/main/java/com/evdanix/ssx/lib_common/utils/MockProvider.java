/*
 * Holds the application context for the mock-exam module.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

/**
 * What the app gives the mock-exam module at init (AppInitManager.initMock): the application
 * context.
 */
public class MockProvider {

    private final Context context;

    public MockProvider(Context context) {
        // Keeping the application context means an activity passed in is not held for the life of
        // the provider.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
