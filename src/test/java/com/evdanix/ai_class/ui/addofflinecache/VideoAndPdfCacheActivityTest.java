package com.evdanix.ai_class.ui.addofflinecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.ai_class.ui.addofflinecache.view.VideoPdfCacheFragment;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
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

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * The offline cache screen, opened with the intent of AiClassHelper.jumpAddOfflineCacheActivity: its
 * video tab lists the class's lessons from the server, its courseware tab the lessons with a PDF; a
 * PDF tapped is added to the offline downloads and, once finished, listed as cached.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPdfCacheActivityTest {

    private ApiStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        String data = "{\"chapters\":["
                + "{\"classId\":1,\"chapterId\":71,\"chapterName\":\"Chapter One\",\"courseList\":["
                + "{\"courseId\":711,\"classId\":1,\"chapterName\":\"Chapter One\",\"courseName\":\"Lesson 1\",\"type\":2,\"courseIsBuy\":true,"
                + "\"hasPdf\":true,\"pdfUrl\":\"http://127.0.0.1:1/l711.pdf\"},"
                + "{\"courseId\":712,\"classId\":1,\"chapterName\":\"Chapter One\",\"courseName\":\"Lesson 2\",\"type\":2,\"courseIsBuy\":true}]},"
                + "{\"classId\":2,\"chapterId\":81,\"chapterName\":\"Other class\",\"courseList\":["
                + "{\"courseId\":811,\"classId\":2,\"chapterName\":\"Other class\",\"courseName\":\"Other lesson\",\"type\":2,\"courseIsBuy\":true}]}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        context = RuntimeEnvironment.getApplication();
        AppInitManager.getInstance().initAiClass(context);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setStudentId(7);
        LoginManager.getInstance().saveUser(context, user);
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().deleteAll();
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void theTabsListTheClassesLessonsAndATappedPdfIsCachedThenListedAsCached() throws Exception {
        ClassListBean classBean = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,"
                + "\"classTypeTitle\":\"System A\",\"skuId\":5}", ClassListBean.class);
        // as the class home's past-downloads dialog opens it (there the class comes from the cached class list)
        FragmentActivity classHome = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AiClassHelper.jumpAddOfflineCacheActivity(classHome, 1, classBean, null);
        Intent opened = shadowOf(classHome).getNextStartedActivity();
        assertNotNull(opened);
        ActivityController<VideoAndPdfCacheActivity> controller = Robolectric.buildActivity(VideoAndPdfCacheActivity.class, opened).setup();
        VideoAndPdfCacheActivity screen = controller.get();

        RecyclerView videos = page(screen, 0);
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        layout(videos);
        assertEquals("Lesson 1", rowText(videos, 0, R.id.tv_course_name));
        assertEquals("Chapter One", rowText(videos, 0, R.id.tv_chapter_name));
        assertEquals("Lesson 2", rowText(videos, 1, R.id.tv_course_name));

        RecyclerView pdfs = page(screen, 1);
        waitFor(() -> pdfs.getAdapter() != null && pdfs.getAdapter().getItemCount() == 1);
        layout(pdfs);
        assertEquals("Lesson 1", rowText(pdfs, 0, R.id.tv_course_name));
        assertEquals("", rowText(pdfs, 0, R.id.tv_download_state));

        pdfs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_cache_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> added = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(711)).build().list();
        assertEquals(1, added.size());
        layout(pdfs);
        assertEquals("缓存中", rowText(pdfs, 0, R.id.tv_download_state));

        // the file is downloaded: back on the screen, the lesson's PDF is listed as cached
        TextDownBean done = added.get(0);
        done.setDownState(1);
        dao.update(done);
        controller.pause().resume();
        waitFor(() -> "已缓存".equals(rowText(pdfs, 0, R.id.tv_download_state)));
        assertEquals("已缓存", rowText(pdfs, 0, R.id.tv_download_state));
    }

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

    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // not there yet
            }
            Thread.sleep(50);
        }
    }
}
