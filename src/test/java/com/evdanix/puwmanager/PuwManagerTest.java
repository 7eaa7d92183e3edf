/*
 * Checks PuwManager, a process-wide popup queue, as a home screen would drive it: dialogs added
 * while the home is away wait, and on resume they show by priority. The singleton outlives each
 * test, so setUp empties its queue and tearDown pauses and destroys the home, leaving the next
 * test the same starting state.
 */
package com.evdanix.puwmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home's popup queue (as the main screen drives it on pause and resume): the higher priority shows first. */
@RunWith(RobolectricTestRunner.class)
public class PuwManagerTest {

    @Before
    public void setUp() {
        // the queue is the process's: popups that earlier tests' screens queued (some as their requests answered
        // after the screen was gone) would stay in it, ahead of this test's, unable to show
        PuwManager.getInstance().puwQueue.clear();
    }

    @After
    public void tearDown() {
        PuwManager.getInstance().onHomePagePause();
        PuwManager.getInstance().onHomePageDestroy();
    }

    @Test
    public void popupsQueuedWhileTheHomeWasAwayShowHigherPriorityFirst() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PuwManager puw = PuwManager.getInstance();
        // Destroy and then pause put the manager in the home-away state before anything is added,
        // so both dialogs only queue.
        puw.onHomePageDestroy();
        puw.onHomePagePause();
        puw.addDialogFragment(home.getSupportFragmentManager(), new DialogFragment(), "coupon", 1000);
        // Priority 5000 outranks 1000, so notice is the first to show on resume.
        puw.addDialogFragment(home.getSupportFragmentManager(), new DialogFragment(), "notice", 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("notice"));

        puw.onHomePageResume();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment first = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("notice");
        assertNotNull(first);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("coupon"));

        first.dismiss();
        // Coupon is found only after the main looper has been advanced 31 seconds past the
        // dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("coupon"));
    }
}
