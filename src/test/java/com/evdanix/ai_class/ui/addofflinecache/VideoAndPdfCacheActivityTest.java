/*
 * Drives the offline cache screen end to end against a local HTTP server. setUp seeds the server's
 * tables, initialises the app modules, reports a Wi-Fi connection, logs in user 42 with student id
 * 7 and empties the download stores. The test captures the intent that AiClassHelper starts from a
 * plain activity and builds VideoAndPdfCacheActivity from it. It then waits for the ViewPager
 * pages, which it finds by page index through the fragment manager. Rows are read by binding fresh
 * view holders, and every wait runs the main looper until a condition holds or thirty seconds
 * pass.
 */
package com.evdanix.ai_class.ui.addofflinecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoPdfCacheFragment;
import com.evdanix.download2.DownTaskCache;
import com.evdanix.download2.DownloadManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * The offline cache screen, opened with the intent of AiClassHelper.jumpAddOfflineCacheActivity: its
 * video tab lists the class's lessons from the server and a tapped lesson's download asks for the
 * lesson's video address; its courseware tab lists the lessons with a PDF, and a tapped PDF is
 * downloaded from the server and then listed as cached.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPdfCacheActivityTest {
    /**
     * Served at /files/l711.pdf and later compared byte for byte with the file the download
     * writes.
     */
    private static final byte[] PDF = "%PDF-1.4 lesson 1".getBytes(StandardCharsets.UTF_8);

    private ApiStandInServer server;
    private Context context;
    private String host;

    @Before
    public void setUp() throws Exception {
        // The PDF is given to the server Base64-encoded under the same path that lesson 711's
        // pdfUrl points to.
        String data = "{\"files\":[{\"path\":\"/files/l711.pdf\",\"data\":\"" + Base64.getEncoder().encodeToString(PDF) + "\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        host = server.start();
        // Class 1 has one chapter with two bought lessons. Lesson 711 carries a PDF on this server
        // and lesson 712 has only a video length, so the video tab shows both and the courseware
        // tab shows only 711.
        server.table("chapters").add(JsonParser.parseString("{\"classId\":1,\"chapterId\":71,\"chapterName\":\"Chapter One\",\"courseList\":["
                + "{\"courseId\":711,\"classId\":1,\"chapterName\":\"Chapter One\",\"courseName\":\"Lesson 1\",\"type\":2,\"courseIsBuy\":true,"
                + "\"hasPdf\":true,\"pdfUrl\":\"" + host + "/files/l711.pdf\"},"
                + "{\"courseId\":712,\"classId\":1,\"chapterName\":\"Chapter One\",\"courseName\":\"Lesson 2\",\"type\":2,\"courseIsBuy\":true,\"videoLength\":\"600\"}]}"));
        // A chapter of class 2, which the screen for class 1 must leave out; otherwise the video
        // tab would count three rows.
        server.table("chapters").add(JsonParser.parseString("{\"classId\":2,\"chapterId\":81,\"chapterName\":\"Other class\",\"courseList\":["
                + "{\"courseId\":811,\"classId\":2,\"courseName\":\"Other lesson\",\"type\":2,\"courseIsBuy\":true}]}"));
        // Extra info for lesson 712; its videoId is the address that a download task for that
        // lesson is expected to carry.
        server.table("courseExtraInfo").add(JsonParser.parseString("{\"courseId\":712,\"classTypeId\":3,\"videoId\":\"" + host + "/files/v712\"}"));
        System.setProperty(HttpConfig.API_HOST_SETTING, host);
        context = RuntimeEnvironment.getApplication();
        AppInitManager.getInstance().initAiClass(context);
        DownloadManager.getInstance().updateStoragePath();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected Wi-Fi for any network check the screen or
        // its downloads make.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setStudentId(7);
        // User 42 with student id 7 stays logged in for the whole test; tearDown logs out so the
        // user does not carry over.
        LoginManager.getInstance().saveUser(context, user);
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().deleteAll();
        // download tasks other tests left (the task store and its table outlive a test) are read by the video tab
        TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().deleteAll();
        // The in-memory maps are emptied too, so the check for lesson 712's task can only match a
        // task this test created.
        DownTaskCache.getTasks().clear();
        DownTaskCache.getUrlToFileNames().clear();
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void theTabsListTheClassesLessonsAndATappedPdfIsDownloadedThenListedAsCached() throws Exception {
        // Class 1 matches the classId of the first seeded chapter, and only its lessons are
        // expected on screen.
        ClassListBean classBean = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,"
                + "\"classTypeTitle\":\"System A\",\"classTypeCoverAppUrl\":\"cover.png\",\"skuId\":5}", ClassListBean.class);
        // as the class home's past-downloads dialog opens it (there the class comes from the cached class list)
        FragmentActivity classHome = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AiClassHelper.jumpAddOfflineCacheActivity(classHome, 1, classBean, null);
        // Robolectric records the activity started from classHome, and the screen is built from
        // exactly that intent.
        Intent opened = shadowOf(classHome).getNextStartedActivity();
        assertNotNull(opened);
        ActivityController<VideoAndPdfCacheActivity> controller = Robolectric.buildActivity(VideoAndPdfCacheActivity.class, opened).setup();
        VideoAndPdfCacheActivity screen = controller.get();
        // Waiting for page 0 first ensures its fragment has a view before the lifecycle round trip
        // below.
        RecyclerView videos = page(screen, 0);
        // setup() runs the queue after onResume, before the first layout makes the pages (a device does not), so a
        // fast chapters answer could miss them; the screen asks again whenever it comes back (onStart)
        controller.pause().stop().restart().resume();
        // Two rows, Lesson 1 and then Lesson 2 of class 1.
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        assertEquals("Lesson 1", text(row(videos, 0), R.id.tv_course_name));
        assertEquals("Chapter One", text(row(videos, 0), R.id.tv_chapter_name));
        assertEquals("Lesson 2", text(row(videos, 1), R.id.tv_course_name));
        // a tapped lesson's download fetches the lesson's video address
        row(videos, 1).findViewById(R.id.cl_cache_root).performClick();
        // The task's course id is compared as the string "712", and its URL with the videoId
        // seeded for that lesson.
        waitFor(() -> DownTaskCache.getTasks().values().stream()
                .anyMatch(t -> "712".equals(t.getCourseId()) && (host + "/files/v712").equals(t.getDownUrl())));

        // the courseware tab
        ((ViewPager) screen.findViewById(R.id.vp_video_pdf)).setCurrentItem(1);
        // Switching to page 1 lets the pager create the courseware fragment, which page then waits
        // for.
        RecyclerView pdfs = page(screen, 1);
        // Only lesson 711 has hasPdf set, so exactly one row appears.
        waitFor(() -> pdfs.getAdapter() != null && pdfs.getAdapter().getItemCount() == 1);
        assertEquals("Lesson 1", text(row(pdfs, 0), R.id.tv_course_name));
        // An empty state text marks a PDF that is not yet cached.
        assertEquals("", text(row(pdfs, 0), R.id.tv_download_state));

        row(pdfs, 0).findViewById(R.id.cl_cache_root).performClick();
        // row binds a fresh holder on each poll, so the loop sees the state text change once the
        // download finishes.
        waitFor(() -> "已缓存".equals(text(row(pdfs, 0), R.id.tv_download_state)));
        assertEquals("已缓存", text(row(pdfs, 0), R.id.tv_download_state));
        // Exactly one saved entry for course 711, whose file path must hold the served bytes.
        List<TextDownBean> added = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(711)).build().list();
        assertEquals(1, added.size());
        assertArrayEquals(PDF, Files.readAllBytes(Paths.get(added.get(0).getFilePath())));
    }

    /**
     * Polls until a VideoPdfCacheFragment with that page index has a view, then returns its list.
     * A one-element array carries the result out of the lambda, and if several fragments match,
     * the last one wins.
     */
    private static RecyclerView page(VideoAndPdfCacheActivity screen, int index) throws InterruptedException {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoPdfCacheFragment && ((VideoPdfCacheFragment) f).getIndex() == index && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.rlv_video_pdf_cache);
                }
            }
            return found[0] != null;
        });
        assertNotNull("page " + index, found[0]);
        return found[0];
    }

    /** The row at that position as the list's adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // A new holder bound at the position shows the adapter's current data for that row whether
        // or not the list has laid it out, so each call reflects the adapter's latest state.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the other waits, this one is bounded by thirty seconds of wall-clock time and runs
     * the main looper before each 50 ms sleep.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() - start < 30_000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
