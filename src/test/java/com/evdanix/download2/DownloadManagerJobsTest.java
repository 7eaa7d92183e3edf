/*
 * Runs the app's DownloadManager against an ApiStandInServer that serves one file made for each
 * test, and checks the task's status, the bytes on disk, the Range headers the server logged and
 * the saved database row. Each test calls startWith first: it builds the server, sets the emulated
 * network to Wi-Fi or mobile, and starts the manager. add then queues a task and finds that task
 * object in DownTaskCache by its URL. await polls a condition while running the main looper's
 * queued work. ranges and length then show what reached the server and what reached the file.
 */
package com.evdanix.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.server.ApiStandInServer;

/**
 * Downloads through the program's DownloadManager from the stand-in server's files: waiting on mobile data,
 * pause and resume (Range), the restart's check of finished files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerJobsTest {
    /**
     * Built fresh by startWith in each test; stays null if a test fails before startWith, which is
     * why tearDown checks it.
     */
    private ApiStandInServer server;
    private String host;
    private Context context;
    /**
     * small is 3000 bytes and big is 200,000; the pause tests serve big at a rate of 50_000 so
     * they can stop the transfer partway, which they check with stopped < big.length.
     */
    private final byte[] small = bytes(3000, 1);
    private final byte[] big = bytes(200_000, 2);

    /**
     * A fixed seed gives the same bytes on every call, so the expected arrays match the downloaded
     * file byte for byte.
     */
    private static byte[] bytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    private void startWith(int networkType, String name, byte[] data, int rate) throws Exception {
        // One "files" entry with path /files/<name>, the given rate and the data as Base64; name
        // and rate go into the JSON as they are, so names must not need escaping.
        String json = "{\"files\":[{\"path\":\"/files/" + name + "\",\"rate\":" + rate + ",\"data\":\""
                + Base64.getEncoder().encodeToString(data) + "\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        // start() answers the base address that every URL and API host in these tests is built
        // from.
        host = server.start();
        context = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set before start2, so it is already in place when the manager
        // starts; TYPE_MOBILE here is what makes the first test's download wait.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        DownloadManager.getInstance().start2(context);
        DownloadManager.getInstance().updateStoragePath();
    }

    @After
    public void tearDown() {
        // Null when startWith was never reached, for example when it threw while building the
        // server.
        if (server != null) {
            server.stop();
        }
    }

    /** Adds a download of the given type of the server's file, as the app's pages do; answers its task. */
    private DownTaskEntity add(int downType, String name) {
        String url = host + "/files/" + name;
        // Only name and the URL built from it vary; the rest are fixed values that every test
        // shares. The call must answer 10 even for the audio type 30, or the test fails here.
        assertEquals(10, DownloadManager.getInstance().addTaskFromParams(downType, 7L, 5, "class", "c1", "source-" + name,
                name, 1, "free", "attr", "label", "pc", 0, "ios", 1, "android", "thumb", "thumb", "bp", url, 1L));
        // The cache is keyed by a file name the manager derives, so the task is found by matching
        // its download URL; the caller gets the same object the cache holds and polls its status.
        for (DownTaskEntity task : DownTaskCache.getTasks().values()) {
            if (url.equals(task.getDownUrl())) {
                return task;
            }
        }
        // Reached when the add produced no cached task for this URL.
        throw new AssertionError("no task for " + url);
    }

    /**
     * Checks every 50 ms and runs pending main-looper work between checks, until done holds or
     * millis pass. The last check comes after the deadline, so a condition met right at the end
     * still counts. With () -> false it works as a plain wait that still runs the looper.
     */
    private static boolean await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Keeps the Range header of each logged request for this path, in the order of the server's
     * table; a request without one adds "", so a fresh download and a resume can be told apart.
     */
    private List<String> ranges(String name) {
        List<String> ranges = new ArrayList<>();
        for (JsonElement row : server.table("file_requests")) {
            if (row.getAsJsonObject().get("path").getAsString().equals("/files/" + name)) {
                JsonElement range = row.getAsJsonObject().get("range");
                ranges.add(range == null || range.isJsonNull() ? "" : range.getAsString());
            }
        }
        return ranges;
    }

    /**
     * File.length answers 0 when the file does not exist yet, so a check like length > 10_000
     * simply waits until data arrives.
     */
    private static long length(DownTaskEntity task) {
        return new File(task.getFilePath()).length();
    }

    @Test
    public void onMobileDataNotAllowedADownloadWaitsUntilAllowed() throws Exception {
        startWith(ConnectivityManager.TYPE_MOBILE, "mobile.zip", small, 0);
        DownTaskEntity task = add(10, "mobile.zip");

        // On mobile data with caching not allowed, the task must not finish within 3 s; it stays
        // at 300 and no request for the file reaches the server.
        assertFalse(await(() -> task.getStatus() == 400, 3000));
        assertEquals(300, task.getStatus());
        assertTrue(ranges("mobile.zip").isEmpty());
        // Starting the task by hand while mobile caching is still off only shows the
        // mobile-network toast and leaves the status at 300.
        DownloadManager.getInstance().startTaskById(context, task.getFileName());
        assertEquals("2G/3G/4G网络下已为您暂停缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(300, task.getStatus());

        DownloadManager.getInstance().setMobileCacheAllowed(context, true);
        DownloadManager.getInstance().startTaskById(context, task.getFileName());
        assertTrue(await(() -> task.getStatus() == 400, 10000));
        assertArrayEquals(small, Files.readAllBytes(new File(task.getFilePath()).toPath()));
        // Turns the mobile setting off again at the end of the test.
        DownloadManager.getInstance().setMobileCacheAllowed(context, false);
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        startWith(ConnectivityManager.TYPE_WIFI, "paused.zip", big, 50_000);
        DownTaskEntity task = add(10, "paused.zip");
        // Waits until more than 10,000 bytes are on disk, so the pause below lands partway through
        // the throttled transfer.
        assertTrue(await(() -> length(task) > 10_000, 10000));

        // startTaskById on a running task pauses it; the status reads 300 right away.
        DownloadManager.getInstance().startTaskById(context, task.getFileName());
        assertEquals(300, task.getStatus());
        // The first second lets writes already in flight finish; the length must then hold for
        // another 1.5 s of looper work, which shows the transfer really stopped.
        Thread.sleep(1000);
        long stopped = length(task);
        await(() -> false, 1500);
        assertEquals(stopped, length(task));
        assertEquals(300, task.getStatus());
        assertTrue(stopped < big.length);

        // The second call resumes. The last request must ask for "bytes=<stopped>-"; if 61440
        // bytes were on disk, the header is "bytes=61440-". The saved row must also read 400.
        DownloadManager.getInstance().startTaskById(context, task.getFileName());
        assertTrue(await(() -> task.getStatus() == 400, 15000));
        assertArrayEquals(big, Files.readAllBytes(new File(task.getFilePath()).toPath()));
        List<String> ranges = ranges("paused.zip");
        assertEquals("bytes=" + stopped + "-", ranges.get(ranges.size() - 1));
        assertEquals(400, TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().load(task.getId()).getStatus());
    }

    @Test
    public void aFinishedTaskWhoseFileWasRemovedIsDroppedOnRestart() throws Exception {
        startWith(ConnectivityManager.TYPE_WIFI, "removed.zip", small, 0);
        DownTaskEntity task = add(10, "removed.zip");
        assertTrue(await(() -> task.getStatus() == 400, 10000));
        // The finished file is deleted behind the manager's back; the assertion makes sure it was
        // really there to delete.
        assertTrue(new File(task.getFilePath()).delete());

        // the app ends (its memory goes) and starts again as the main screen starts it
        DownTaskCache.getTasks().clear();
        DownTaskCache.getUrlToFileNames().clear();
        // start2 on emptied caches reloads from the database. The finished task whose file is
        // missing must then be gone from the task cache, from the URL-to-file-names map and from
        // the database.
        DownloadManager.getInstance().start2(context);

        assertNull(DownTaskCache.getTask(task.getFileName()));
        assertFalse(DownTaskCache.getUrlToFileNames().containsKey(task.getSourceUrl())
                && DownTaskCache.getUrlToFileNames().get(task.getSourceUrl()).contains(task.getFileName()));
        assertEquals(0, TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder()
                .where(DownTaskEntityDao.Properties.FileName.eq(task.getFileName())).count());
    }

    @Test
    public void aRetriedAudioWhoseNewAddressIsEmptyFails() throws Exception {
        startWith(ConnectivityManager.TYPE_WIFI, "other.mp3", small, 0);
        // An audios row with resourceId 0 gives the retry an empty answer; ssx.api.host sends the
        // app's API calls to this server and is cleared in finally, so later tests do not inherit
        // it.
        server.table("audios").add(JsonParser.parseString("{\"resourceId\":0}"));
        System.setProperty("ssx.api.host", host);
        try {
            // gone.mp3 is not among the served files, so this audio task (type 30) fails and
            // reaches 500.
            DownTaskEntity task = add(30, "gone.mp3");
            assertTrue(await(() -> task.getStatus() == 500, 10000));

            // a tap on the failed audio asks the server for a new address, which has none
            DownloadManager.getInstance().startTaskById(context, task.getFileName());
            // The tap asks for a new address; the audios row gives none, so the task must come
            // back to 500.
            assertTrue(await(() -> task.getStatus() == 500, 10000));
        } finally {
            System.clearProperty("ssx.api.host");
        }
    }

    @Test
    public void aPausedAudioResumesWhereItStopped() throws Exception {
        startWith(ConnectivityManager.TYPE_WIFI, "lesson.mp3", big, 50_000);
        DownTaskEntity task = add(30, "lesson.mp3");
        // The same pause-and-resume check for audio (type 30); here a single 1.5 s sleep comes
        // before the length is read.
        assertTrue(await(() -> length(task) > 10_000, 10000));

        DownloadManager.getInstance().startTaskById(context, task.getFileName());
        assertEquals(300, task.getStatus());
        Thread.sleep(1500);
        long stopped = length(task);

        DownloadManager.getInstance().startTaskById(context, task.getFileName());
        assertTrue(await(() -> task.getStatus() == 400, 15000));
        assertArrayEquals(big, Files.readAllBytes(new File(task.getFilePath()).toPath()));
        List<String> ranges = ranges("lesson.mp3");
        // As with the zip, the resumed request must start at the length that was on disk when
        // paused.
        assertEquals("bytes=" + stopped + "-", ranges.get(ranges.size() - 1));
    }
}
