/*
 * Checks two of CourseUtils' jobs against an ApiStandInServer that holds one share_infos row.
 * share fetches the share content, shows and then hides the caller's loading, and opens a list
 * dialog of four platforms; the test waits for that dialog by running the main looper. sortByState
 * is tested on its own with classes built from JSON, and must answer them in the order of state
 * and time given in the assertion.
 */
package com.evdanix.opencourse.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.disposables.Disposable;
import standin.server.ApiStandInServer;

/** The open classes' share: the server's share content opens the sheet of four platforms; the classes sort live, coming, past. */
@RunWith(RobolectricTestRunner.class)
public class CourseUtilsTest {
    /**
     * The single row the share request is answered from; shareType and urlType are the values the
     * request must match.
     */
    private static final String DATA = "{\"share_infos\":[{\"shareType\":8,\"urlType\":0,\"shareUrl\":\"http://s.example/oc\","
            + "\"title\":\"公开课\",\"shareText\":\"一起来听课\"}]}";

    private ApiStandInServer server;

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
    public void shareOpensTheSheetOfTheServersContent() throws Exception {
        // A plain FragmentActivity is enough to host the sheet.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> loading = new ArrayList<>();
        // Records the callback calls in order; onShareSubscribe is left empty.
        CourseUtils.share(activity, new LoadingCallBack() {
            public void showShareLoading() { loading.add("show"); }
            public void hideShareLoading() { loading.add("hide"); }
            public void onShareSubscribe(Disposable disposable) { }
        });
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // The sheet lists four platforms, and the third entry must be "微博".
        assertEquals(4, sheet.getListView().getAdapter().getCount());
        assertEquals("微博", sheet.getListView().getAdapter().getItem(2));
        // Loading is shown once and then hidden once, in that order, by the time the sheet is up.
        assertEquals(Arrays.asList("show", "hide"), loading);
    }

    @Test
    public void sortPutsLiveFirstThenComingThenPastAndDropsOtherStates() {
        Gson gson = new Gson();
        List<OpenClassesEntity> classes = new ArrayList<>();
        for (String json : new String[]{"{\"id\":1,\"states\":2,\"startDate\":100}", "{\"id\":2,\"states\":0,\"startDate\":300,\"startTime\":\"19:00\"}",
                "{\"id\":3,\"states\":0,\"startDate\":300,\"startTime\":\"09:30\"}", "{\"id\":4,\"states\":1,\"startDate\":200}",
                "{\"id\":5,\"states\":3,\"startDate\":50}"}) {
            classes.add(gson.fromJson(json, OpenClassesEntity.class));
        }
        List<Long> ids = new ArrayList<>();
        for (OpenClassesEntity entity : CourseUtils.sortByState(classes)) {
            ids.add((long) entity.getId());
        }
        assertEquals(Arrays.asList(4L, 3L, 2L, 1L), ids);
    }

    /**
     * Up to 500 rounds of 10 ms sleep plus looper work, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
