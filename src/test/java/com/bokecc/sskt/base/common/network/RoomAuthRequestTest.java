/*
 * Checks room login through RoomAuthRequest against a local classroom server seeded with one user
 * of room R1, so that the right password yields a session string and a wrong one yields failure
 * code 1001. setUp starts the server and puts its URL in the bokecc.server system property before
 * any request is built. tearDown clears the property and closes the server. Each request reports
 * through a callback that fills one of two shared holders, and await polls those holders while
 * running the main looper.
 */
package com.bokecc.sskt.base.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import classroom.standin.ClassroomServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room login against the classroom server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomAuthRequestTest {
    private ClassroomServer server;

    @Before
    public void setUp() throws Exception {
        // User u1 in room R1 has role 1 and password pw, the same values both requests send; only
        // the password differs between them.
        server = new ClassroomServer("{\"users\":[{\"roomid\":\"R1\",\"userid\":\"u1\",\"role\":1,\"password\":\"pw\"}]}");
        System.setProperty("bokecc.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("bokecc.server");
        server.close();
    }

    @Test
    public void loginGivesASessionOnlyForTheRightPassword() throws Exception {
        final AtomicReference<Object> session = new AtomicReference<>();
        final AtomicReference<Integer> failure = new AtomicReference<>();
        new RoomAuthRequest("R1", "u1", 1, "Ann", "pw", callback(session, failure));
        await(session, failure);
        assertTrue(String.valueOf(session.get()).length() > 10);
        assertNull(failure.get());

        // The session holder must be cleared because await stops as soon as either holder is
        // non-null; left set, the second request would not be waited for. The failure holder is
        // already null here, as the first block checked.
        session.set(null);
        new RoomAuthRequest("R1", "u1", 1, "Ann", "wrong", callback(session, failure));
        await(session, failure);
        assertNull(session.get());
        assertEquals(Integer.valueOf(1001), failure.get());
    }

    private static CCRequestCallback<String> callback(final AtomicReference<Object> ok, final AtomicReference<Integer> fail) {
        return new CCRequestCallback<String>() {
            public void onSuccess(String result) { ok.set(result); }
            public void onFailure(int code, String msg) { fail.set(code); }
        };
    }

    private static void await(AtomicReference<Object> ok, AtomicReference<Integer> fail) throws InterruptedException {
        // At most 400 rounds of 10 ms, about four seconds, each running the tasks queued on the
        // main looper so that a callback posted there is delivered.
        for (int i = 0; i < 400 && ok.get() == null && fail.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails when neither holder was filled before the rounds ran out.
        assertFalse(ok.get() == null && fail.get() == null);
    }
}
