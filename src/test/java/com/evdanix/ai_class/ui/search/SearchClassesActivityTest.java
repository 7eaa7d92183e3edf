/*
 * Tests the class-search screen, loaded by name through ClassHomeAndCourseTest.activityClass,
 * against three classes registered in AiClassFrameHelper. Typing words and sending an Enter
 * key-down runs a search, and titles() reads the result rows; waitFor retries while the list is
 * not ready. The second test checks that a searched word is kept into the history of the next
 * open, and that clearing it through a confirm dialog hides the history both at once and on a
 * later open.
 */
package com.evdanix.ai_class.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course.ClassHomeAndCourseTest;
import com.evdanix.ssx.lib_common.utils.AppInitManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Class search: the user's classes whose title holds the words typed, found when Enter is pressed; the words kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchClassesActivityTest {

    private Context context;

    /**
     * The screen is named as a string and resolved through activityClass.
     */
    private static final String SEARCH = "com.evdanix.ai_class.ui.search.SearchClassesActivity";

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppInitManager.getInstance().initAiClass(context);
        // Two titles hold the word in different case, which decides the first test's single match.
        AiClassFrameHelper.getInstance().setClassLists(Arrays.asList(
                bean(1, 11, "Accounting basics"), bean(2, 12, "Tax law"), bean(3, 13, "Advanced accounting")));
        AiClassFrameHelper.getInstance().setClassTopIds(null);
    }

    @After
    public void tearDown() {
        AiClassFrameHelper.getInstance().setClassLists(null);
    }

    @Test
    public void enterFindsTheClassesWhoseTitleHoldsTheWords() throws Exception {
        Activity search = Robolectric.buildActivity(ClassHomeAndCourseTest.activityClass(SEARCH)).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("accounting");
        // A key-down of Enter alone starts the search; no key-up is sent.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rlv_search_classes);
        waitFor(() -> results.getAdapter() != null);
        // contains() is case-sensitive: only "Advanced accounting" matches
        assertEquals(Arrays.asList("Advanced accounting"), titles(results));

        input.setText("Tax");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The second search replaces the first result, so the test waits until the titles change
        // to "Tax law".
        waitFor(() -> titles(results).equals(Arrays.asList("Tax law")));
        assertEquals(Arrays.asList("Tax law"), titles(results));
    }

    @Test
    public void aSearchWordIsShownInTheHistoryOnTheNextOpenUntilCleared() throws Exception {
        Activity search = Robolectric.buildActivity(ClassHomeAndCourseTest.activityClass(SEARCH)).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("Tax");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Finishing the screen makes the next build a fresh instance, which can show only a
        // history that was kept.
        search.finish();

        FragmentActivity again = (FragmentActivity) Robolectric.buildActivity(ClassHomeAndCourseTest.activityClass(SEARCH)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_history).getVisibility());
        assertEquals("Tax", ((TextView) again.findViewById(R.id.tv_search_tag)).getText().toString());
        again.findViewById(R.id.iv_search_his_del).performClick();
        // Runs the main looper so the confirm dialog is attached and has a view before tv_confirm
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.cl_history).getVisibility());
        // A third instance shows the clearing was kept, not only hidden on the open screen.
        Activity later = Robolectric.buildActivity(ClassHomeAndCourseTest.activityClass(SEARCH)).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.cl_history).getVisibility());
    }

    /**
     * Builds a class with id, class-student id and title; every class gets type 1.
     */
    private static ClassListBean bean(int classId, int classStudentId, String title) {
        ClassListBean bean = new ClassListBean();
        bean.setClassId(classId);
        bean.setClassStudentId(classStudentId);
        bean.setClassTypeTitle(title);
        bean.setType(1);
        return bean;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Exact specs of 1080 by 4000 make the list tall enough to bind all three rows, since
        // findViewHolderForAdapterPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_course_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Runs the main looper before each check and treats a RuntimeException from the condition as
     * not ready, such as titles() failing while the list has no adapter; returns quietly after 100
     * tries.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // not there yet
            }
            Thread.sleep(50);
        }
    }
}
