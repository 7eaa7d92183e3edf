/*
 * Abstract Socket.IO client that resolves server addresses, opens a connection and fails over
 * between a master and a backup address. connect fetches the address list through
 * ServerAddressRequest, then openSocket creates the socket, attaches lifecycle listeners that feed
 * the subclass hooks and retry counters, and calls onSocketReady and the connected listener. When
 * the library gives up reconnecting, the reconnect_failed handler switches address and reopens,
 * and after four such rounds it disconnects and reports onDisconnect. The socket, address list,
 * counters and actionList are shared by these paths, and disconnect clears most of them.
 */
package com.bokecc.engine;

import com.bokecc.common.utils.Logger;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import com.bokecc.im.engine.callback.AckCallback;
import com.bokecc.im.engine.callback.CoursewareCallback;
import com.bokecc.im.engine.callback.ServerAddressRequest;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImSocketClient {
    protected  Socket socket;
    private  ConnectedListener connectedListener;
    private int connectErrorCount = 0;
    private int reconnectCount = 0;
    /**
     * Matches reconnectionAttempts in openSocket, so one exhausted reconnect cycle is enough to
     * trigger an address switch.
     */
    private final int maxRetryCount = 5;
    private String liveId = "";
    private String token = "";
    private String userId = "";
    private String userName = "";

    protected String eventPrefix = "CCImEvent";
    protected String functionCode = "actionsky";
    protected JSONArray actionList = null;
    private List<String> serverAddresses = new ArrayList<>();
    /**
     * 0 selects the master address and 1 the backup, when the response contains both.
     */
    private int addressIndex = 0;
    /**
     * Counts address switches; only reaching four resets it, so it carries over across
     * connections.
     */
    private int failureRounds = 0;

    protected abstract void onConnect();

    protected void onConnectTimeout() {

    }

    protected void onConnectError() {

    }

    protected abstract void onReconnecting();

    protected abstract void onReconnect();

    protected void onReconnectError() {

    }

    protected abstract void onDisconnect();

    protected abstract void onSocketReady();

    public interface ConnectedListener {
        void onConnected();
    }

    public void connect(String token, String userId, String liveId, String userName, String functionCode, String eventName, JSONArray actionList, final CoursewareCallback callback) {
        // Returning here leaves the callback uncalled.
        if (Objects.isNull(token) || Objects.isNull(userId)) {
            return;
        }
        // Clearing first means the address list is rebuilt only from the new response and the old
        // socket stops before the request starts.
        disconnect(); // 清理之前的数据
        this.liveId = liveId;
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.functionCode = functionCode;
        this.eventPrefix = eventName;
        this.actionList = actionList;
        new ServerAddressRequest(token, new CoursewareCallback<String>() {
            @Override
            public void onSuccess(String data) {
                parseServerAddresses(data);
            }

            public void parseServerAddresses(String addressesJson) {
                // 解析 serverAddresses
                try {
                    JSONObject jsonObject = new JSONObject(addressesJson);
                    // Master is added before backup, so it is tried first; a response with neither
                    // key makes get(0) throw, which surfaces as a RuntimeException.
                    if (jsonObject.has("master")) {
                        serverAddresses.add("https://" + jsonObject.getString("master"));
                    }
                    if (jsonObject.has("backup")) {
                        serverAddresses.add("https://" + jsonObject.getString("backup"));
                    }
                    addressIndex = 0;
                    String url = buildUrl(serverAddresses.get(addressIndex), userId, token, userName);
                    openSocket(url);
                    // openSocket leaves no socket when the address is no valid URI
                    if (Objects.isNull(socket)) {
                        callback.onFailure(-1, "invalid server address: " + url);
                        return;
                    }
                    callback.onSuccess(true);
                } catch (Exception e) {
                    // Any exception, including one thrown by the caller's callbacks, is rethrown
                    // unchecked carrying only its message.
                    throw new RuntimeException(e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                callback.onFailure(code, error);
            }
        });

    }

    protected void openSocket(String url) {
        try {
            // 断开旧连接时保留服务器地址，供重连失败后切换使用
            List<String> addresses = new ArrayList<>(serverAddresses);
            JSONArray actions = this.actionList;
            disconnect();
            serverAddresses.addAll(addresses);
            this.actionList = actions;
            IO.Options socketOptions = new IO.Options();
            // forceNew gives each socket its own manager; the library retries five times, with
            // delays starting at 1 s and capped at 10 s, before firing reconnect_failed.
            socketOptions.forceNew = true;
            socketOptions.reconnection = true;
            socketOptions.reconnectionAttempts = 5;
            socketOptions.reconnectionDelay = 1000L;
            socketOptions.reconnectionDelayMax = 10000L;
            this.socket = IO.socket(url, socketOptions);
            // connect only starts the handshake, so the steps below, including the connected
            // listener, run before the server has accepted the connection.
            socket.connect();

            registerListeners();
            onSocketReady();
            connectErrorCount = 0;
            reconnectCount = 0;
            if (Objects.nonNull(connectedListener)) {
                connectedListener.onConnected();
            }
        } catch (URISyntaxException e) {
            // The earlier disconnect already nulled the socket, so a bad URI leaves socket null,
            // which connect checks.
            e.printStackTrace();
        }
    }

    private void registerListeners() {

        // Registered with once, so only the first connect of this socket calls onConnect; later
        // recoveries arrive as reconnect events.
        this.socket.once("connect", new Emitter.Listener(){

            @Override
            public void call(Object... args) {
                reconnectCount = 0;
                connectErrorCount = 0;
                onConnect();
            }
        });

        this.socket.on("disconnect", new Emitter.Listener(){

            @Override
            public void call(Object... args) {}
        });

        this.socket.on("connect_timeout", new Emitter.Listener(){

            @Override
            public void call(Object... args) {
                onConnectTimeout();
            }
        });
        this.socket.on("connect_error", new Emitter.Listener(){

            @Override
            public void call(Object... args) {
                onConnectError();
                connectErrorCount++;
            }
        });

        this.socket.on("reconnecting", new Emitter.Listener(){

            @Override
            public void call(Object... args) {
                onReconnecting();
                reconnectCount++;
            }
        });

        this.socket.on("reconnect", new Emitter.Listener(){

            @Override
            public void call(Object... args) {
                onReconnect();
            }
        });

        this.socket.on("reconnect_error", new Emitter.Listener(){

            @Override
            public void call(Object... args) {
                onReconnectError();
            }
        });

        this.socket.on("reconnect_failed", new Emitter.Listener(){

            @Override
            public void call(Object... args) {

                // 5次重试后 切换地址
                if (reconnectCount >= maxRetryCount || connectErrorCount >= maxRetryCount) {
                    // 5次重试地址都连接不上，切换到另一个地址
                    // 如果连续切换4次，就放弃连接
                    // 切换地址
                    reconnectCount = 0;
                    failureRounds++;
                    // Each reconnecting event adds one to reconnectCount, so five attempts pass
                    // the check above and the index flips between master and backup.
                    if (addressIndex == 0) {
                        addressIndex = 1;
                    } else if (addressIndex == 1) {
                        addressIndex = 0;
                    }
                    // openSocket resets both counters, so the next cycle starts from zero at the
                    // new address.
                    String url = buildUrl(serverAddresses.get(addressIndex), userId, token, userName);
                    openSocket(url);
                }

                // 4轮双向切换后， 放弃连接并回调
                if (failureRounds >= 4) {
                    // Starting at the master, rounds one to three go to backup, master, backup;
                    // round four reopens the master, and this block then closes it, calls
                    // onDisconnect and clears the count.
                    disconnect();
                    onDisconnect();
                    failureRounds = 0;
                }
            }
        });
    }

    protected void emitWithAck(String event, final AckCallback callback, Object ...args) {
        // When socket is null or not connected, nothing is sent and callback is never invoked.
        if (Objects.nonNull(this.socket) && this.socket.connected()) {
            // The first ack argument must be a JSON string whose success field becomes the result;
            // a missing field reports false and a parse error leaves the callback uncalled.
            this.socket.emit(event, args, new Ack(){
                @Override
                public void call(Object... ackArgs) {
                    if(Objects.nonNull(callback)) {
                        try {
                            JSONObject data = new JSONObject(((String)ackArgs[0]));
                            if (data.has("success")) {
                                boolean success = data.getBoolean("success");
                                callback.onResult(success);
                            } else {
                                callback.onResult(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            Logger.warn("--socket--", "im pusher offline please wait...");
        }
    }

    protected void emit(String event, Object ...args) {
        Logger.info("--socket--", "emit  massage");
        if (Objects.nonNull(this.socket)) {
            // Sent even when the socket is not connected; only a warning is logged.
            this.socket.emit(event,args);
            if (!this.socket.connected()) {
                Logger.warn("--socket--", "massage try to save im pusher offline please wait...");
            }
        } else {
            Logger.warn("--socket--", "im pusher is null...");
        }
    }

    public String getLiveId () {
        return this.liveId;
    }

    public void setConnectedListener(ConnectedListener listener) {
        this.connectedListener = listener;
    }

    private String buildUrl(String serverAddress, String userId, String token, String userName) {
        // Values are URL-encoded and the client version and type are fixed; a null userName is
        // sent as the text null, since encodeParam applies String.valueOf first.
        return  serverAddress + "/?" + "userId=" + encodeParam(userId) + "&token=" + encodeParam(token) + "&userName=" + encodeParam(userName) + "&clientVersion=" + "0.1.4" + "&clientType=" + "ANDROID";
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /** Closes the socket and forgets the addresses, as disconnect does. */
    public void release() {
        disconnect();
    }

    public void disconnect() {
        // Only the address list, socket, reconnectCount and actionList are cleared;
        // connectErrorCount, addressIndex and failureRounds keep their values.
        serverAddresses.clear();
        if (Objects.nonNull(this.socket)) {
            this.socket.disconnect();
        }
        if (Objects.nonNull(this.socket)) {
            // off removes every listener, so a closed socket can no longer call the hooks or the
            // failover handler.
            this.socket.off();
        }
        this.socket = null;
        this.reconnectCount = 0;
        this.actionList = null;
    }
}
