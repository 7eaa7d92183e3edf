/*
 * Builds the settings screen from its layout and sends all three taps through one onClick, chosen
 * by view id. The password and logout entries are shown only when CourseUtils reports a login
 * while the views are set up. Their handlers therefore assume a logged-in user, and the login
 * state is not checked again later while the page is open.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.getpw.LoginUpdatePwdActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * The settings page (route /ssx/user/SSXSettingActivity), opened from the user tab: a logged-in
 * user changes the password (by a code sent to the account's phone) or logs out. The logout ends
 * in the login module, which tells the app's screens (LoginStateEvent 2).
 */
public class SSXSettingActivity extends BaseActivity implements View.OnClickListener {

  @Override
  protected int getLayoutId() {
    return R.layout.ssx_activity_setting;
  }

  @Override
  public void initViews() {
    setStatusBarColor(R.color.ssx_white);
    findViewById(R.id.ssx_bar_back).setOnClickListener(this);
    ((TextView) findViewById(R.id.ss_bar_title)).setText(R.string.ssx_user_settings);
    View changePassword = findViewById(R.id.ssx_tv_setting_change_password);
    View logout = findViewById(R.id.ssx_tv_setting_logout);
    // both act on the logged-in account only
    int visibility = CourseUtils.isLogin() ? View.VISIBLE : View.GONE;
    changePassword.setVisibility(visibility);
    logout.setVisibility(visibility);
    changePassword.setOnClickListener(this);
    logout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ssx_tv_setting_change_password) {
      // The account's mobile number goes to the password page as the "phone" extra. getUserInfo is
      // read without a check, which relies on this entry being visible only when logged in.
      startActivity(new Intent(this, LoginUpdatePwdActivity.class)
          .putExtra("phone", LoginUserInfoHelper.getInstance().getUserInfo().getMobile()));
    } else if (id == R.id.ssx_tv_setting_logout) {
      // Logout is started in the login module, and the page closes at once without waiting for it
      // to finish.
      LoginUserInfoManage.getInstance().loginOut();
      finish();
    } else if (id == R.id.ssx_bar_back) {
      finish();
    }
  }
}
