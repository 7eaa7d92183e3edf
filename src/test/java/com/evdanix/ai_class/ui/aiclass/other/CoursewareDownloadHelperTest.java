/*
 * Drives CoursewareDownloadHelper.addCourseware under Robolectric against an HttpServer that
 * serves a fixed PDF body, with the active network shadowed. setUp starts the server on a free
 * port, builds pdfUrl from that port, refreshes the download storage path and creates the
 * AppCompat activity the helper is built with. Each test picks the network type and then calls
 * add. Results are read from three places: the map the helper fills, the download rows stored
 * under the URL, and the bytes of the written file. await polls for them because the download
 * finishes off the test thread.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.download2.AppSettings;
import com.evdanix.download2.DownloadManager;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownFileHelper;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * A lesson's courseware added to the offline cache the way a chapter page adds it
 * (ChapterFragmentNew.downloadCourseware: CoursewareDownloadHelper.addCourseware with the class's
 * name, number, picture, type and id): the PDF is downloaded from its address to the lesson's
 * file and its download row marked finished.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareDownloadHelperTest {
    /**
     * The body the server returns for every request; the tests compare the downloaded file against
     * it byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4 lesson handout".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String pdfUrl;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back into pdfUrl. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ware/lesson501.pdf", exchange -> {
            // Passing PDF.length as the length sends a fixed-length body instead of a chunked one.
            exchange.sendResponseHeaders(200, PDF.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(PDF);
            }
        });
        server.start();
        pdfUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ware/lesson501.pdf";
        DownloadManager.getInstance().updateStoragePath();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The test on mobile data casts the warning to an AppCompat AlertDialog, and building one
        // needs an AppCompat theme on this activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once; setUp creates a fresh one on a new port for every
        // test.
        server.stop(0);
    }

    /**
     * Sets the given ConnectivityManager type as the connected active network. Wi-Fi downloads
     * straight away, while mobile data first shows a warning dialog.
     */
    private static void network(int type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The course is built through Gson from JSON. A null url is written as JSON null rather than
     * the quoted text "null", which gives the case of a lesson with no address. Course id 501 is
     * the key the tests look up in the returned map.
     */
    private CourseBean lesson(String url) {
        return new Gson().fromJson("{\"courseId\":501,\"classId\":31,\"courseName\":\"Lesson 1\",\"hasPdf\":true,\"pdfUrl\":"
                + (url == null ? "null" : "\"" + url + "\"") + "}", CourseBean.class);
    }

    private static ChapterBean chapter() {
        ChapterBean chapter = new ChapterBean();
        chapter.setChapterId(8);
        chapter.setChapterName("Chapter 1");
        return chapter;
    }

    /**
     * Calls addCourseware the way the chapter page does and returns the map the helper fills by
     * course id. added is a one-element array so the lambda can set added[0] when the callback
     * runs.
     */
    private Map<Long, TextDownBean> add(CourseBean course, boolean[] added) {
        Map<Long, TextDownBean> downloads = new HashMap<>();
        new CoursewareDownloadHelper(activity).addCourseware(course, chapter(), null, "Class A", "A-01", "img",
                12, course.getClassId(), downloads, TextDownFileHelper.getInstance(), () -> added[0] = true);
        return downloads;
    }

    /**
     * Queries the stored download rows by URL straight from the DAO, so the tests check what was
     * saved and not only the in-memory map.
     */
    private static List<TextDownBean> rows(String url) {
        return TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownUrl.eq(url)).list();
    }

    /**
     * Tries up to 400 times, 25 ms apart (about 10 s), and idles the main looper each round so
     * posted callbacks run. On timeout it returns without failing, and the assertions that follow
     * report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onWifiTheLessonsPdfIsDownloadedToItsFile() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        boolean[] added = {false};
        Map<Long, TextDownBean> downloads = add(lesson(pdfUrl), added);

        // The callback has already run by the time add returns.
        assertTrue(added[0]);
        TextDownBean bean = downloads.get(501L);
        assertNotNull(bean);
        // Waits for exactly one row for the URL in state 1, the finished state.
        await(() -> rows(pdfUrl).size() == 1 && rows(pdfUrl).get(0).getDownState() == 1);
        TextDownBean row = rows(pdfUrl).get(0);
        assertEquals(1, row.getDownState());
        assertEquals(bean.getFilePath(), row.getFilePath());
        // the chapter page reopens it only while this name matches its address's file name
        assertEquals("lesson501.pdf", row.getFileName());
        assertArrayEquals(PDF, Files.readAllBytes(new File(row.getFilePath()).toPath()));
        // The toast the helper shows once the courseware is added.
        assertEquals("课件已添加到离线缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataTheDownloadWaitsUntilTheUserAllowsIt() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // With NET_ALLOW false the helper asks before using mobile data. The last assertion shows
        // that accepting the warning stores true.
        AppSettings.getInstance().putSetting(activity, "NET_ALLOW", false);
        boolean[] added = {false};
        Map<Long, TextDownBean> downloads = add(lesson(pdfUrl), added);
        String filePath = downloads.get(501L).getFilePath();

        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        // Gives a download that had not been held back time to write its file; the file must still
        // be missing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(filePath).exists());

        ((androidx.appcompat.app.AlertDialog) warning).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> new File(filePath).exists() && rows(pdfUrl).get(0).getDownState() == 1);
        assertArrayEquals(PDF, Files.readAllBytes(new File(filePath).toPath()));
        assertTrue(AppSettings.getInstance().getSetting(activity, "NET_ALLOW", false));
    }

    @Test
    public void aLessonWithoutAddressAddsNothing() {
        network(ConnectivityManager.TYPE_WIFI);
        boolean[] added = {false};
        Map<Long, TextDownBean> downloads = add(lesson(null), added);
        // With no address the callback never runs and the map stays empty; only the error toast
        // appears.
        assertFalse(added[0]);
        assertTrue(downloads.isEmpty());
        assertEquals("文件下载地址错误", ShadowToast.getTextOfLatestToast());
    }
}
