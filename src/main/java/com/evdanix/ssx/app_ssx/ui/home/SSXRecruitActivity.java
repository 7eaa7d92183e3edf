/*
 * Hosts the recruitment screen: it adds RecruitFragment into its root container and handles the
 * back button.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evdanix.recruit.ui.home.RecruitFragment;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.core.helper.UserInfoSyncHelper;

/**
 * Hosts RecruitFragment. After a login event it runs UserInfoSyncHelper.sync().
 */
public class SSXRecruitActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.ssx_activity_recruit;
    }

    /**
     * EventBus registration here is paired with unregister in onDestroy. The fragment is added on
     * every call, with no check for an existing instance.
     */
    @Override
    public void initView() {
        setStatusBarColor(AppResources.Color.ssx_white);
        EventBus.getDefault().register(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(AppResources.Id.fl_recruit_root, new RecruitFragment());
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the bar's back view is handled; it behaves like the system back button.
        if (AppResources.Id.ssx_bar_back == v.getId()) {
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginStateEvent loginEvent) {
        // Only state 1 triggers the sync; other login states are ignored.
        if (1 == loginEvent.getState()) {
            UserInfoSyncHelper.sync(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
