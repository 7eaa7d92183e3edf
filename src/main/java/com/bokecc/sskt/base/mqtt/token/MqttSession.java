package com.bokecc.sskt.base.mqtt.token;

import com.bokecc.common.utils.Logger;

import org.eclipse.paho.a.a.e;
import org.eclipse.paho.a.a.j;
import org.eclipse.paho.a.a.k;
import org.eclipse.paho.a.a.m;
import org.eclipse.paho.a.a.o;
import org.eclipse.paho.a.a.p;

public class MqttSession {

    private static MqttSession instance;
    private k client;           // 客户端
    private m connectOptions;   // 连接参数
    private String toBackendTopic;  // 发布主题
    private String toFrontendTopic; // 订阅主题
    private CoursewareIMListener listener;
    private final String TAG = MqttSession.class.getSimpleName();
    /**
     * The same level is used for subscribing and publishing.
     */
    private final int qos = 2;
    private j callback = new j() {
        @Override
        public void connectionLost(Throwable cause) {
            Logger.log(TAG, cause.getMessage());
        }

        @Override
        public void messageArrived(String topic, p message) {
            try {
                Logger.log(TAG, "messageArrived?topic="+topic+"&message=" + message);
                String msg = new String(message.a());
                // A null listener throws here; the catch prints it and the message is dropped.
                listener.onMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void deliveryComplete(e token) {
            Logger.log(TAG, "deliveryComplete?token=" + token);
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            try {
                client.a(toFrontendTopic,qos);
            } catch (o e) {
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
        // Stored before createConnect because the callback and publish read these fields.
        this.toBackendTopic = toBackendTopic;
        this.toFrontendTopic = toFrontendTopic;
        createConnect(mqSendUrl,username,password);
    }

    private void createConnect(final String mqSendUrl, final String username, final String password) {
        // Built per connection, unlike MqttConstants.CLIENT_ID, from the current time plus six
        // random characters.
        final String clientId = getClientId();
        Logger.log(TAG, "createConnect?mqSendUrl=" + mqSendUrl + "&username=" + username + "&clientId=" + clientId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tmpDir = System.getProperty("java.io.tmpdir");
                    org.eclipse.paho.a.a.c.b_2 dataStore = new org.eclipse.paho.a.a.c.b_2(tmpDir);

                    String serverUri = "ssl://"+mqSendUrl+":8883";
                    connectOptions = new m();
                    connectOptions.a(true);
                    connectOptions.b(true);
                    connectOptions.c(4);
                    connectOptions.b(30);
                    connectOptions.a(30);
                    connectOptions.a(username);
                    // A null password throws here and ends in onError(-1, ...); with a null
                    // listener that call throws on the worker thread.
                    connectOptions.a(password.toCharArray());

                    client = new k(serverUri, clientId, dataStore);
                    client.a(callback);
                    // 连接客户端
                    client.a(connectOptions);

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(-1, ""+e.getMessage());
                }
            }
        }).start();
    }

    private String getClientId(){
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
            if (client != null && client.c()) {
                client.a(toBackendTopic,jsonData.getBytes(),qos,false);
                return true;
            }
        } catch (o e) {
            e.printStackTrace();
        }
        return false;
    }

    // 断开连接
    public void disconnect() {
        // Returns before the disconnect runs; errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null && client.c()) {
                        client.a();
                    }
                } catch (o e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
