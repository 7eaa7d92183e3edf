/*
 * Drives RollCardPresenter against a local HTTP server seeded with two students and one resume,
 * with user 42 logged in. The Form view records each callback as a short string. Results come back
 * asynchronously and are posted to the main thread, so await polls that list while draining the
 * main looper. The test loads the card and the job intention, saves an edited card, then loads
 * again to check that the saved values come back from the server.
 */
package com.evdanix.ai_class.ui_new.rollcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.ui_new.rollcard.contract.RollCardContract;
import com.evdanix.ai_class.ui_new.rollcard.presenter.RollCardPresenter;
import com.evdanix.ssx.lib_common.http.HttpConfig;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/** The roll card's data: the student's card and job intention come from the server, and a saved card is kept there. */
@RunWith(RobolectricTestRunner.class)
public class RollCardPresenterTest {

    /**
     * Records callbacks as strings so assertions can compare either order-free sets or exact
     * lists; showProgress records nothing, so it never changes the counts that await waits for.
     */
    static class Form implements RollCardContract.RollCardView {
        final List<String> shown = new ArrayList<>();

        @Override
        public void showResumeJobIntension(ResumeJobIntensionBean bean) {
            shown.add("city " + bean.getProvince() + " " + bean.getCity());
        }

        @Override
        public void onSaveResult(String message) {
            shown.add("saved '" + message + "'");
        }

        @Override
        public void showProgress(String message) {
        }

        @Override
        public void showStudentNum(String sid) {
            shown.add("no " + sid);
        }

        @Override
        public void showSchoolInfo(RollCardInfoEntity bean) {
            // With the seed, user 42 gives level 零基础 and recommendWork 1, so the first load yields
            // "level 零基础 1".
            shown.add("level " + bean.getLevel() + " " + bean.getRecommendWork());
        }
    }

    private ApiStandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The two students differ in userId, so a load for 42 must pick the first row (sid S-7);
        // the one resume row also belongs to user 42.
        String data = "{\"students\":[{\"userId\":42,\"id\":7,\"sid\":\"S-7\",\"level\":\"零基础\",\"levelId\":3,\"recommendWork\":1},"
                + "{\"userId\":43,\"id\":8,\"sid\":\"S-8\",\"level\":\"有基础\",\"levelId\":4,\"recommendWork\":0}],"
                + "\"resumes\":[{\"userId\":42,\"cateId\":1,\"sationId\":2,\"province\":\"北京\",\"city\":\"海淀\",\"salary\":5}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        // start returns the server's base address, which is stored under
        // HttpConfig.API_HOST_SETTING; the helpers in the other tests read the host back from this
        // same property.
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        LoginManager.getInstance().saveUser(context, user);
    }

    @After
    public void tearDown() {
        // Undoes setUp: logs out, clears the host property and stops the server, so the next test
        // starts without a user or a host.
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    /**
     * Polls up to 100 times at 50 ms (about five seconds) and idles the main looper each round so
     * posted callbacks run; on timeout it returns quietly and leaves the failure to the following
     * assertion.
     */
    private static void await(List<String> shown, int count) throws InterruptedException {
        for (int i = 0; i < 100 && shown.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUsersCardIsShownAndASavedCardIsReadBack() throws Exception {
        Form form = new Form();
        RollCardPresenter presenter = new RollCardPresenter(form);
        presenter.loadResumeIntension();
        presenter.loadSchoolInfo(42);
        await(form.shown, 3);
        // Compared as sets because the two loads run at once and their three callbacks (one from
        // the intention, two from the school info) can arrive in any order.
        assertEquals(new HashSet<>(List.of("city 北京 海淀", "no S-7", "level 零基础 1")), new HashSet<>(form.shown));

        RollCardInfoEntity card = new RollCardInfoEntity();
        card.setId(7L);
        card.setSid("S-7");
        card.setName("张三");
        card.setLevel("有基础");
        card.setLevelId(4);
        card.setRecommendWork(0);
        form.shown.clear();
        presenter.saveSchoolInfo(card);
        await(form.shown, 1);
        // The empty quotes mean onSaveResult received an empty message for this save.
        assertEquals("saved ''", form.shown.get(0));

        form.shown.clear();
        presenter.loadSchoolInfo(42);
        await(form.shown, 2);
        // This time a single load must call showStudentNum before showSchoolInfo, and its level
        // and recommendWork now come from the saved card rather than the seed.
        assertEquals(List.of("no S-7", "level 有基础 0"), form.shown);
    }
}
