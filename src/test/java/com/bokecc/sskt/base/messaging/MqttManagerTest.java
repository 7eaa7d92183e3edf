/*
 * Connects the MqttManager singleton to a local broker, named through the bokecc.mqtt.server
 * property, and checks that a doc_sync message published to room-7 reaches only the onDocSync
 * method of the listener. The test first waits for the manager to subscribe to the room's topic
 * and checks that the token went out on the upload-token topic. It then publishes through the
 * manager itself. tearDown clears the property and closes the broker even when an assertion fails.
 */
package com.bokecc.sskt.base.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import classroom.standin.MqttBroker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    private MqttBroker broker;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("bokecc.mqtt.server");
        if (broker != null) broker.close();
    }

    @Test
    public void docSyncMessageOfTheRoomReachesItsHandler() throws Exception {
        broker = new MqttBroker();
        System.setProperty("bokecc.mqtt.server", broker.uri());
        final CountDownLatch arrived = new CountDownLatch(1);
        final AtomicReference<JSONObject> doc = new AtomicReference<>();
        // Every other listener method writes here, so a null value at the end proves none of them
        // ran.
        final AtomicReference<String> other = new AtomicReference<>();
        MqttManager.getInstance().connect("mq.classroom.example", "room-7", "mq-token", new SyncMessageListener() {
            public void onClassMessageSeq(JSONObject seq) { other.set("seq"); }
            public void onListSync(long timestamp) { other.set("list"); }
            public void onDocSync(JSONObject data) {
                doc.set(data);
                arrived.countDown();
            }
            public void onPageChange(JSONArray changes) { other.set("page"); }
            public void onDocDomOperationSync(JSONArray ops) { other.set("dom"); }
            public void onDrawOperation(String type, JSONObject data) { other.set("draw"); }
        });
        // Polls up to 200 times every 25 ms, about five seconds, since connect can return before
        // the subscription reaches the broker.
        for (int i = 0; i < 200 && broker.subscribers("yunclass/room-7") == 0; i++) Thread.sleep(25);
        assertEquals(1, broker.subscribers("yunclass/room-7"));
        assertTrue(broker.published("$SYS/uploadToken").get(0).contains("mq-token"));

        // The data object inside the message, docid d1 and page 3, is what onDocSync is expected
        // to receive.
        MqttManager.getInstance().publish("room-7", "{\"type\":\"doc_sync\",\"data\":{\"docid\":\"d1\",\"page\":3}}");

        // The latch is released only inside onDocSync, so passing this wait means that method ran.
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        assertEquals("d1", doc.get().getString("docid"));
        assertEquals(3, doc.get().getInt("page"));
        assertEquals(null, other.get());
        MqttManager.getInstance().release();
    }
}
