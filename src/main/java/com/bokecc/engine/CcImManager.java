/*
 * Concrete Socket.IO client used as a process-wide singleton: it forwards connection state changes
 * to a ConnectionListener, routes the bluetooth_draw and bluetooth_page_change events to a
 * BleDrawListener, and sends messages on the general and default channels. Handlers are attached
 * in onSocketReady, which the base class calls each time it opens a socket, so they carry over to
 * the new socket after an address switch. Events that arrive while the matching listener is null
 * are dropped.
 */
package com.bokecc.engine;

import com.bokecc.common.utils.Logger;
import io.socket.emitter.Emitter;
import com.bokecc.im.engine.callback.AckCallback;
import com.bokecc.im.engine.callback.CoursewareCallback;
import com.bokecc.im.engine.callback.IMResponseCallback;
import com.bokecc.im.engine.listener.BleDrawListener;
import com.bokecc.im.engine.listener.ConnectionListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcImManager extends ImSocketClient {
    private ConnectionListener connectionListener;
    private BleDrawListener bleDrawListener;
    private String defaultEventName = "default";
    private String generalEventName = "general";
    private String bleDrawEventName = "bluetooth_draw";
    private String blePageChangeEventName = "bluetooth_page_change";

    /**
     * The holder is initialised on the first getInstance call, so the single instance is created
     * lazily and class initialisation guarantees it is built once.
     */
    private static class SingletonHolder{
        private static CcImManager INSTANCE = new CcImManager();
    }

    public static CcImManager getInstance(){
        return CcImManager.SingletonHolder.INSTANCE;
    }


    public void setConnectionListener(ConnectionListener listener){
        this.connectionListener = listener;
    }

    public void setBleDrawListener(BleDrawListener listener) {
        this.bleDrawListener = listener;
    }

    @Override
    protected void onConnect() {
        if(Objects.nonNull(this.connectionListener)) {
            this.connectionListener.onConnect();
        }
    }

    @Override
    protected void onReconnecting() {
        if(Objects.nonNull(this.connectionListener)) {
            this.connectionListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnect() {
        if(Objects.nonNull(this.connectionListener)) {
            this.connectionListener.onReconnect();
        }
    }

    @Override
    protected void onDisconnect() {
        if(Objects.nonNull(this.connectionListener)) {
            this.connectionListener.onDisconnect();
        }
    }

    @Override
    protected void onSocketReady() {
        // Needed on every new socket because openSocket replaces the socket and disconnect removes
        // all listeners from the old one.
        socket.on(bleDrawEventName, bleDrawHandler);
        socket.on(blePageChangeEventName, blePageChangeHandler);
    }

    public void sendGeneralEvent(String userId, String eventName) {
        // No acknowledgement is requested, and the base emit sends even when the socket is not
        // connected.
        emit(generalEventName, userId, eventName);
    }

    public void sendDefaultEvent(String data, final CoursewareCallback callback) {
        // The envelope uses the connect-time event name as eventName, an empty msgId and no
        // recipient list; an ack with success true reaches onSuccess, anything else onFailure with
        // code 40001. While offline no ack arrives, so the callback is never called.
        String msg = buildMessageJson("", getLiveId(), null, eventPrefix, data);
        emitWithAck(defaultEventName, new AckCallback<Boolean>(){

            @Override
            public void onResult(Boolean success) {
                if (Objects.nonNull(callback)) {
                    if (success) {
                        callback.onSuccess(success);
                    } else {
                        callback.onFailure(40001, "发送失败");
                    }

                }
            }
        }, msg);
    }

    private String buildMessageJson(String msgId,
                            String liveId,
                            List toUserIdList,
                            String eventName,
                            String content) {
        JSONObject msg = new JSONObject();
        JSONArray emptyArray = new JSONArray();
        // localTime is the current instant in UTC with milliseconds and a literal Z suffix; a new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);
        Date date = new Date();
        try {
            msg.put("msgId", msgId);
            msg.put("functionCode", functionCode);
            if (Objects.nonNull(actionList)) {
                msg.put("actionList", actionList);
            } else {
                msg.put("actionList", emptyArray);
            }

            msg.put("liveId", liveId);
            msg.put("localTime", df.format(date));
            // With a null list toUserIds stays null, and org.json's put with a null value removes
            // the key, so the message then has no toUserIdList field.
            JSONArray toUserIds= null;
            if (Objects.nonNull(toUserIdList)) {
                toUserIds = new JSONArray();
                for (int i = 0; i < toUserIdList.size(); i++) {
                    toUserIds.put(toUserIdList.get(i));
                }
            }
            msg.put("toUserIdList", toUserIds);
            msg.put("eventName", eventName);
            msg.put("data", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg.toString();
    }

    public void listenForEvent(final IMResponseCallback callback) {
        // Replaces any earlier connected listener; openSocket runs it after each new socket, so a
        // socket opened before this call lacks the subscription until the next one is opened.
        setConnectedListener(new ConnectedListener(){

            @Override
            public void onConnected() {
                socket.on(eventPrefix, new Emitter.Listener(){
                    @Override
                    public void call(Object... args) {
                        if (Objects.nonNull(callback)) {
                            try {
                                // The first event argument must be a String; a cast failure or an
                                // exception from the callback is logged instead of reaching the
                                // socket's event dispatch.
                                callback.onResponse(((String)args[0]));
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }
                    }
                });
            }
        });

    }

    private Emitter.Listener bleDrawHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The payload is the second event argument, so events with fewer than two arguments
            // are ignored; String.valueOf turns a JSON object into its text.
            if (bleDrawListener != null && args != null && args.length > 1) {
                String data = String.valueOf(args[1]);
                Logger.info("CCIMManager__mBleDrawEventListener", data);
                bleDrawListener.onDraw(data);
            }

        }
    };

    private Emitter.Listener blePageChangeHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Page changes go to the same BleDrawListener as draw events, under the same
            // two-argument rule.
            if (bleDrawListener != null && args != null && args.length > 1) {
                String data = String.valueOf(args[1]);
                Logger.info("CCIMManager__mBlePageChangeListener", data);
                bleDrawListener.pageChange(data);
            }
        }
    };
}
