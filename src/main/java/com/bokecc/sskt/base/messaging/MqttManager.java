/*
 * Keeps one process-wide MQTT connection for a classroom and turns the JSON messages pushed on the
 * room topic into calls on a SyncMessageListener. connect stores the room, token and listener,
 * then on a background thread closes any earlier client, builds a new one with automatic
 * reconnect, publishes the token to the $SYS/uploadToken topic and subscribes to the room topic.
 * The shared callback dispatches each message on its type field. After an automatic reconnect it
 * repeats the token upload and subscription with the stored room and token, because the clean
 * session leaves the broker holding no subscriptions. publish sends on the same room topic, and
 * release disconnects and drops the singleton.
 */
package com.bokecc.sskt.base.messaging;

import android.text.TextUtils;

import com.bokecc.common.utils.Logger;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttManager {

    /**
     * Created lazily by getInstance and set back to null by release, so the first getInstance
     * after a release builds a new manager with no client.
     */
    private static MqttManager instance;
    /**
     * Replaced on every connect and null until the first connect thread builds it, which is why
     * publish, subscribe and uploadToken check it.
     */
    private MqttClient client;           // 客户端
    private MqttConnectOptions connectOptions;   // 连接参数
    /**
     * Set by connect and read by the dispatch code on paho's thread; messages are dropped while it
     * is null.
     */
    private SyncMessageListener listener;
    /**
     * Kept together with mqToken so connectComplete can redo the token upload and subscription
     * after a reconnect.
     */
    private String roomId;
    private String mqToken;
    private final String TAG = MqttManager.class.getSimpleName();
    private final String typeKey = "type";
    private final String pageChangeType = "notice_page_change";// 翻页
    private final String classMessageSeqType = "notice_class_message_seq";
    private final String domOperateType = "notice_dom_operate_message";
    /**
     * One callback object is shared by every client this manager builds, so it reads the current
     * fields rather than values captured at connect time.
     */
    private MqttCallbackExtended callback = new MqttCallbackExtended() {
        @Override
        public void connectionLost(Throwable cause) {
            // Reconnection is left to paho's automatic reconnect, set in connect, which ends in
            // connectComplete with reconnect true.
            Logger.log(TAG, cause.getMessage());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            try {
                String msg = new String(message.getPayload());
                Logger.log(TAG, "receive mqtt message \n" + msg);
                JSONObject jsonObject = new JSONObject(msg);
                // optString gives an empty string when there is no type field, so the later
                // type.equals calls never see null.
                String type = jsonObject.optString(typeKey);
                if (TextUtils.equals(type, classMessageSeqType)) {
                    JSONObject jsonData = jsonObject.optJSONObject("class_message_seq");
                    if (listener != null) {
                        listener.onClassMessageSeq(jsonData);
                    }
                } else if (TextUtils.equals(type, "list_sync")) {
                    // Unlike the other branches this uses getJSONObject and getLong, which throw
                    // when data or timestamp is missing; the catch below logs it and onListSync is
                    // not called.
                    JSONObject data = jsonObject.getJSONObject("data");
                    long timeStamp = data.getLong("timestamp");
                    if (listener != null) {
                        listener.onListSync(timeStamp);
                    }
                } else if (TextUtils.equals(type, "doc_sync")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (listener != null) {
                        listener.onDocSync(jsonData);
                    }
                } else if (jsonObject.optString("action").equals("avMedia")) {
                    // 音视频消息不在此处理
                } else if (type.equals(pageChangeType)) {// 翻页
                    // Reached only when action is not avMedia, so an avMedia message is ignored
                    // even when its type is a page change, DOM or drawing type; the three branches
                    // above it are tested first and win.
                    JSONArray jsonArray = jsonObject.optJSONArray("page_change");
                    if (listener != null) {
                        listener.onPageChange(jsonArray);
                    }
                } else if (type.equals(domOperateType)) {
                    JSONArray jsonArray = jsonObject.optJSONArray("dom_operate_message");
                    if (listener != null) {
                        listener.onDocDomOperationSync(jsonArray);
                    }
                } else if (type.equals("add") || type.equals("delete") || type.equals("clear")
                        || type.equals("move") || type.equals("rotate") || type.equals("scale")
                        || type.equals("textEdited") ) {
                    // The type string is passed through so one listener method covers all seven
                    // drawing operations, such as "move" with its data object.
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (listener != null) {
                        listener.onDrawOperation(type, jsonData);
                    }
                }
            } catch (Exception e) {
                // Parse and listener errors end here instead of leaving messageArrived, where paho
                // would treat a thrown exception as a failure of the connection.
                Logger.logError(TAG, e);
                e.printStackTrace();
            }
        }

        @Override
        public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // The first connection uploads the token and subscribes in connect itself, so only
            // reconnects need this.
            if (reconnect) {
                final String topicRoomId = roomId;
                final String token = mqToken;
                // uploadToken blocks in waitForCompletion, so the work runs on a new thread
                // instead of holding paho's callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Token first, then subscription, the same order connect uses.
                        uploadToken(token);
                        subscribe(topicRoomId);
                    }
                }).start();
            }
        }
    };

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    // 建立连接
    public void connect(final String mqSendUrl, final String roomId, final String mqToken, SyncMessageListener listener) {
        Logger.log(TAG, "createConnect?mqSendUrl=" + mqSendUrl + "&roomId=" + roomId);
        // Stored on the caller's thread before the worker starts, so a reconnect always uses the
        // values of the latest connect call.
        this.listener = listener;
        this.roomId = roomId;
        this.mqToken = mqToken;
        // Returns at once; success or failure of the connection is never reported to the caller or
        // listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Paho keeps in-flight QoS 1 and 2 message state in files under the JVM temp
                    // directory.
                    String tmpDir = System.getProperty("java.io.tmpdir");
                    org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence dataStore = new org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence(tmpDir);
                    connectOptions = new MqttConnectOptions();

                    String serverUri = MqttConstants.serverUri(mqSendUrl);
                    connectOptions.setServerURIs(new String[]{serverUri});
                    // A clean session starts empty on the broker each time, so subscriptions must
                    // be made again after every connect.
                    connectOptions.setCleanSession(true);
                    // Keep-alive is in seconds, so a ping goes out after 100 idle seconds.
                    connectOptions.setKeepAliveInterval(100);
                    // Version 4 selects MQTT 3.1.1.
                    connectOptions.setMqttVersion(4);
                    connectOptions.setAutomaticReconnect(true);

                    // Every connect builds a new client; the old one is disconnected and closed
                    // first.
                    try {
                        // Also closes the old client; an error is logged and the new client is
                        // built anyway.
                        disconnect();
                    } catch (MqttException e) {
                        Logger.logException(e);
                    }
                    // CLIENT_ID is built once per process, so every client this manager builds
                    // uses the same id.
                    client = new MqttClient(serverUri, MqttConstants.CLIENT_ID, dataStore);
                    // 设置MQTT监听并且接受消息
                    client.setCallback(callback);
                    // 连接客户端
                    boolean isConnect = connectClient();
                    if (isConnect) {
                        // The token is uploaded only after a successful connect, while subscribe
                        // checks the connection itself.
                        uploadToken(mqToken);
                    }

                    // 订阅同一个主题
                    subscribe(roomId);
                } catch (Exception e) {
                    // Errors creating the client are logged only; the listener hears nothing.
                    Logger.logException(e);
                }
            }
        }).start();
    }

    /**
     * True only when client.connect(connectOptions) returned without throwing; exceptions are printed,
     * not rethrown.
     */
    private boolean connectClient() {
        if (client != null) {
            try {
                // Blocks this worker thread until the broker accepts or the attempt fails.
                client.connect(connectOptions);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 释放资源
    public void release() {
        // Runs on its own thread because disconnect can block; the singleton is cleared only after
        // disconnect returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log(TAG, "release");
                    if (instance != null) {
                        instance.disconnect();
                        instance = null;
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }).start();
    }

    // 发送消息
    public void publish(String roomId,String jsonData) {
        Logger.log(TAG, "publish?roomId="+roomId+"&jsonData=" + jsonData);
        final boolean[] resultsias = {false};
        MqttMessage message = new MqttMessage(jsonData.getBytes());
        // QoS 2 asks for delivery exactly once.
        message.setQos(2);
        try {
            // Room "42" gives topic "yunclass/42", the same topic subscribe uses, so this client
            // also receives what it publishes.
            String topic = MqttConstants.TOPIC_PREFIX+roomId;
            if (client != null) {
                // A synchronous publish; it throws when the client is not connected, and that
                // exception is logged.
                client.publish(topic, message);
                resultsias[0] = true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // 上传token
    private void uploadToken(String token){
        try {
            if (client != null) {
                JSONObject upload = new JSONObject();
                // The payload reads {"token":<token>,"type":"RW"}.
                upload.put("token", token);
                upload.put("type", "RW");
                MqttMessage uploadMsg = new MqttMessage(upload.toString().getBytes());
                uploadMsg.setQos(1);
                // Waits until the broker acknowledges the QoS 1 message before returning.
                client.getTopic("$SYS/uploadToken").publish(uploadMsg).waitForCompletion();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 订阅主题
    private boolean subscribe(String roomId) {
        boolean result = false;
        // Without a live connection nothing is subscribed and false is returned.
        if (client != null && client.isConnected()) {
            try {
                String topic = MqttConstants.TOPIC_PREFIX+roomId;
                // Subscribing at QoS 0 means room messages arrive at most once, whatever QoS they
                // were published with.
                int qos = 0;
                client.subscribe(topic,qos);
                result = true;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 断开连接
    private void disconnect() throws MqttException {
        if (client != null) {
            if (client.isConnected()) {
                client.disconnect();
            }
            // close runs whether or not the client was connected, releasing paho's resources and
            // persistence.
            client.close();
        }
    }

}
