/*
 * Builds a HomeNewHeadView inside a bare FragmentActivity and gives it a two-entry sku list parsed
 * by Gson. It then checks the header's label and the popup that the switch view opens. The first
 * test registers Picks on the default EventBus, so checking a RadioButton in the popup's
 * FlowLayout leaves a recorded SkuSelectEvent. The second test shows that a click before any list
 * is set opens no popup, and that the label follows the sku id stored through CommonUtils2.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.SkuSelectEvent;
import com.evdanix.ssx.lib_common.ui.widget.FlowLayout;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home's sku header: it names the stored sku, and a pick in its popup is posted for the home. */
@RunWith(RobolectricTestRunner.class)
public class HomeSkuHeaderTest {
    /**
     * The entry at index 1 (sku 12) is the one both tests expect to see named. The first test
     * checks the popup child at that same index.
     */
    private static final List<BigMainBean> SKUS = new Gson().fromJson(
            "[{\"id\":1,\"sku\":11,\"skuName\":\"会计\"},{\"id\":2,\"sku\":12,\"skuName\":\"教师\"}]",
            new TypeToken<List<BigMainBean>>() { }.getType());

    public static class Picks {
        final List<SkuSelectEvent> events = new ArrayList<>();

        @Subscribe
        public void onSkuSelect(SkuSelectEvent event) {
            events.add(event);
        }
    }

    private final Picks picks = new Picks();

    @After
    public void tearDown() {
        // The default bus is process-wide, so without this picks would keep collecting events
        // posted by later tests.
        EventBus.getDefault().unregister(picks);
    }

    private HomeNewHeadView header() {
        // setup() takes the activity through create, start and resume, so the header is in a
        // resumed activity's content view before any click.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNewHeadView header = new HomeNewHeadView(activity);
        activity.setContentView(header);
        return header;
    }

    @Test
    public void pickingASkuInThePopupPostsItAndNamesIt() {
        EventBus.getDefault().register(picks);
        HomeNewHeadView header = header();
        header.setSkuList(SKUS);
        header.findViewById(R.id.lv_sku_switch).performClick();
        // Robolectric keeps the popups shown through the application's shadow. The latest one is
        // the popup the switch click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        FlowLayout subjects = popup.getContentView().findViewById(R.id.ssx_fl_subjects);
        assertEquals(2, subjects.getChildCount());
        ((RadioButton) subjects.getChildAt(1)).setChecked(true);
        // Runs the main-looper tasks queued by the check, so the event post, the popup's dismissal
        // and the label change have all happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picks.events.size());
        assertEquals(2, picks.events.get(0).getType());
        assertEquals(12, picks.events.get(0).getSkuInfo().getSku());
        assertFalse(popup.isShowing());
        assertEquals("教师", ((TextView) header.findViewById(R.id.tv_sku)).getText().toString());
    }

    @Test
    public void theStoredSkuIsNamedAndAnEmptyListOpensNothing() {
        HomeNewHeadView header = header();
        header.findViewById(R.id.lv_sku_switch).performClick();
        // The environment is fresh, so null here means the click with no sku list opened no popup
        // at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The stored id is 12, not the first entry's 11. The label showing the second entry's name
        // proves that setSkuList looks up the stored sku rather than taking the list's head.
        CommonUtils2.setSkuId(header.getContext(), 12);
        header.setSkuList(SKUS);
        assertEquals("教师", ((TextView) header.findViewById(R.id.tv_sku)).getText().toString());
    }
}
