package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.manager.StartupTaskManager;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The user tab, added as the main screen adds it: logged out it offers the login; the login's broadcast shows the server's user. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabTest {
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream("{\"users\":[{\"id\":7,\"username\":\"Ann\"}]}".getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // the build values, as the app's Application fills them
        BuildManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        BuildManager.getInstance().setApiEnv(RuntimeEnvironment.getApplication().getString(R.string.build_api_env));
        BuildManager.getInstance().setAppType(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.build_app_type));
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void loggedOutItOffersTheLoginAndTheLoginBroadcastShowsTheServersUser() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the main screen starts its startup tasks, then adds the tab
        StartupTaskManager.getInstance().start();
        UserCenterFragment tab = new UserCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.requireView().findViewById(R.id.ssx_tv_name);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.ssx_ll_unlogin).getVisibility());
        assertEquals(View.GONE, name.getVisibility());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".loginSuccess"));
        for (int i = 0; i < 100 && !"Ann".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Ann", name.getText().toString());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.ssx_ll_unlogin).getVisibility());
    }
}
