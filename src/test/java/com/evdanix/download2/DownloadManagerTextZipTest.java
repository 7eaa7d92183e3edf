/*
 * Builds a one-entry zip in memory and serves it from a JDK HttpServer on a loopback port picked
 * by the system. With the emulated network set to Wi-Fi, it adds a type-10 task through
 * DownloadManager and polls until the task reads 400. It then checks the file's bytes and the
 * saved row, and finally opens OfflineCacheActivity to find the task's row shown at 100%.
 */
package com.evdanix.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.helper.TextDownManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A text zip added through DownloadManager is downloaded over HTTP by its polling and ends finished (400), 100% in the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTextZipTest {
    /**
     * Stopped in tearDown with no delay; null if the test failed before creating it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void textZipDownloadsToFinished() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the ZipOutputStream at the end of the try block writes the zip's trailing
        // directory, so the bytes are taken only after the block.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("chapter1.txt"));
            out.write("chapter one".getBytes(StandardCharsets.UTF_8));
        }
        final byte[] served = zip.toByteArray();
        // Port 0 lets the system pick a free port; the URL below is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/books/ch1.zip", exchange -> {
            // The Content-Length is set to the exact size, so the client knows when the body ends.
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(served);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/books/ch1.zip";

        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        DownloadManager manager = DownloadManager.getInstance();
        // As in the app: start2 first, then updateStoragePath, before any task is added.
        manager.start2(context);
        manager.updateStoragePath();
        int added = manager.addTaskFromParams(10, 7L, 5, "class", "c1", "source-1", "chapter 1", 1, "free",
                "attr", "label", "pc", 0, "ios", 1, "android", "thumb", "thumb", "bp", url, 1L);
        assertEquals(10, added);

        // Cache entries are keyed by the name buildZipFileName derives from the URL, so the test
        // can look the task up directly.
        String fileName = manager.buildZipFileName(url);
        DownTaskEntity task = DownTaskCache.getTask(fileName);
        long deadline = System.currentTimeMillis() + 20000;
        // Polls every 100 ms for up to 20 s, running main-looper work between checks, then asserts
        // the final status.
        while (task.getStatus() != 400 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(400, task.getStatus());
        assertArrayEquals(served, Files.readAllBytes(new File(task.getFilePath()).toPath()));
        assertEquals(400, TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao()
                .load(task.getId()).getStatus());

        // the user centre's offline cache shows it whole
        OfflineCacheActivity cache = Robolectric.buildActivity(OfflineCacheActivity.class,
                new Intent(context, OfflineCacheActivity.class)).setup().get();
        // Takes the first child of the content view as the list; the row text is the task's title
        // "chapter 1", two spaces, then the percentage.
        ListView rows = (ListView) ((ViewGroup) cache.findViewById(android.R.id.content)).getChildAt(0);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> shown = (ArrayAdapter<String>) rows.getAdapter();
        assertTrue(shown.getPosition("chapter 1  100%") >= 0);
    }
}
