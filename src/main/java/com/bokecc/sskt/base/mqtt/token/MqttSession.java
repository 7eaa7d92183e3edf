/*
 * Maintains one MQTT connection, authenticated with a username and password, that publishes JSON
 * strings on a backend topic and passes every payload received on a frontend topic to a
 * CoursewareIMListener as raw text. connect stores the topics and listener, then a background
 * thread builds a client with automatic reconnect and connects. Subscription happens in
 * connectComplete, so it runs on the first connection and again after each reconnect. Errors while
 * connecting reach the listener's onError with code -1, and publish reports success only when the
 * client is connected at the moment of the call.
 */
package com.bokecc.sskt.base.mqtt.token;

import com.bokecc.common.utils.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttSession {

    private static MqttSession instance;
    private MqttClient client;           // 客户端
    private MqttConnectOptions connectOptions;   // 连接参数
    /**
     * Used only by publish.
     */
    private String toBackendTopic;  // 发布主题
    /**
     * Subscribed in connectComplete each time the client connects.
     */
    private String toFrontendTopic; // 订阅主题
    private CoursewareIMListener listener;
    private final String TAG = MqttSession.class.getSimpleName();
    /**
     * Used for both the subscription and every publish.
     */
    private final int qos = 2;
    private MqttCallbackExtended callback = new MqttCallbackExtended() {
        @Override
        public void connectionLost(Throwable cause) {
            Logger.log(TAG, cause.getMessage());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            try {
                Logger.log(TAG, "messageArrived?topic="+topic+"&message=" + message);
                // Passed on as text in the platform charset, without JSON parsing.
                String msg = new String(message.getPayload());
                listener.onMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Logger.log(TAG, "deliveryComplete?token=" + token);
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            try {
                // Runs after the first connect and after every automatic reconnect; with a clean
                // session the broker keeps no subscriptions, so each connection must subscribe
                // again.
                client.subscribe(toFrontendTopic,qos);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };

    private MqttSession() {
    }

    public static MqttSession getInstance() {
        if (instance == null) {
            instance = new MqttSession();
        }
        return instance;
    }

    // 建立连接
    public void connect(String toBackendTopic, String toFrontendTopic, String mqSendUrl, String username,String password, CoursewareIMListener listener) {
        this.listener = listener;
        this.toBackendTopic = toBackendTopic;
        this.toFrontendTopic = toFrontendTopic;
        createConnect(mqSendUrl,username,password);
    }

    private void createConnect(final String mqSendUrl, final String username, final String password) {
        // A new id per connect, from getClientId.
        final String clientId = getClientId();
        Logger.log(TAG, "createConnect?mqSendUrl=" + mqSendUrl + "&username=" + username + "&clientId=" + clientId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tmpDir = System.getProperty("java.io.tmpdir");
                    org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence dataStore = new org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence(tmpDir);

                    String serverUri = "ssl://"+mqSendUrl+":8883";
                    connectOptions = new MqttConnectOptions();
                    connectOptions.setCleanSession(true);
                    connectOptions.setAutomaticReconnect(true);
                    connectOptions.setMqttVersion(4);
                    // Both values are in seconds: 30 to wait for the connect, 30 idle seconds
                    // before a ping.
                    connectOptions.setConnectionTimeout(30);
                    connectOptions.setKeepAliveInterval(30);
                    connectOptions.setUserName(username);
                    connectOptions.setPassword(password.toCharArray());

                    client = new MqttClient(serverUri, clientId, dataStore);
                    client.setCallback(callback);
                    // 连接客户端
                    client.connect(connectOptions);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The concatenation turns a null exception message into the text "null"
                    // instead of passing null.
                    listener.onError(-1, ""+e.getMessage());
                }
            }
        }).start();
    }

    private String getClientId(){
        // Gives ids shaped as "GID_hdb_class@@@Android_" followed by the current milliseconds and
        // six random characters.
        String clientId = "GID_hdb_class";
        clientId += "@@@";
        clientId += "Android_";
        String time = System.currentTimeMillis()+"";
        clientId += time;
        clientId += Logger.randomString(6);
        return clientId;
    }

    // 发送消息
    public boolean publish(String jsonData) {
        try {
            Logger.log(TAG, "publish?jsonData="+jsonData);
            if (client != null && client.isConnected()) {
                // Published at QoS 2 with retain off, so the broker keeps no copy for later
                // subscribers.
                client.publish(toBackendTopic,jsonData.getBytes(),qos,false);
                return true;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 断开连接
    public void disconnect() {
        // Runs off the caller's thread; a connected client is disconnected, otherwise it is
        // closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null) {
                        if (client.isConnected()) {
                            client.disconnect();
                        } else {
                            client.close();
                        }
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
