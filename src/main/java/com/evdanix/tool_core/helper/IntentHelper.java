/*
 * getIntent builds the intent for a code, limited to the app's own package so only its components
 * can receive it. The page and event methods differ only in delivery: startActivity or
 * LocalBroadcastManager.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Pages and events of the app are addressed by a numeric code. The intent for a code has the
 * action "&lt;package&gt;.action.&lt;code&gt;"; the app's screens and receivers declare the codes
 * they handle.
 */
public class IntentHelper {

    public static Intent getIntent(int code, Bundle bundle) {
        // Throws NullPointerException when ContextHelper has no context.
        Context context = ContextHelper.getContext();
        // For package "a.b" and code 12 the action is "a.b.action.12".
        Intent intent = new Intent(context.getPackageName() + ".action." + code);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** The same as {@link #getIntent}. */
    public static Intent createIntent(int code, Bundle bundle) {
        return getIntent(code, bundle);
    }

    /** Opens the page with this code, if the app has one. */
    public static void startPage(int code, Bundle bundle) {
        Context context = ContextHelper.getContext();
        Intent intent = getIntent(code, bundle);
        // Needed because the start comes from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity declares the action nothing happens, instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** The same as {@link #startPage}. */
    public static void jumpPage(int code, Bundle bundle) {
        startPage(code, bundle);
    }

    /** The same as {@link #startPage}. */
    public static void jumpTo(int code, Bundle bundle) {
        startPage(code, bundle);
    }

    /** Sends the event with this code to the app's local receivers. */
    public static void sendEvent(int code, Bundle bundle) {
        // Only receivers registered with LocalBroadcastManager get it, not those declared in the
        // manifest.
        LocalBroadcastManager.getInstance(ContextHelper.getContext()).sendBroadcast(getIntent(code, bundle));
    }
}
