/*
 * Loads public classes through SSXHomeVM for the logged-in user and the stored sku, shows them in
 * HomeLiveAdapter, and checks each row's phase label and what a click on its control does. setUp
 * fixes the API host, environment, context, logged-in user 9 and sku 5, and it registers Books on
 * the default EventBus to catch the SubscribeEvent a booking posts. tearDown undoes the
 * registration, the login and the server.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.event.SubscribeEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The home's public classes: the sku's classes from the server with their phase; an unbooked one is booked for the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveAdapterTest {
    /**
     * Classes 1 to 3 are sku 5 and class 4 is sku 6; class 1 has states 1 and the others 0; user 9
     * has already booked class 2, so class 3 is the only unbooked row.
     */
    private static final String DATA = "{\"public_classes\":["
            + "{\"id\":1,\"skuId\":5,\"title\":\"直播课\",\"states\":1,\"startDate\":\"2026-12-20\",\"startTime\":\"19:30\",\"endTime\":\"21:00\"},"
            + "{\"id\":2,\"skuId\":5,\"title\":\"已约课\",\"states\":0,\"startDate\":\"2026-12-21\",\"startTime\":\"19:30\",\"endTime\":\"21:00\"},"
            + "{\"id\":3,\"skuId\":5,\"title\":\"新课\",\"states\":0,\"startDate\":\"2026-12-22\",\"startTime\":\"20:00\",\"endTime\":\"21:30\"},"
            + "{\"id\":4,\"skuId\":6,\"title\":\"别的sku\",\"states\":0,\"startDate\":\"2026-12-22\",\"startTime\":\"20:00\",\"endTime\":\"21:30\"}],"
            + "\"public_class_bookings\":[{\"classId\":2,\"userId\":9}]}";

    /**
     * Records every SubscribeEvent posted on the default EventBus while it is registered.
     */
    public static class Books {
        final List<SubscribeEvent> events = new ArrayList<>();

        @Subscribe
        public void onClassBook(SubscribeEvent event) {
            events.add(event);
        }
    }

    private ApiStandInServer server;
    private final Books books = new Books();

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        Context context = RuntimeEnvironment.getApplication();
        // the API environment and the context, as the app's Application sets them
        BuildManager.getInstance().setApiEnv("test");
        BuildManager.getInstance().setContext(context);
        // User id 9 is the userId of the booking in DATA.
        LoginManager.getInstance().login(context, new Gson().fromJson("{\"id\":9}", UserInfoEntity.class));
        CommonUtils2.setSkuId(context, 5);
        EventBus.getDefault().register(books);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(books);
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void theSkusClassesShowTheirPhaseAndAnUnbookedOneIsBooked() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<List<PubicClassBean>> loaded = new ArrayList<>();
        new ViewModelProvider(activity).get(SSXHomeVM.class).getPublicClasses(CourseUtils.getUserId())
                .subscribe(loaded::add, e -> { throw new AssertionError(e); });
        // Polls for about five seconds until the first list arrives.
        for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HomeLiveAdapter(activity, loaded.get(0)));
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        // Three rows, because sku 6's class is left out.
        assertEquals(3, list.getChildCount());
        // Row 0 is class 1 with states 1, and row 2 is class 3 with states 0 and no booking, so
        // each gets a different label.
        assertEquals("直播中", ((TextView) list.getChildAt(0).findViewById(R.id.ssx_item_tv_live_state)).getText().toString());
        assertEquals("预约中", ((TextView) list.getChildAt(2).findViewById(R.id.ssx_item_tv_live_state)).getText().toString());

        // The click on booked class 2 posts nothing, and the click on class 3 posts the single
        // event.
        list.getChildAt(1).findViewById(R.id.ssx_item_iv_control).performClick();
        list.getChildAt(2).findViewById(R.id.ssx_item_iv_control).performClick();
        assertEquals(1, books.events.size());
        assertEquals(3, books.events.get(0).getId());
        // The start and end are startDate joined with startTime or endTime plus seconds, so an end
        // time of 21:30 becomes the date followed by 21:30:00.
        assertEquals("2026-12-22 20:00:00", books.events.get(0).getStartTime());
        assertEquals("2026-12-22 21:30:00", books.events.get(0).getEndTime());
    }
}
