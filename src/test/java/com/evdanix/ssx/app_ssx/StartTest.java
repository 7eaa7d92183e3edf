package com.evdanix.ssx.app_ssx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.guide.GuideHelper;
import com.evdanix.guide.activity.GuideActivity;
import com.evdanix.privacyguide.tools.PrivacyFragment;
import com.evdanix.ssx.app_ssx.ui.home.HomeNewFragment;
import com.evdanix.ssx.app_ssx.ui.home.HomeTabTest;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.splash.SplashActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.ApiStandInServer;

/** The program's start as the system starts it: the launcher under the app's Application, consent, the guide, the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class StartTest {
    /**
     * Seed data: two skus of app type 1, one of app type 2 with sku 9, and one material each for
     * skuId 1 and skuId 2. The assertions expect the drawer to show only the two app-type-1 skus
     * and the material tab to show only BookOne, the material of skuId 1.
     */
    private static final String DATA = "{\"skus\":[{\"id\":1,\"sku\":1,\"skuName\":\"SkuOne\",\"groupId\":1,\"appType\":1},"
            + "{\"id\":2,\"sku\":2,\"skuName\":\"SkuTwo\",\"groupId\":1,\"appType\":1},{\"id\":3,\"sku\":9,\"skuName\":\"OtherApp\",\"appType\":2}],"
            + "\"materials\":[{\"id\":3,\"skuId\":1,\"name\":\"BookOne\",\"price\":\"9.9\"},{\"id\":4,\"skuId\":2,\"name\":\"OtherSku\"}]}";
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        // start() returns the server's address, and the app reads its API host from this system
        // property.
        System.setProperty("ssx.api.host", server.start());
        HomeTabTest.routeInThisTestsApplication();
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so that no later test sends requests to
        // a stopped server.
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void theLauncherAsksConsentThenTheGuideOpensTheMainScreenWithItsFourTabs() throws Exception {
        // A launcher Intent, the same one the system sends when the icon is tapped.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        consent(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());

        // On a first start, accepting consent is expected to lead to the guide rather than
        // straight to the main screen.
        Intent guideIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        // The guide's content root is a LinearLayout whose first child is its text and whose
        // second child is its button.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("guide: " + ((TextView) root.getChildAt(0)).getText() + " [" + ((Button) root.getChildAt(1)).getText() + "]");
        ((Button) root.getChildAt(1)).performClick();
        // Idling the looper lets the click's posted work start the next activity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent mainIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SSXMainActivity.class.getName(), mainIntent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SSXMainActivity> screen =
                Robolectric.buildActivity(SSXMainActivity.class, mainIntent).setup();
        SSXMainActivity main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen is expected to have exactly four tabs, and the loop below reads each
        // one.
        assertEquals(4, main.tabLayout.getTabCount());
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            tabs.append(main.tabLayout.getTabAt(i).getText()).append(' ');
        }
        System.out.println("main screen tabs: " + tabs);
        // the system answers the first start's permission request; the main screen then loads its data
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A result array of zeros means PERMISSION_GRANTED for every permission asked, which
        // allows the main screen to go on loading its data.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // the sku drawer lists the app type's skus from the server
        RecyclerView skus = main.findViewById(R.id.rv_ssx_home_navi);
        // The sku list fills from a network response, so the test waits for items and then lays
        // the list out to get view holders.
        waitForItems(skus);
        // Two items, because the app-type-2 entry in DATA is left out.
        assertEquals(2, skus.getAdapter().getItemCount());
        // Rows follow the order of the server data, so SkuTwo is at position 1.
        assertEquals("SkuTwo", text(skus, 1, R.id.ssx_tv_navigator_sku));
        System.out.println("sku drawer: " + text(skus, 0, R.id.ssx_tv_navigator_sku) + ", " + text(skus, 1, R.id.ssx_tv_navigator_sku));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof HomeNewFragment);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getChildFragmentManager().findFragmentByTag("homeContentNative"));

        // the teaching-material tab lists the sku's materials from the server
        main.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView materials = main.findViewById(R.id.rv_teach_material);
        waitForItems(materials);
        // Only BookOne, the material of skuId 1, is listed; OtherSku, which belongs to skuId 2, is
        // not.
        assertEquals(1, materials.getAdapter().getItemCount());
        assertEquals("BookOne", text(materials, 0, R.id.tv_teach_material_name));
        System.out.println("teaching-material tab: " + text(materials, 0, R.id.tv_teach_material_name));
        // the main screen follows the process's event bus: closed, it leaves later tests' screens alone
        screen.pause().stop().destroy();
    }

    @Test
    public void aServiceLinkOpensTheMainScreenOnTheServiceTab() throws Exception {
        // Marking the guide as already shown makes the splash go directly to the main screen.
        GuideHelper.getInstance().setGuideShown(RuntimeEnvironment.getApplication());
        // A deep link Intent that the main screen should turn into its service tab.
        consent(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ssx://app/service"))).setup().get());
        // online, the splash poster counts down first (the server has no startup page)
        Intent mainIntent = null;
        // Polls up to 200 times, 25 ms apart, which gives about five seconds, because the splash
        // countdown runs before the main screen starts.
        for (int i = 0; i < 200 && (mainIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SSXMainActivity.class.getName(), mainIntent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SSXMainActivity> screen =
                Robolectric.buildActivity(SSXMainActivity.class, mainIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The deep link is expected to select the tab at index 2.
        assertEquals(2, screen.get().tabLayout.getSelectedTabPosition());
        screen.pause().stop().destroy();
    }

    private static void consent(SplashActivity splash) {
        // Idling first lets PrivacyFragment attach and show its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment privacy = splash.getSupportFragmentManager().findFragmentByTag(PrivacyFragment.class.getSimpleName());
        // The consent dialog is taken to be the first child fragment of PrivacyFragment, which is
        // found by its simple class name as tag.
        DialogFragment dialog = (DialogFragment) privacy.getChildFragmentManager().getFragments().get(0);
        System.out.println("launcher: the privacy dialog asks for consent");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForItems(RecyclerView list) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, until the adapter exists and has items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out at 1000 by 1000 makes the list bind view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    private static String text(RecyclerView list, int position, int id) {
        // The row must already be laid out, as waitForItems does; a row that is not laid out has a
        // null holder, and the call throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
