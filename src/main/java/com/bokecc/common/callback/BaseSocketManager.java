/*
 * Owns one socket.io client socket at a time and maps its connection events onto abstract hooks
 * that a subclass implements. init must come before on and emit. It drops any earlier socket,
 * creates and configures a new one, registers the connection hooks and then the subclass's own
 * events, and only then connects, so no early event is missed.
 */
package com.bokecc.common.callback;

import com.bokecc.common.utils.Logger;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

/**
 * A socket.io room socket: init(url) connects and lets the subclass bind its events
 * (bindInteractEvent); the socket's connection events go to the on... hooks.
 */
public abstract class BaseSocketManager {
    /**
     * Null before init, after a failed init and after release; on and emit both check it.
     */
    protected Socket socket;

    protected abstract void bindInteractEvent();

    protected abstract void onConnet();

    protected abstract void onConnecting();

    protected abstract void onConnectError();

    protected abstract void onConnectTimeout();

    protected abstract void onReconnecting();

    protected abstract void onReconnect();

    protected abstract void onReconnectAttempt();

    protected abstract void onReConnectError();

    protected abstract void onReconnectFailed();

    protected abstract void onDisconnect();

    protected abstract void onError();

    public void init(String url) {
        // Releasing first means a second init never leaves the old connection or its listeners
        // alive.
        release();
        try {
            IO.Options options = new IO.Options();
            // forceNew gives this socket its own connection; after a drop the client retries up to
            // five times, waiting from one second up to a ten-second cap between tries.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionAttempts = 5;
            options.reconnectionDelay = 1000L;
            options.reconnectionDelayMax = 10000L;
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            Logger.logError("BaseSocketManager", e);
            return;
        }
        hook(Socket.EVENT_CONNECT, new Runnable() { public void run() { onConnet(); } });
        hook(Socket.EVENT_CONNECTING, new Runnable() { public void run() { onConnecting(); } });
        hook(Socket.EVENT_CONNECT_ERROR, new Runnable() { public void run() { onConnectError(); } });
        hook(Socket.EVENT_CONNECT_TIMEOUT, new Runnable() { public void run() { onConnectTimeout(); } });
        hook(Socket.EVENT_RECONNECTING, new Runnable() { public void run() { onReconnecting(); } });
        hook(Socket.EVENT_RECONNECT, new Runnable() { public void run() { onReconnect(); } });
        hook(Socket.EVENT_RECONNECT_ATTEMPT, new Runnable() { public void run() { onReconnectAttempt(); } });
        hook(Socket.EVENT_RECONNECT_ERROR, new Runnable() { public void run() { onReConnectError(); } });
        hook(Socket.EVENT_RECONNECT_FAILED, new Runnable() { public void run() { onReconnectFailed(); } });
        hook(Socket.EVENT_DISCONNECT, new Runnable() { public void run() { onDisconnect(); } });
        hook(Socket.EVENT_ERROR, new Runnable() { public void run() { onError(); } });
        // Runs after the socket exists, so the subclass's on calls register, and before connect,
        // so its handlers are in place for the first messages.
        bindInteractEvent();
        socket.connect();
    }

    private void hook(String event, final Runnable hook) {
        // The event's arguments are dropped; the hooks only learn that the event happened.
        socket.on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                hook.run();
            }
        });
    }

    public void release() {
        if (socket != null) {
            // off removes every listener that init and on registered, before the reference is
            // dropped.
            socket.disconnect();
            socket.off();
            socket = null;
        }
    }


    protected void on(String event, final ResultListener listener) {
        // Without a socket the registration is silently skipped, so call this from
        // bindInteractEvent or after a successful init.
        if (socket == null) {
            return;
        }
        socket.on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Passes the event's arguments through unchanged.
                listener.call(args);
            }
        });
    }

    protected void emit(String event) {
        if (socket != null) {
            socket.emit(event);
        } else {
            // Without a socket the event is not kept for later; it is logged and lost.
            Logger.warn("--socket--", "socket is null, " + event + " not sent");
        }
    }

    protected void emit(String event, String data) {
        if (socket != null) {
            socket.emit(event, data);
        } else {
            Logger.warn("--socket--", "socket is null, " + event + " not sent");
        }
    }
}
