/*
 * Tests CourseRecordHelper's round trip of video study records. uploadRecord stores a record in
 * the local database at once and sends it to the server only when its class is in
 * AiClassFrameHelper's class list; downLoadClassRecord refills the local database from the server.
 * setUp points HTTP at a local server whose class_records table starts empty, makes class 1 the
 * user's only class, and empties the local recording table, because the helpers are singletons
 * whose data outlives a test. A record is looked up by class id, course id and student id 7.
 */
package com.evdanix.ai_class.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The video study record: saved locally, uploaded for the user's own classes, read back from the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordHelperTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream("{\"class_records\":[]}".getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // Class 1 is the user's only class here; the second test relies on class 9 being absent.
        AiClassFrameHelper.getInstance().setClassLists(List.of(new Gson().fromJson("{\"classId\":1,\"classTypeId\":3}", ClassListBean.class)));
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().deleteAll();
    }

    @After
    public void tearDown() {
        // Resets the class list held by the singleton so that later tests do not inherit class 1.
        AiClassFrameHelper.getInstance().setClassLists(null);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void aRecordSavedLocallyIsUploadedAndReadBack() throws Exception {
        CourseRecordHelper helper = CourseRecordHelper.getInstance();
        helper.uploadRecord(42, record(1, 501, 90), "Lesson 1", "Chapter 1");
        // The local copy is readable at once, before any upload finishes.
        assertEquals(90, helper.getRecordById(1, 501, 7).getProgress());
        // The needUpload flag turning false is taken as the sign that the server accepted the
        // record.
        waitFor(() -> !helper.getRecordById(1, 501, 7).isNeedUpload());

        // With the local table empty, anything found after the download must have come from the
        // server.
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().deleteAll();
        AtomicBoolean done = new AtomicBoolean();
        helper.downLoadClassRecord(7, 0, data -> done.set(true));
        waitFor(done::get);
        VideoRecordingBean back = helper.getRecordById(1, 501, 7);
        assertEquals(90, back.getProgress());
        // The video length of 600 set in record() survives the round trip.
        assertEquals(600, back.getVideoLength());
    }

    @Test
    public void aRecordOfAClassThatIsNotTheUsersStaysLocal() throws Exception {
        CourseRecordHelper helper = CourseRecordHelper.getInstance();
        // Class 9 is not in the class list set in setUp.
        helper.uploadRecord(42, record(9, 901, 30), "Lesson 9", "Chapter 9");
        assertEquals(30, helper.getRecordById(9, 901, 7).getProgress());

        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().deleteAll();
        AtomicBoolean done = new AtomicBoolean();
        helper.downLoadClassRecord(7, 0, data -> done.set(true));
        waitFor(done::get);
        // Nothing comes back from the server, so the record was never uploaded.
        assertNull(helper.getRecordById(9, 901, 7));
    }

    private static RecordUploadEntity record(int classId, int courseId, int progress) {
        RecordUploadEntity record = new RecordUploadEntity();
        // Student 7 matches the id used for lookups and downloads in both tests; watch and max
        // progress are set equal.
        record.setStudentId(7);
        record.setClassId(classId);
        record.setClassScheduleCourseId(courseId);
        record.setWatchProgress(progress);
        record.setMaxProgress(progress);
        record.setVideoLength(600);
        record.setType(1);
        return record;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, running main-looper tasks each round; the
        // assertion then fails with "timed out" if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("timed out", !condition.getAsBoolean());
    }
}
