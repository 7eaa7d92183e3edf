/*
 * Abstract Android broadcast receiver base that holds a concurrent map from keys to copy-on-write
 * lists of objects, plus a private lock.
 */
package com.bokecc.ccdocview.receiver;

import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventReceiver extends BroadcastReceiver {
    private final Map<Object, CopyOnWriteArrayList<Object>> listeners = new ConcurrentHashMap<>();
    private final Object lock = new Object();
}
