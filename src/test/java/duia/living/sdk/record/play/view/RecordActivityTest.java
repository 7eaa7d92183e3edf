package duia.living.sdk.record.play.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ContextHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import duia.living.sdk.R;
import duia.living.sdk.core.widget.LivingRatingBar;
import standin.server.ApiStandInServer;

/** An open class's replay, opened the way the app opens it: the replay room and its scoring tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private ApiStandInServer api;

    @Before
    public void setUp() throws Exception {
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        api = new ApiStandInServer(new ByteArrayInputStream(("{\"course_grades\":[{\"userId\":0,\"liveId\":77,"
                + "\"score1\":\"5\",\"score2\":\"4\",\"score3\":\"3\",\"score4\":\"2\",\"content\":\"clear\"}]}")
                .getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, api.start());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        api.stop();
    }

    private RecordActivity open(long lessonId) {
        OpenClassesEntity lesson = new OpenClassesEntity();
        lesson.setId(lessonId);
        lesson.setTitle("Lesson " + lessonId);
        AiClassFrameHelper.playOciRecord(lesson);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RecordActivity.class, started).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theReplayShowsTheUsersRatingOfTheLessonReadOnly() throws Exception {
        RecordActivity activity = open(77);
        assertEquals("Lesson 77", ((TextView) activity.findViewById(R.id.lv_record_title)).getText().toString());
        LivingRatingBar first = activity.findViewById(R.id.rb_mark1);
        await(() -> first.getRething() == 5f);
        assertEquals(5f, first.getRething(), 0f);
        assertEquals(2f, ((LivingRatingBar) activity.findViewById(R.id.rb_mark4)).getRething(), 0f);
        assertEquals("clear", ((TextView) activity.findViewById(R.id.score_commenttext)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.proposal_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_mark).getVisibility());
    }

    @Test
    public void anUnratedReplaySaysOnlyTheLiveLessonCanBeRated() throws Exception {
        RecordActivity activity = open(78);
        View empty = activity.findViewById(R.id.empty_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.scrollview_score).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_mark).getVisibility());
        assertEquals("    看直播才能打分,\n下节课准时来听课哦!",
                ((TextView) activity.findViewById(R.id.question_empty_tv)).getText().toString());
    }
}
