/*
 * Keeps a singleton, created on first use, that holds the provider set by init. Pages open through
 * ModulePageActivity with a page name followed by type and sku pairs. The three named open methods
 * differ only in the page name, and the three alias methods forward to them.
 */
package com.evdanix.mock;

import android.content.Context;

import com.evdanix.ssx.lib_common.utils.MockProvider;

import standin.module.ModulePageActivity;

/**
 * Entry point of the mock-exam module. The app registers its provider at start
 * (AppInitManager.initMock); the home screen opens the mock pages through the open methods, where
 * type 0 is the mock exam and 1 the estimate.
 * The mock-exam screens come with the mock module, which is not in this build: the open methods open
 * its stand-in page on the type and sku.
 */
public class MockHelper {

    private static MockHelper instance;

    private MockProvider provider;

    public static MockHelper getInstance() {
        // Created on first use; init also goes through here, so calling init before any
        // getInstance works.
        if (instance == null) {
            instance = new MockHelper();
        }
        return instance;
    }

    public static void init(MockProvider provider) {
        // A later init replaces the earlier provider, and null is accepted as is.
        getInstance().provider = provider;
    }

    /**
     * Opens the mock without a limit on attempts.
     */
    public void openMock(Context context, int type, int skuId) {
        // After the page name, arguments alternate key and value. For example, type 1 with sku 3
        // opens the estimate page for sku 3.
        ModulePageActivity.open(context, "mock", "type", type, "sku", skuId);
    }

    /**
     * Opens the mock with a limited number of attempts.
     */
    public void openMockLimit(Context context, int type, int skuId) {
        // Same keys as openMock; only the page name differs.
        ModulePageActivity.open(context, "mock limit", "type", type, "sku", skuId);
    }

    /**
     * Opens the entry page, used when the mock is not open yet.
     */
    public void openMockEntry(Context context, int type, int skuId) {
        ModulePageActivity.open(context, "mock entry", "type", type, "sku", skuId);
    }

    /**
     * Same as openMock (the home function grid uses this name).
     */
    public void openMockNoLimit(Context context, int type, int skuId) {
        // Forwards the call, so any change to openMock also changes this method.
        openMock(context, type, skuId);
    }

    /**
     * Same as openMockLimit.
     */
    public void openMockLimited(Context context, int type, int skuId) {
        // Forwards the call, so any change to openMockLimit also changes this method.
        openMockLimit(context, type, skuId);
    }

    /**
     * Same as openMockEntry.
     */
    public void openMockDefault(Context context, int type, int skuId) {
        // Forwards the call, so any change to openMockEntry also changes this method.
        openMockEntry(context, type, skuId);
    }
}
