/*
 * Adds PosterSplashFragment to a plain FragmentActivity under Robolectric, with startup pages from
 * an ApiStandInServer, and checks the countdown view and the cool-down callback for each app type.
 * setUp starts the server and sets ssx.api.host, and showSplash then registers the app type before
 * it commits the fragment. Every callback is recorded in calls. The tests poll that list or the
 * countdown's visibility, idling the main looper between polls, because the page arrives
 * asynchronously.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.posters.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.ApiStandInServer;

/** The splash poster loads the startup page of the app type and user from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PosterSplashFragmentTest {
    // app type 5 has a page for users of status 1 (not VIP); app type 6 only one for VIP users (2)
    private static final String DATA = "{\"startup_pages\":["
            + "{\"appType\":5,\"terminalType\":\"0\",\"userStatus\":1,\"id\":51,\"type\":2,\"loginStatus\":0,\"imgUrl\":\"http://127.0.0.1:1/a.png\"},"
            + "{\"appType\":6,\"terminalType\":\"0\",\"userStatus\":2,\"id\":61,\"type\":2,\"loginStatus\":0,\"imgUrl\":\"http://127.0.0.1:1/b.png\"}]}";

    private ApiStandInServer server;
    /**
     * Each cool-down callback's two arguments, the flag and the poster, kept in call order.
     */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void noStartupPageForTheUserEndsTheCountdown() throws Exception {
        // App type 6 has only a page for user status 2, which this user does not match, so the
        // fragment reports once with no poster and hides the countdown.
        View countDown = showSplash(6);
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback is expected, carrying TRUE and a null poster.
        assertEquals(1, calls.size());
        assertEquals(Boolean.TRUE, calls.get(0)[0]);
        assertNull(calls.get(0)[1]);
        assertEquals(View.GONE, countDown.getVisibility());
    }

    @Test
    public void theUsersStartupPageShowsTheCountdown() throws Exception {
        View countDown = showSplash(5);
        // For app type 5 the status-1 page matches, so the countdown becomes visible; the loop
        // polls for up to about five seconds.
        for (int i = 0; i < 500 && countDown.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, countDown.getVisibility());
    }

    private View showSplash(final int appType) {
        // The app type is registered before the commit below, so the fragment already sees it when
        // its view is created.
        AppTypeHelper2.init(new AppInfoApi() {
            public int getAppType() { return appType; }
            public int getAppId() { return 258546; }
            public String getChannel() { return "1"; }
            public String getDeviceId() { return ""; }
            public String getAppName() { return ""; }
            public String getVersionName() { return ""; }
            public boolean isDebug() { return false; }
        }, false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PosterSplashFragment fragment = new PosterSplashFragment();
        // The callback is set before commitNow, so no call made while the fragment attaches is
        // lost.
        fragment.setCoolDownCallback((isTime, poster) -> calls.add(new Object[] {isTime, poster}));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow runs the transaction synchronously, so requireView has a view to return here.
        return fragment.requireView().findViewById(R.id.splash_cp_count_down);
    }
}
