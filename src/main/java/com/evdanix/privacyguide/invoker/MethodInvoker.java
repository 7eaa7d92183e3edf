/*
 * A single operation, given the Application instance that owns the methods to run.
 */
package com.evdanix.privacyguide.invoker;

import android.app.Application;

/**
 * Runs the application's init methods once consent is given.
 */
public interface MethodInvoker {

    void invokeInitMethods(Application application);
}
