/*
 * A static bridge with no state that passes a permission result, unchanged, to the splash
 * activity's handler.
 */
package com.evdanix.ssx.app_ssx.ui.splash;

/**
 * Hands a permission result of the splash back to it.
 */
final class SplashPermissionDispatcher {

    private SplashPermissionDispatcher() {
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, String[] permissions, int[] grantResults) {
        target.handlePermissionsResult(requestCode, permissions, grantResults);
    }
}
