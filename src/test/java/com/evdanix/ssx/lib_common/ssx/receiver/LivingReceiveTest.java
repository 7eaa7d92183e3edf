/*
 * Drives the app's live-room receiver end to end under Robolectric. setUp wires the app's
 * singletons by hand and hands the app the host of an ApiStandInServer seeded with one user. Each
 * test sends a room action as a package-scoped broadcast and checks which page the receiver starts
 * and the "scheme" bundle it carries. The register tests then fill the started RegisterActivity's
 * form by child position, taking the SMS code from the server's "sms_codes" table. fromRoom must
 * run before RegisterActivity is built, because it is what sets registerIntent.
 */
package com.evdanix.ssx.lib_common.ssx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.user.UserInfoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import standin.server.ApiStandInServer;

/** The live room's outward broadcasts reach the receiver the manifest declares, which opens the app's pages. */
@RunWith(RobolectricTestRunner.class)
public class LivingReceiveTest {
    /**
     * The seeded "users" table holds one account with id 7. The register test expects the new
     * account at index 1, just after it, and the nickname test reuses its username so that it is
     * refused.
     */
    private static final String DATA = "{\"users\":[{\"id\":7,\"mobile\":\"13800000001\",\"password\":\"abc12345\",\"username\":\"li\"}]}";

    private ApiStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The helpers the Application would normally set up are initialised here in turn, with the
        // build's API environment and app type read from the app's own resources.
        app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        BuildManager.getInstance().setContext(app);
        BuildManager.getInstance().setApiEnv(app.getString(R.string.build_api_env));
        BuildManager.getInstance().setAppType(app.getResources().getInteger(R.integer.build_app_type));
        AppInitManager.getInstance().initLogin(app);
        // The server builds its tables from the JSON in DATA. start() returns the host string,
        // which reaches the app through the "ssx.api.host" property, so the property is set before
        // any request is made.
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        // The room data gives the receiver sku 6 and live id "301"; the login test's expected sku
        // of 6 comes from here.
        LVDataTransfer.getInstance().setLvData("{\"skuID\":6,\"liveId\":\"301\"}");
    }

    @After
    public void tearDown() {
        // Logging out, clearing the property and stopping the server undo setUp, so the login made
        // by the register test does not carry into the next test.
        LoginManager.getInstance().logout(app);
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void theRoomsLoginBroadcastOpensTheLoginPageForTheRoomsSku() {
        // The location "chat" becomes the middle of the position, giving "r_chat_livingregister";
        // the register test passes no location and gets "r_other_livingregister".
        Bundle scheme = fromRoom("duia.living.outside.JUMP_LOGIN", LoginActivity.class, "chat");
        assertEquals(6, scheme.getInt("sku"));
        assertEquals("live_index", scheme.getString("scene"));
        assertEquals("r_chat_livingregister", scheme.getString("position"));
        assertEquals("from_living", scheme.getString("from_living"));
    }

    @Test
    public void theRoomsRegisterBroadcastOpensTheRegisterPageWhichMakesTheAccountAndLogsIn() {
        Bundle scheme = fromRoom("duia.living.outside.JUMP_REGISTER", RegisterActivity.class, null);
        // no place named: the position is the room's "other"
        assertEquals("r_other_livingregister", scheme.getString("position"));
        // Built from the intent the receiver started, so the page sees the same scheme bundle.
        // Form children by index are: 0 nickname, 1 phone, 2 get-code button, 3 code, 4 password,
        // 5 submit.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        type(register, 0, "zhang");
        type(register, 1, "13800000009");
        click(register, 2);
        // The code request finishes off the main thread, so the test polls until the server has
        // stored exactly one code.
        await(() -> server.table("sms_codes").size() == 1);
        JsonArray codes = server.table("sms_codes");
        // The code typed is the one the server generated and stored, read from its table rather
        // than from the page.
        type(register, 3, codes.get(0).getAsJsonObject().get("code").getAsString());
        type(register, 4, "abc12345");
        click(register, 5);
        // Waits until the registration has also logged the user in; only then is the page expected
        // to be finishing.
        await(UserInfoHelper::isLogin);
        assertTrue(register.isFinishing());
        // Index 1 is the row after the seeded account, so exactly one account was added, with the
        // typed phone and nickname.
        JsonObject made = server.table("users").get(1).getAsJsonObject();
        assertEquals("13800000009", made.get("mobile").getAsString());
        assertEquals("zhang", made.get("username").getAsString());
        // The stored user's mobile shows that the session now belongs to the new account.
        assertEquals("13800000009", LoginManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void aTakenNicknameGetsNoCode() {
        // Called only to set registerIntent; the bundle it returns is not needed here.
        fromRoom("duia.living.outside.JUMP_REGISTER", RegisterActivity.class, null);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        // This nickname matches the seeded user's username, so the server refuses it.
        type(register, 0, "li");
        type(register, 1, "13800000009");
        click(register, 2);
        EditText nick = (EditText) form(register).getChildAt(0);
        // The refusal comes back as an error on the nickname field once the server has answered,
        // so the test polls for it.
        await(() -> nick.getError() != null);
        assertEquals("[昵称已被占用]", nick.getError().toString());
        // An empty code table shows the nickname check stopped the flow before any code was sent.
        assertEquals(0, server.table("sms_codes").size());
    }

    /**
     * Set by fromRoom and read by the register tests; it is null until fromRoom has run in the
     * same test.
     */
    private Intent registerIntent;

    /** The room's broadcast, as an app-wide broadcast; the page it opens and the bundle it carries. */
    private Bundle fromRoom(String action, Class<? extends Activity> page, String location) {
        // setPackage keeps delivery to this app's own receivers, so the manifest-declared receiver
        // is the one that handles the action.
        Intent broadcast = new Intent(action).setPackage(app.getPackageName());
        if (location != null) broadcast.putExtra("location", location);
        app.sendBroadcast(broadcast);
        // Lets the looper deliver the broadcast and run the receiver before the started activity
        // is looked up.
        idle();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
        // second call would see the next start, not this one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(page.getName(), started.getComponent().getClassName());
        registerIntent = started;
        // Returns null if the receiver put no "scheme" bundle, and the callers' asserts would then
        // throw.
        return started.getBundleExtra("scheme");
    }

    private static ViewGroup form(Activity activity) {
        // Takes the first child of the content frame as the form's root; the helpers require its
        // direct children to be the fields and buttons.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void type(Activity activity, int index, String text) {
        ((EditText) form(activity).getChildAt(index)).setText(text);
    }

    private static void click(Activity activity, int index) {
        form(activity).getChildAt(index).performClick();
        // Idling after the click runs whatever the click posted to the main looper.
        idle();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 10 ms and runs the tasks due by then,
        // including ones posted with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void await(BooleanSupplier done) {
        boolean met = false;
        // The condition is checked before each sleep, so a condition that is already true returns
        // at once. Otherwise the loop makes up to 500 tries 10 ms apart, about 5 seconds, before
        // failing with "timed out".
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being lost.
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", met);
    }
}
