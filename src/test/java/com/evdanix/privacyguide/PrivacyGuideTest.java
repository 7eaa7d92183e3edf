/*
 * Checks the first-start consent flow of PrivacyGuide under a test Application: both the deferred
 * init and the host's callback wait until the user agrees in the privacy dialog. App counts runs
 * of its @InitMethod method, and Host counts onPrivacyRequired calls. The test reads both counters
 * before and after pressing the dialog's positive button.
 */
package com.evdanix.privacyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.privacyguide.annotation.InitMethod;
import com.evdanix.privacyguide.tools.PrivacyFragment;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.CourseTrackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first start: consent is asked, the deferred init waits for it, then the start goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PrivacyGuideTest.App.class)
public class PrivacyGuideTest {

    public static class App extends Application {
        int initRuns;

        @Override
        public void onCreate() {
            super.onCreate();
            // ContextHelper receives the Application at creation, before any test code runs.
            ContextHelper.getInstance().init(this);
        }

        /**
         * The test expects this method to run exactly once, only after consent; initRuns counts
         * the runs.
         */
        @InitMethod
        public void initSdks() {
            initRuns++;
        }
    }

    public static class Host extends FragmentActivity implements OnPrivacyCallback {
        int starts;

        @Override
        public void onPrivacyRequired() {
            starts++;
        }
    }

    @Test
    public void theInitWaitsForConsentAndRunsOnceAgreed() {
        App app = (App) RuntimeEnvironment.getApplication();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrivacyGuide guide = PrivacyGuide.getInstance();
        guide.init(app);
        // Right after init the controller has not started.
        assertFalse(guide.controller.getStarted());

        // Shows the consent request; the idle runs the posted fragment work, and neither counter
        // may move yet.
        guide.checkPrivacy(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.starts);
        assertEquals(0, app.initRuns);

        // The dialog is the first child fragment of the PrivacyFragment, which is found by its
        // simple class name.
        Fragment privacy = host.getSupportFragmentManager().findFragmentByTag(PrivacyFragment.class.getSimpleName());
        DialogFragment dialog = (DialogFragment) privacy.getChildFragmentManager().getFragments().get(0);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Agreeing records consent, starts the controller, and runs the init and the host callback
        // once each.
        assertTrue(CourseTrackHelper.hasAgreedPrivacy());
        assertTrue(guide.controller.getStarted());
        assertEquals(1, app.initRuns);
        assertEquals(1, host.starts);
    }
}
