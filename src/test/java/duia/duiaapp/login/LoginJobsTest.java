/*
 * Runs the login module's screens end to end under Robolectric against an ApiStandInServer seeded
 * with users, students and VIP rows. Each flow starts at CourseUtils.toLogin and moves from screen
 * to screen through next(), typing by view id. Each tap first advances the main looper 600 ms.
 * Server work finishes off the main thread, so await polls while idling the looper, and a login
 * counts as ended only once its app broadcast arrives. tearDown undoes the login, the EventBus
 * subscription, the SMS countdown and the host property so that tests do not leak into one
 * another.
 */
package duia.duiaapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ssx.app_ssx.ui.user.SSXSettingActivity;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.user.UserInfoHelper;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import countdown.VerifyCountdown;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.getpw.LoginForgetPasswordActivity;
import duia.duiaapp.login.ui.getpw.LoginForgetPasswordDoneActivity;
import duia.duiaapp.login.ui.getpw.LoginUpdatePwdActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.DeviceVerifyActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.VerifyCodeLoginActivity;
import event.LoginSuccessEvent;
import standin.server.ApiStandInServer;

/** The login jobs from the app's way in (CourseUtils.toLogin), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Users 7 and 10 map to students 70 and 100. User 8 lists the known device "old-phone", and
     * the test expects its logins to go through DeviceVerifyActivity. User 9 has only an id, for
     * the bind-phone test, and student 100's VIP row has a non-numeric state.
     */
    private static final String DATA = "{\"users\":["
            + "{\"id\":7,\"mobile\":\"13800000001\",\"password\":\"abc12345\",\"username\":\"li\"},"
            + "{\"id\":8,\"mobile\":\"13800000002\",\"password\":\"abc12345\",\"username\":\"wang\",\"devices\":\"old-phone\"},"
            + "{\"id\":9},{\"id\":10,\"mobile\":\"13800000003\",\"password\":\"abc12345\",\"username\":\"zhou\"}],"
            + "\"students\":[{\"userId\":7,\"studentId\":70,\"name\":\"Li\"},{\"userId\":10,\"studentId\":100,\"name\":\"Zhou\"}],"
            // student 100's VIP answer is one the app cannot read (its request fails)
            + "\"vips\":[{\"studentId\":70,\"skuId\":1,\"state\":1},{\"studentId\":100,\"skuId\":2,\"state\":\"x\"}]}";

    private ApiStandInServer server;
    private Application app;
    /**
     * Holds the LoginSuccessEvents that EventBus delivers while this instance is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        AppInitManager.getInstance().initLogin(app);
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        // The host property is set before any screen is opened, so every request the flows make
        // goes to this server.
        System.setProperty("ssx.api.host", server.start());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginManager.getInstance().logout(app);
        // Starting the shared countdown at 0 clears it, so a code asked for in one test does not
        // hold up the next test's request.
        VerifyCountdown.start(0);
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events.add(event);
    }

    @Test
    public void passwordLoginStoresTheUserAndTellsTheApp() {
        Activity account = accountLogin();
        // Counting the broadcasts before the tap lets the wait and the get(sent) below pick out
        // this login's broadcast, even if one from an earlier test lands late.
        int sent = shadowOf(app).getBroadcastIntents().size(); // an earlier test's login may end late
        login(account, "13800000001", "abc12345");
        await(() -> shadowOf(app).getBroadcastIntents().size() > sent);

        assertTrue(UserInfoHelper.isLogin());
        assertEquals(7, UserInfoHelper.getUserId());
        // the app hears the login once
        assertEquals(1, events.size());
        assertTrue(account.isFinishing());
        // The login broadcast's action is the package name followed by ".loginSuccess".
        assertEquals(app.getPackageName() + ".loginSuccess", shadowOf(app).getBroadcastIntents().get(sent).getAction());
        // Sku 1 is VIP because student 70's VIP row has skuId 1 and state 1.
        assertTrue(CourseUtils.isLogin() && LoginManager.getInstance().isSkuVip(1));
        // a restart reads the student the login set
        LoginManager.getInstance().reload();
        // reload re-reads the stored user as a restart would; 70 is user 7's student id from the
        // students table.
        assertEquals(70, LoginManager.getInstance().getUserInfo().getStudentId());
    }

    @Test
    public void aStudentWhoseVipRequestFailsIsStillReadAfterARestart() {
        Activity account = accountLogin();
        int sent = shadowOf(app).getBroadcastIntents().size();
        login(account, "13800000003", "abc12345");
        await(() -> shadowOf(app).getBroadcastIntents().size() > sent);
        LoginManager.getInstance().reload();
        // User 10's VIP row has state "x", so its VIP request fails, yet student id 100 is still
        // stored and read back after the reload.
        assertEquals(100, LoginManager.getInstance().getUserInfo().getStudentId());
        assertFalse(LoginManager.getInstance().isSkuVip(2));
    }

    @Test
    public void aUserWhoseStudentIdIsZeroStillEndsTheLogin() {
        // Rows added to the server's tables while a test runs are served to later requests; user
        // 11 gets student id 0.
        server.table("users").add(com.google.gson.JsonParser.parseString(
                "{\"id\":11,\"mobile\":\"13800000004\",\"password\":\"abc12345\",\"username\":\"sun\"}"));
        server.table("students").add(com.google.gson.JsonParser.parseString("{\"userId\":11,\"studentId\":0}"));
        Activity account = accountLogin();
        int sent = shadowOf(app).getBroadcastIntents().size();
        login(account, "13800000004", "abc12345");
        await(() -> shadowOf(app).getBroadcastIntents().size() > sent);
        assertEquals(11, UserInfoHelper.getUserId());
        // Even with student id 0 the login goes on to its broadcast.
        assertEquals(app.getPackageName() + ".loginSuccess", shadowOf(app).getBroadcastIntents().get(sent).getAction());
    }

    @Test
    public void wrongPasswordsAreRefusedAndTheFifthOfTheDayNeedsTheSecurityCheck() {
        Activity account = accountLogin();
        // Five wrong passwords in a row, each answered with the "账号或密码错误" toast; resetting
        // ShadowToast makes each wait need a new toast, not the previous one.
        for (int i = 1; i <= 5; i++) {
            login(account, "13800000001", "wrong999");
            await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertFalse(UserInfoHelper.isLogin());
        // After the five refusals the next tap shows a dialog and no toast, and it is made with
        // the password field still holding the wrong password.
        click(account, R.id.btn_login_pwd);
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        Activity account = accountLogin();
        // An empty phone is refused with "请输入手机号" on the device itself, so one idle is enough and
        // no await is needed.
        login(account, "", "abc12345");
        idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoHelper.isLogin());
    }

    @Test
    public void smsCodeLoginWorksWithTheCodeTheServerSent() {
        Activity login = openLogin();
        type(login, R.id.et_login_phone, "13800000001");
        // Ticks the agreement before asking for the code.
        click(login, R.id.iv_login_read_state);
        click(login, R.id.btn_login_get_code);
        Activity code = next(login, VerifyCodeLoginActivity.class);
        // lastCode reads the newest code the server stored, here the one sent to the phone just
        // typed.
        type(code, R.id.et_verify_code, lastCode());
        click(code, R.id.btn_verity_login);
        awaitLoginEnd();
        assertEquals("13800000001", LoginManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void aNewDeviceLogsInWithTheCodeSentToTheAccountsPhone() {
        Activity account = accountLogin();
        login(account, "13800000002", "abc12345");
        // Account 8's known device differs from this one, so the right password leads to
        // DeviceVerifyActivity instead of a finished login.
        Activity verify = next(account, DeviceVerifyActivity.class);
        type(verify, R.id.et_verify_code, lastCode());
        click(verify, R.id.btn_verity_login);
        awaitLoginEnd();
        assertEquals(8, UserInfoHelper.getUserId());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity account = accountLogin();
        click(account, R.id.tv_forget_pw);
        Activity forget = next(account, LoginForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.btn_get_verify_code);
        // Asking for a code opens the done page, while the forget page stays below it and can
        // still be tapped.
        Activity done = next(forget, LoginForgetPasswordDoneActivity.class);
        // a second code for the same phone waits for the countdown
        click(forget, R.id.btn_get_verify_code);
        // The countdown refuses the second request on the device, and the table still holds only
        // the first code.
        assertEquals("你发送的过于频繁了请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("sms_codes").size());

        type(done, R.id.et_update_pwd_ver, lastCode());
        type(done, R.id.et_update_new_pwd, "newpass123");
        click(done, R.id.btn_update_pwd_Done);
        await(done::isFinishing);
        // Finishing the done page also finishes the forget page under it.
        assertTrue(forget.isFinishing());

        // Reuses the account page opened at the start; its intent already carries "ticked", so the
        // agreement is not tapped again.
        login(account, "13800000001", "newpass123");
        awaitLoginEnd();
    }

    @Test
    public void aSpaceTypedAfterTwoDigitsOfTheForgottenPasswordPhoneIsDropped() {
        Activity account = accountLogin();
        click(account, R.id.tv_forget_pw);
        EditText phone = next(account, LoginForgetPasswordActivity.class).findViewById(R.id.et_phone);
        // Appending to the Editable runs the field's text watchers, which drop the space typed
        // after two digits.
        phone.getText().append("12");
        phone.getText().append(" ");
        assertEquals("12", phone.getText().toString());
    }

    @Test
    public void changingThePasswordOffersAVoiceCodeFromTheThirdRequest() {
        // the logged-in user's settings page opens it for the account's phone
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setMobile("13800000001");
        // The stored user has id 7 and a phone, which is where the update page sends its codes.
        LoginManager.getInstance().login(app, user);
        Activity settings = Robolectric.buildActivity(SSXSettingActivity.class).setup().get();
        click(settings, R.id.ssx_tv_setting_change_password);
        Activity update = next(settings, LoginUpdatePwdActivity.class);
        // The first two taps each send an SMS code. The loop variable is copied into expected
        // because the lambda needs an effectively final value.
        for (int sent = 1; sent <= 2; sent++) {
            click(update, R.id.tv_update_pwd_count_down);
            int expected = sent;
            await(() -> server.table("sms_codes").size() == expected);
        }
        // The third tap opens a dialog instead; its positive button sends a voice code, stored
        // with sendType "2".
        click(update, R.id.tv_update_pwd_count_down);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.table("sms_codes").size() == 3);
        assertEquals("2", server.table("sms_codes").get(2).getAsJsonObject().get("sendType").getAsString());

        type(update, R.id.et_update_pwd_ver, lastCode());
        type(update, R.id.et_update_new_pwd, "newpass123");
        click(update, R.id.btn_update_pwd_Done);
        await(update::isFinishing);
        // Row 0 is user 7, so the new password was written to the account that asked for it.
        assertEquals("newpass123", server.table("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneToItselfAndARefusedNicknameCanBeTypedAgain() {
        Activity login = openLogin();
        // the login hands over an account with neither phone nor nickname (as a third-party login does)
        UserInfoEntity user = new UserInfoEntity();
        user.setId(9);
        // Saving a user with only id 9 leaves it with neither phone nor nickname, and the login
        // screen answers by starting BindPhoneActivity.
        LoginManager.getInstance().saveUser(login, user);
        Activity bind = next(login, BindPhoneActivity.class);
        // The bind form is addressed by child position: 0 phone, 1 code button, 2 code, 3
        // nickname, 4 submit.
        LinearLayout form = (LinearLayout) ((ViewGroup) bind.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("13800000009");
        form.getChildAt(1).performClick();
        await(() -> server.table("sms_codes").size() == 1);
        ((EditText) form.getChildAt(2)).setText(lastCode());
        // whitespace is refused after the phone is bound; a nickname of Chinese characters alone is then taken
        ((EditText) form.getChildAt(3)).setText("小 钱");
        form.getChildAt(4).performClick();
        // The nickname containing a space is refused with toast_d_login_nickerror.
        await(() -> app.getString(R.string.toast_d_login_nickerror).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.getChildAt(3)).setText("小钱");
        // (an earlier test's login, ending late, may have broadcast already: wait for this one's)
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        form.getChildAt(4).performClick();
        await(() -> shadowOf(app).getBroadcastIntents().size() > broadcasts);
        assertEquals(9, UserInfoHelper.getUserId());
        assertEquals("小钱", LoginManager.getInstance().getUserInfo().getUsername());
        // Row 2 is user 9, now holding the bound phone, and the table still has four rows, so no
        // new account was created.
        assertEquals("13800000009", server.table("users").get(2).getAsJsonObject().get("mobile").getAsString());
        assertEquals(4, server.table("users").size());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void theOneKeySheetNeedsThePrivacyTickThenLogsInTheSimsNumber() {
        // These properties supply the SIM number and operator the one-key sheet shows; the finally
        // block clears them so other tests see neither.
        System.setProperty("onekey.sim.number", "13800000001");
        System.setProperty("onekey.sim.operator", "中国移动");
        try {
            LoginActivity login = (LoginActivity) openLogin();
            idle();
            View sheet = login.getSupportFragmentManager().findFragmentByTag("onekeylogin").requireView();
            // The sheet masks the number, keeping the first three and last four digits and showing
            // the middle four as stars.
            assertEquals("138****0001", ((TextView) sheet.findViewById(R.id.sy_tv_num)).getText().toString());

            click(sheet, R.id.sy_tv_onekeyLogin);
            // Without the privacy tick the tap only shows str_login_agree_first and does not log
            // in.
            assertEquals(app.getString(R.string.str_login_agree_first), ShadowToast.getTextOfLatestToast());
            assertFalse(UserInfoHelper.isLogin());

            // Once the checkbox area is ticked, the same tap logs in user 7, the account whose
            // phone matches the SIM number.
            click(sheet, R.id.sy_checkbox_rootlayout);
            click(sheet, R.id.sy_tv_onekeyLogin);
            awaitLoginEnd();
            assertEquals(7, UserInfoHelper.getUserId());
        } finally {
            System.clearProperty("onekey.sim.number");
            System.clearProperty("onekey.sim.operator");
        }
    }

    /** The login goes on past the stored user (student, VIP) to its broadcast: a test that ends before leaves it to the next. */
    private void awaitLoginEnd() {
        // isLogin can turn true before the broadcast is sent, so the wait also needs at least one
        // broadcast.
        await(() -> UserInfoHelper.isLogin() && !shadowOf(app).getBroadcastIntents().isEmpty());
    }

    private Activity openLogin() {
        // Only starts LoginActivity; the test builds the page itself from the queued intent.
        CourseUtils.toLogin(app, 1, "home_page", "r_syzcwz_homeregister");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private Activity accountLogin() {
        Activity login = openLogin();
        // tv_login_pwd switches from the code login to the password login screen.
        click(login, R.id.tv_login_pwd);
        return next(login, AccountLoginActivity.class);
    }

    private void login(Activity account, String phone, String password) {
        type(account, R.id.et_accont_phone, phone);
        type(account, R.id.et_account_pwd, password);
        // The "ticked" extra on the page's own intent records that the agreement was tapped, so
        // repeated logins on the same page tap it only once.
        if (!account.getIntent().getBooleanExtra("ticked", false)) {
            click(account, R.id.iv_account_read_state);
            account.getIntent().putExtra("ticked", true);
        }
        click(account, R.id.btn_login_pwd);
    }

    /** The next screen the given one starts, once its start has been asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polls for, since
        // getNextStartedActivity removes what it returns.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private String lastCode() {
        JsonArray codes = server.table("sms_codes");
        // The newest code is the last row; an empty table makes the index -1 and the get throws.
        return codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window.
        click(activity.getWindow().getDecorView(), id);
    }

    /** A tap, after the time that the screens' click throttles ask between two taps. */
    private static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task that is due now without moving the clock, so delayed tasks only run
        // through click's 600 ms step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        boolean met = false;
        // Up to 500 polls 10 ms apart, about 5 seconds, each followed by an idle, before the test
        // fails with "timed out".
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", met);
    }
}
