/*
 * Builds the service tiles from a status bean parsed with Gson and runs a tile's execute, catching
 * what it posts on the default EventBus. setUp initializes the class module and registers the
 * collector; tearDown unregisters it so no stale subscriber sees another test's posts. A
 * MyServiceEvent is recorded by its action and a ServicePastEvent as "past", so assertions read
 * the collector's list in posting order.
 */
package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.DropoutNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.MyServiceUtilsNew;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The class home's service grid: which tiles the server's status leaves, and what a tile does when tapped. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGridTest {

    /**
     * One entry per event, mixing action values and the marker "past", so an index in an assertion
     * is the posting order across the whole test.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(MyServiceEvent e) {
            got.add(e.action);
        }

        @Subscribe
        public void on(ServicePastEvent e) {
            got.add("past");
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() {
        AppInitManager.getInstance().initAiClass(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private static List<String> aliases(List<AbsServiceNew> list) {
        List<String> names = new ArrayList<>();
        for (AbsServiceNew s : list) {
            names.add(s.getAlias());
        }
        return names;
    }

    /**
     * Returns the first DropoutNew in the list and fails with an AssertionError when the grid has
     * none, so a hidden dropout tile fails here rather than with a null.
     */
    private static DropoutNew dropout(List<AbsServiceNew> list) {
        for (AbsServiceNew s : list) {
            if (s instanceof DropoutNew) {
                return (DropoutNew) s;
            }
        }
        throw new AssertionError("no dropout tile");
    }

    @Test
    public void serverHideListAndStatusShapeTheGrid() {
        ClassServiceAndStatusBean api = new Gson().fromJson(
                "{\"hide\":[\"change\",\"Rebuild\"],\"dropout\":1,\"classDropOutStatus\":0,\"dropoutReason\":\"\"}",
                ClassServiceAndStatusBean.class);
        ClassListBean cls = new ClassListBean();
        List<AbsServiceNew> list = MyServiceUtilsNew.getServicesFromApi(api, cls);
        // exact aliases only; the app's host has no points for this sku and no device check
        assertEquals("[class_notice, rebuild, queryResult, dropout, close_class, consult]", aliases(list).toString());

        // With dropout 1 and classDropOutStatus 0 the tile is open with status 0, so execute posts
        // a MyServiceEvent whose action is checked next.
        dropout(list).execute(null);
        assertEquals(6684688, events.got.get(0));

        // The same status with class type 6 makes the dropout tile post a ServicePastEvent
        // instead, recorded as the list's second entry.
        cls.type = 6;
        dropout(MyServiceUtilsNew.getServicesFromApi(api, cls)).execute(null);
        assertEquals("past", events.got.get(1));
    }

    @Test
    public void closedOrPendingDropoutOnlyShowsItsReason() {
        // A tile left with its defaults is not open, so execute only toasts the reason set on it.
        DropoutNew closed = new DropoutNew();
        closed.setReason("not in your period");
        closed.execute(null);
        assertEquals("not in your period", ShadowToast.getTextOfLatestToast());

        DropoutNew pending = new DropoutNew();
        pending.setIsOpen(1);
        pending.setStatus(1);
        pending.setReason("under review");
        pending.execute(null);
        assertEquals("under review", ShadowToast.getTextOfLatestToast());

        // Open with status 3 is neither closed nor pending, so execute posts the same action as
        // the open tile and never the past event.
        DropoutNew rejected = new DropoutNew();
        rejected.setIsOpen(1);
        rejected.setStatus(3);
        rejected.execute(null);
        assertTrue(events.got.contains(6684688));
        assertFalse(events.got.contains("past"));
    }
}
