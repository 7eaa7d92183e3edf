/*
 * Sends watch-track reports through LearnRecordReporter.report and reads back what the API server
 * stored in its watch_reports table. setUp starts that server, makes it the API host through a
 * system property, and swaps AiClassFrameHelper's class lists for a single class that the reports
 * draw on. Both the property and the singleton are process-wide, so tearDown restores the held
 * lists, clears the property and stops the server. Reports go out asynchronously, so awaitReport
 * polls the table while idling the main looper.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/**
 * The watch-track reports a chapter page sends while a lesson plays (ChapterFragmentNew hands the
 * position, the lesson and its extra info to LearnRecordReporter.report), as the track server
 * stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordReporterTest {
    private ApiStandInServer api;
    /**
     * The lists held before the test, kept so tearDown can put them back on the shared singleton.
     */
    private List<ClassListBean> heldClasses;

    @Before
    public void setUp() throws Exception {
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // The server starts from an empty JSON object, so watch_reports holds only what these
        // tests send.
        api = new ApiStandInServer(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)));
        // start() returns the host, and HttpConfig reads it from this property.
        System.setProperty(HttpConfig.API_HOST_SETTING, api.start());
        heldClasses = AiClassFrameHelper.getInstance().getClassLists();
        // classId 31 matches the lesson and the param. Its classStudentId 7001 comes back as
        // studentClassId, and its orderId 0 comes back as -1 in the last test.
        ClassListBean cls = new Gson().fromJson("{\"classId\":31,\"classStudentId\":7001,\"orderId\":0,\"courseType\":1,\"classCourseType\":8}", ClassListBean.class);
        List<ClassListBean> classes = new ArrayList<>();
        classes.add(cls);
        AiClassFrameHelper.getInstance().setClassLists(classes);
    }

    @After
    public void tearDown() {
        AiClassFrameHelper.getInstance().setClassLists(heldClasses);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        api.stop();
    }

    private static CourseBean lesson() {
        return new Gson().fromJson("{\"courseId\":501,\"classId\":31,\"lectureId\":9001,\"courseName\":\"L1\"}", CourseBean.class);
    }

    private static CourseExtraInfoBean extra() {
        CourseExtraInfoBean extra = new CourseExtraInfoBean();
        extra.setScheduleUuid("S-UUID");
        extra.setScheduleId(12);
        // This 60 reappears as the step of the second report.
        extra.setDataTransmissionDuration(60);
        return extra;
    }

    private static LearnParamBean param() {
        LearnParamBean param = new LearnParamBean();
        param.setClassId(31);
        return param;
    }

    /**
     * Waits until the table has more than index rows and then returns row index. If the wait times
     * out, get throws.
     */
    private JsonObject awaitReport(int index) throws InterruptedException {
        await(() -> api.table("watch_reports").size() > index);
        return api.table("watch_reports").get(index).getAsJsonObject();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 tries, 25 ms apart, which is about 5 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWatchedLessonReachesTheTrackServer() throws Exception {
        // 95 and 1800 come back as videoProgress and videoTime. The lesson's courseId and
        // lectureId come back as currentLectureId and videoId.
        new LearnRecordReporter().report(95, 1800, extra(), lesson(), param(), 97, false);
        JsonObject report = awaitReport(0);
        assertEquals("501", report.get("currentLectureId").getAsString());
        assertEquals("9001", report.get("videoId").getAsString());
        assertEquals("95", report.get("videoProgress").getAsString());
        assertEquals("1800", report.get("videoTime").getAsString());
        assertEquals("S-UUID", report.get("scheduleSerialNum").getAsString());
        assertEquals("7001", report.get("studentClassId").getAsString());
        assertEquals("1", report.get("workClass").getAsString());
        // The first report carries beginSign 1 and step 0.
        assertEquals("1", report.get("beginSign").getAsString());
        assertEquals("0", report.get("step").getAsString());
    }

    @Test
    public void afterTheFirstReplyReportsAreNoLongerTheBeginningAndStepByTheDuration() throws Exception {
        LearnRecordReporter reporter = new LearnRecordReporter();
        reporter.report(10, 1800, extra(), lesson(), param(), 97, false);
        awaitReport(0);
        // reportState reaches -1 only after the reply to the first report is handled. Waiting for
        // it keeps the second report from racing that reply.
        await(() -> reporter.reportState == -1);
        reporter.report(70, 1800, extra(), lesson(), param(), 97, false);
        JsonObject second = awaitReport(1);
        assertEquals("-1", second.get("beginSign").getAsString());
        // Step 60 matches extra()'s dataTransmissionDuration, and the second report reuses the
        // first one's serialNumber.
        assertEquals("60", second.get("step").getAsString());
        assertEquals(api.table("watch_reports").get(0).getAsJsonObject().get("serialNumber").getAsString(),
                second.get("serialNumber").getAsString());
    }

    @Test
    public void aClassWithoutOrderAndALessonWithoutSourceAreSentAsMinusOne() throws Exception {
        // Passing 0 where the other tests pass 97, together with the class's orderId 0, yields -1
        // for orderId, classSource and videoType.
        new LearnRecordReporter().report(1, 100, extra(), lesson(), param(), 0, false);
        JsonObject report = awaitReport(0);
        assertEquals("-1", report.get("orderId").getAsString());
        assertEquals("-1", report.get("classSource").getAsString());
        assertEquals("-1", report.get("videoType").getAsString());
    }
}
