/*
 * Every instance runs on the main looper, whichever thread creates it. The byte parameter is not
 * read.
 */
package com.sdk.base.framework.a.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-thread handler of the tasks: message 1 is a result, message 2 is progress. */
final class g extends Handler {
    g(byte unused) {
        super(Looper.getMainLooper());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        f holder = (f) msg.obj;
        // Only a message with what equal to 2 reaches the task, which gets the held array through
        // its method a.
        if (msg.what == 2) {
            holder.a.a(holder.b);
        }
    }
}
