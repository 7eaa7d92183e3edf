/*
 * Tests UserCenterFragment hosted in a plain FragmentActivity and added to android.R.id.content
 * with commitNow, as the main screen adds it. setUp serves users and footprints from an
 * ApiStandInServer, and some tests add rows to its tables. setUp also fills BuildManager from the
 * app's build resources. Most results arrive on the main looper after a server reply, so the tests
 * poll with sleeps and looper idles. Before a tap, the clock is moved ahead two seconds so that
 * the views accept it.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SSXApplication;
import com.evdanix.posters.ui.PosterNoticeListActivity;
import com.evdanix.ssx.app_ssx.manager.StartupTaskManager;
import com.evdanix.ssx.app_ssx.ui.qbank.MyQuestionBankActivity;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import pay.webview.PayWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.ApiStandInServer;

/** The user tab, added as the main screen adds it: the login, its function grid and the footprints. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabTest {
    /**
     * User 7 is named Ann, which the login test expects to see. The only footprint belongs to user
     * 7 on sku 1 and is the one the footprint test lists.
     */
    private static final String DATA = "{\"users\":[{\"id\":7,\"username\":\"Ann\"}],"
            + "\"footprints\":[{\"userId\":7,\"skuId\":1,\"id\":31,\"comType\":6,\"name\":\"Course31\",\"dayTime\":1797300000000}]}";
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // the build values, as the app's Application fills them
        BuildManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Read from the app's own resources, so BuildManager holds the values the build declares.
        BuildManager.getInstance().setApiEnv(RuntimeEnvironment.getApplication().getString(R.string.build_api_env));
        BuildManager.getInstance().setAppType(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.build_app_type));
    }

    @After
    public void tearDown() {
        // Several tests log user 7 in, and logging out here keeps the next test from starting
        // logged in.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    @Config(application = SSXApplication.class) // the program's Application: its ARouter knows the app's routes
    public void loggedOutItOffersTheLoginAndTheLoginBroadcastShowsTheServersUser() throws Exception {
        // A bare FragmentActivity hosts the tab, so only the fragment's own code runs.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the main screen starts its startup tasks, then adds the tab
        StartupTaskManager.getInstance().start();
        UserCenterFragment tab = new UserCenterFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the very next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.requireView().findViewById(R.id.ssx_tv_name);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.ssx_ll_unlogin).getVisibility());
        assertEquals(View.GONE, name.getVisibility());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        // The tab reacts to the broadcast named after the package. Ann exists only in the server's
        // users table, so the name shown must come from the server's reply.
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".loginSuccess"));
        // Waits at most 100 passes of 50 ms (about 5 s) for the reply to set the name.
        for (int i = 0; i < 100 && !"Ann".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Ann", name.getText().toString());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.ssx_ll_unlogin).getVisibility());

        // the logged-in name opens the settings page; its logout shows the logged-out tab again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a tap waits out the click throttle
        name.performClick();
        Intent settings = null;
        // The start may follow posted work, so started activities are polled at most 100 × 20 ms
        // (about 2 s).
        for (int i = 0; i < 100 && (settings = shadowOf(main).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SSXSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings page is built from the intent the tab sent, and the logout is tapped there.
        // The tab has to notice the logout from outside its own views.
        Robolectric.buildActivity(SSXSettingActivity.class, settings).setup().get().findViewById(R.id.ssx_tv_setting_logout).performClick();
        // Waits at most 5 s for the tab to hide the name.
        for (int i = 0; i < 100 && name.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.ssx_ll_unlogin).getVisibility());
        assertEquals(false, LoginManager.getInstance().isLogin());
    }

    @Test
    public void theServersPostersShowInTheTabsBanner() throws Exception {
        // The poster is added before the tab exists and carries the appType the app reports, so it
        // is already in the table when the tab asks for posters.
        server.table("posters").add(com.google.gson.JsonParser.parseString("{\"appType\":" + AppTypeHelper2.getAppType()
                + ",\"displayArea\":\"0\",\"position\":2,\"id\":5,\"type\":2,\"imgUrl\":\"/p.png\"}"));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment tab = new UserCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View banner = tab.requireView().findViewById(R.id.user_center_poster_banner);
        // the layout shows the banner before the posters arrive: wait for the page of the server's poster, which the
        // banner binds (rounded) once laid out
        for (int i = 0; i < 100 && banner.findViewById(R.id.iv_banner_item) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The banner has no window to lay it out, so each pass measures it and lays it out at
            // exactly 1000×400.
            banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 1000, 400);
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.iv_banner_item).getVisibility());
    }

    @Test
    public void theFunctionGridOpensTheQuestionBankPagesAndTheNews() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        UserCenterFragment tab = new UserCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView grid = tab.requireView().findViewById(R.id.ssx_rv_function_item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the tiles take no tap in their first second
        // Without a window the RecyclerView has no layout, so it is measured and laid out by hand
        // at 1000×2000. This gives view holders for positions 2 to 4.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);

        // the wrong questions (the grid's third tile) open the question-bank page on its wrong-question tab
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // This start is read from the application's shadow, while the news tile's start is read
        // from the activity's shadow.
        Intent wrongSet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyQuestionBankActivity.class.getName(), wrongSet.getComponent().getClassName());
        // The default of -1 separates a missing extra from tab 0.
        assertEquals(0, wrongSet.getIntExtra("tab", -1));
        // the favourites, on its favourites tab
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The favourites tile opens the same page with tab 2.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("tab", -1));
        // the news open the notice list
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(PosterNoticeListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFootprintOpensItsGoodsPage() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        // Sku 1 matches the skuId of the footprint row.
        BuildManager.getInstance().setSkuId(1);
        SSXFootprintActivity footprints = Robolectric.buildActivity(SSXFootprintActivity.class).setup().get();
        RecyclerView list = footprints.findViewById(R.id.ssx_rv_footprint);
        // Waits at most 5 s for the adapter to hold the footprint, so the manual layout that
        // follows creates a child.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals("Course31", ((TextView) list.getChildAt(0).findViewById(R.id.ssx_tv_footprint_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent goods = shadowOf(footprints).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), goods.getComponent().getClassName());
        // The goods page gets the footprint's id 31 as a string extra.
        assertEquals("31", goods.getStringExtra("comId"));
    }

    @Test
    public void loggedInItShowsHowManyQuestionsTheUserHasDoneInTheSku() throws Exception {
        // User 7 has 128 questions done on sku 1. No row exists for sku 2, and the test expects
        // the tab to show 0 for it.
        server.table("qbank_user_infos").add(com.google.gson.JsonParser.parseString("{\"userId\":7,\"sku\":1,\"doTitleCount\":128}"));
        // The sku is set before the tab is created, so the first count shown is the one for sku 1.
        com.evdanix.common.AppChannelUtil.setSku(RuntimeEnvironment.getApplication(), 1);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StartupTaskManager.getInstance().start();
        UserCenterFragment tab = new UserCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), user);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".loginSuccess"));
        TextView done = tab.requireView().findViewById(R.id.ssx_tv_subject_num);
        for (int i = 0; i < 100 && !"128".contentEquals(done.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("128", done.getText().toString());

        // another sku, where the user has done no question, and the tab entered again (as the main screen enters it)
        com.evdanix.common.AppChannelUtil.setSku(RuntimeEnvironment.getApplication(), 2);
        tab.onTabEnter(3);
        // Polls until the count changes to "0", which shows the tab replaced 128 rather than
        // keeping it.
        for (int i = 0; i < 100 && !"0".contentEquals(done.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0", done.getText().toString());
    }
}
