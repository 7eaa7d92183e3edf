/*
 * Runs RollForClassActivity end to end on Robolectric. A host activity shows the roll-card tip,
 * whose confirm button starts the card, and the card's pickers are filled from the resume
 * dictionaries, jobs and cities seeded in a local server. Each pick opens a wheel dialog, turns
 * the wheel through NumberPicker's internal setter so that its change listener fires, and
 * confirms. Results are checked twice: in the form's text fields, and by posting straight to the
 * server's endpoints to read back the saved student and resume.
 */
package com.evdanix.ai_class.ui_new.rollcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.DictHelper;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * The roll card, opened from the class's roll-card tip: the pickers list the server's resume
 * data, and a filled form is saved on the server (school info and job intention).
 */
@RunWith(RobolectricTestRunner.class)
public class RollForClassActivityTest {

    private ApiStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The student and resume tables start empty, so only the saves fill them; type 12040 has
        // exactly two entries, which is the count the dictionary wait below looks for.
        String data = "{\"students\":[],\"resumes\":[],"
                + "\"resume_dicts\":[{\"type\":12040,\"id\":1,\"name\":\"零基础\"},{\"type\":12040,\"id\":2,\"name\":\"有基础\"},"
                + "{\"type\":12034,\"id\":3,\"name\":\"5-8K\"}],"
                + "\"resume_jobs\":[{\"id\":10,\"name\":\"财务\",\"jobs\":[{\"id\":101,\"name\":\"会计\"}]}],"
                + "\"resume_cities\":[{\"id\":\"11\",\"province\":\"北京\",\"cities\":[{\"id\":\"1101\",\"city\":\"北京市\"}]}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        context = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        // The saved student is later expected to carry "id":7, which matches this studentId.
        user.setStudentId(7);
        LoginManager.getInstance().saveUser(context, user);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void theTipOpensTheRollCardWhichSavesTheFilledFormOnTheServer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassListFiltHelper.getInstance().showRollCardTip(host, host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The tip is the only fragment the host holds, so it sits at index 0.
        Fragment tip = host.getSupportFragmentManager().getFragments().get(0);
        ((DialogFragment) tip).getDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirm starts the card through an Intent; Robolectric records that intent so the card
        // can be built from it.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(RollForClassActivity.class.getName(), opened.getComponent().getClassName());
        RollForClassActivity card = Robolectric.buildActivity(RollForClassActivity.class, opened).setup().get();

        // the first picker finds no resume data yet and has it loaded
        card.findViewById(R.id.bg_basics).performClick();
        // Waits until DictHelper holds both seeded type-12040 entries, which shows the resume data
        // has reached the dictionary cache.
        waitFor(() -> DictHelper.getInstance().getListByType(12040).size() == 2);
        // The dialog from the first click opened before the data arrived, so it is closed and
        // every pick below starts fresh.
        ShadowDialog.getLatestDialog().dismiss();

        // Row 1 on each first wheel, and -1 leaves any second wheel as it opens; the assertions
        // below show that row 1 picks the first seeded entry (零基础, 会计, 北京 北京市).
        pick(card, R.id.bg_basics, 1, -1);
        pick(card, R.id.bg_recommend, 1, -1);
        pick(card, R.id.bg_purpose_job, 1, -1);
        pick(card, R.id.bg_purpose_city, 1, -1);
        pick(card, R.id.bg_purpose_money, 1, -1);
        ((EditText) card.findViewById(R.id.et_name)).setText("张三");
        assertEquals("零基础", text(card, R.id.et_basics));
        assertEquals("会计", text(card, R.id.et_purpose_job));
        assertEquals("北京 北京市", text(card, R.id.et_purpose_city));

        // A successful save finishes the activity, so the test waits on isFinishing.
        card.findViewById(R.id.tv_save).performClick();
        waitFor(card::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // levelId 1 and recommendWork 1 follow from the row-1 picks, and id 7 is the logged-in
        // user's studentId.
        String student = post("/classes/getStudent", "userId=42");
        assertTrue(student, student.contains("\"name\":\"张三\"") && student.contains("\"levelId\":1")
                && student.contains("\"recommendWork\":1") && student.contains("\"id\":7"));
        // The resume save may land after the activity closes, so the test polls the server until
        // the picked job name appears.
        waitFor(() -> post("/resume/getMyResumeData", "userId=42&type=2").contains("会计"));
        String resume = post("/resume/getMyResumeData", "userId=42&type=2");
        // The saved ids follow the picks: cateId 10 and sationId 101 from the job category and
        // job, pid 11 and cid 1101 from the province and city, and salary 3 from the type-12034
        // entry.
        assertTrue(resume, resume.contains("\"cateId\":10") && resume.contains("\"sationId\":101")
                && resume.contains("\"pid\":11") && resume.contains("\"cid\":1101") && resume.contains("\"salary\":3"));
    }

    @Test
    public void theCityPickerOpensOnASavedCityWhoseProvinceIsNotInTheCityData() throws Exception {
        // A saved resume whose province 上海 is absent from the city data, so the picker must open
        // on a city it cannot find.
        server.table("resumes").add(com.google.gson.JsonParser.parseString(
                "{\"userId\":42,\"province\":\"上海\",\"city\":\"上海市\"}"));
        RollForClassActivity card = Robolectric.buildActivity(RollForClassActivity.class).setup().get();
        card.findViewById(R.id.bg_basics).performClick();
        // Waits for both the dictionary load and the saved city to show, so the field holds the
        // saved value before any pick.
        waitFor(() -> DictHelper.getInstance().getListByType(12040).size() == 2 && "上海 上海市".equals(text(card, R.id.et_purpose_city)));
        ShadowDialog.getLatestDialog().dismiss();

        pick(card, R.id.bg_purpose_city, 1, -1);
        // Picking row 1 replaces the unmatched saved city with the first seeded one.
        assertEquals("北京 北京市", text(card, R.id.et_purpose_city));
    }

    /** Opens a picker, turns its first wheel to a row (and the second, when given) and confirms. */
    private static void pick(RollForClassActivity card, int field, int first, int second) {
        card.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn(dialog.findViewById(R.id.wheel_first), first);
        // A negative index leaves the second wheel untouched, for pickers whose second wheel keeps
        // its first row.
        if (second >= 0) {
            turn(dialog.findViewById(R.id.wheel_second), second);
        }
        dialog.findViewById(R.id.iv_sure).performClick();
        // Lets the work posted by confirm update the form before the next pick or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a fling of the wheel to the row does: the picker's own value change with its notice. */
    private static void turn(NumberPicker wheel, int row) {
        // setValueInternal is private, so it is called by reflection; its true flag makes the
        // picker notify its OnValueChangeListener, which the public setValue does not do.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ClassParameter.from(int.class, row), ClassParameter.from(boolean.class, true));
    }

    private static String text(RollForClassActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static String post(String path, String form) {
        try {
            // setDoOutput makes HttpURLConnection send a POST with the form as its body, to the
            // base address kept in the host property; IOException is rethrown unchecked so post
            // can be used inside waitFor's lambda.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(System.getProperty(HttpConfig.API_HOST_SETTING) + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, and it times out quietly; the final idle runs any callbacks
        // posted after the last check.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
