package com.evdanix.ssx.app_ssx.ui.splash;

/**
 * Held by {@link SplashViewModel}; the splash keeps no state of its own here yet.
 */
public class SplashHelper {
}
