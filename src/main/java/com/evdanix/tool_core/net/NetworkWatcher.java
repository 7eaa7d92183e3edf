/*
 * Keeps the current connection type in one process-wide instance and tells registered observers
 * when it changes. The first getInstance call made while a context is available reads the type and
 * registers a connectivity broadcast receiver on the application context. Each broadcast re-reads
 * the type. Only when it differs from the stored type does the receiver store it and call every
 * observer. Observers sit in a copy-on-write list, so registering during a notification does not
 * disturb the loop.
 */
package com.evdanix.tool_core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.ContextHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the network connection: {@link #netType} is the current type, and registered
 * observers hear each change.
 */
public class NetworkWatcher {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public interface NetworkObserver {
        void change(NetType type);
    }

    private static final NetworkWatcher INSTANCE = new NetworkWatcher();

    /**
     * Stays NONE until the receiver starts. The field is public, so callers read it directly.
     */
    public NetType netType = NetType.NONE;

    private final List<NetworkObserver> observers = new CopyOnWriteArrayList<>();
    private boolean receiving;

    private NetworkWatcher() {
    }

    public static NetworkWatcher getInstance() {
        // Every call tries to start the receiver, so a call made before the context exists is
        // retried by later calls. After the first success, startReceiving returns at once.
        INSTANCE.startReceiving();
        return INSTANCE;
    }

    public void register(NetworkObserver observer) {
        // Null, and an observer already in the list, are not added again.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    private synchronized void startReceiving() {
        Context context = ContextHelper.getContext();
        if (receiving || context == null) {
            return;
        }
        receiving = true;
        netType = readType(context);
        // The receiver is registered on the application context, and nothing here unregisters it.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetType type = readType(context);
                // Repeated broadcasts with the same type, such as WIFI followed by WIFI, notify
                // nobody.
                if (type != netType) {
                    netType = type;
                    for (NetworkObserver observer : observers) {
                        observer.change(type);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetType readType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
