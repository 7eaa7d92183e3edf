/*
 * Registers a receiver for the local POSTER_CLICK_ACTION broadcast, passes PosterJumper one poster
 * with jump type 20 and one with jump type 5, and runs the main looper. Only the type-5 poster may
 * arrive, carried as JSON in the bundle extra with its id and jump parameter intact.
 */
package com.evdanix.posters.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.posters.model.PosterBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A poster click that the module does not open itself goes to the app as the local POSTER_CLICK_ACTION broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PosterJumperTest {

    @Test
    public void appJumpTypesAreBroadcastWithThePoster() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The poster comes as a JSON string under POSTER_CLICK_DATA inside the
                // POSTER_BUNDLE_NAME bundle.
                received.add(intent.getBundleExtra("POSTER_BUNDLE_NAME").getString("POSTER_CLICK_DATA"));
            }
        }, new IntentFilter("POSTER_CLICK_ACTION"));

        PosterJumper.INSTANCE.handleClick(context, poster(20));
        PosterJumper.INSTANCE.handleClick(context, poster(5));
        // LocalBroadcastManager delivers through the main looper, so received stays empty until
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast arrives: jump type 20 sends none, and the type-5 poster arrives
        // with its fields unchanged.
        assertEquals(1, received.size());
        PosterBean sent = new Gson().fromJson(received.get(0), PosterBean.class);
        assertEquals(5, sent.getJumpType());
        assertEquals(42, sent.getId());
        assertEquals("{\"param\":\"7\"}", sent.getJumpParam());
    }

    private static PosterBean poster(int jumpType) {
        // jumpParam is itself a JSON text stored as a string, so its quotes are escaped once for
        // the JSON and once more for Java.
        return new Gson().fromJson("{\"id\":42,\"jumpType\":" + jumpType + ",\"jumpParam\":\"{\\\"param\\\":\\\"7\\\"}\"}", PosterBean.class);
    }
}
