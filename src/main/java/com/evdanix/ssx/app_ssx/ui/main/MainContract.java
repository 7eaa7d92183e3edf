/*
 * attach must come before every other presenter call, since the others use the activity and view
 * it stores, and destroy ends the presenter. The view side only shows sku lists and asks for the
 * calendar permission that the booking flow needs.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import android.app.Activity;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.SubscribeEvent;
import com.evdanix.ssx.lib_common.ssx.event.UnreadRedPointEvent;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The main screen: its view is {@link SSXMainActivity}, its presenter builds the tabs and loads the skus.
 */
public interface MainContract {

    interface View {
        void showSkuList(List<BigMainBean> beanList);

        /**
         * Called by the presenter when a class has been booked while the calendar permission is
         * missing.
         */
        void requestCalendarPermission();
    }

    interface Presenter {
        void attach(Activity activity, View view);

        void initTabs(TabLayout tabLayout);

        void initData();

        void openPersonalCourse();

        /**
         * position is the tab index and page an index inside that tab's pager; only the course tab
         * reacts.
         */
        void selectPage(int position, int page);

        void onTabSelected(int position, TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        int getCurrentTabIndex();

        void switchSku(int sku);

        void loadNotice();

        void checkSkuStatus();

        void refresh();

        void resume();

        void updateRedPoint(UnreadRedPointEvent event);

        void handleClassBook(SubscribeEvent event);

        void addClassToCalendar(SubscribeEvent event, boolean permissionGranted);

        void onBookPaySuccess();

        void onPraiseClick();

        void destroy();
    }
}
