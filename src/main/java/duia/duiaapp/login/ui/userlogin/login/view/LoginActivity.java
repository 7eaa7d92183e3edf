/*
 * Runs on the MvpActivity lifecycle. initDataBeforeView stores the scheme bundle, initView shows
 * skip only when the config allows it, and initDataAfterView prefetches the one-key data to show
 * either the sheet or the phone form. The phone form sends a login code through
 * VerifyCodeLoginPresenter and opens the code page with the phone. The sheet calls back
 * oneKeyLogin or otherLogin. Each shown form and pressed login goes to the config's callback when
 * there is one, and any LoginSuccessEvent on the main thread closes the page.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.chuanglan.shanyan_sdk.OneKeyLoginStandIn;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.basemvp.MvpView;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.ui.userlogin.login.presenter.VerifyCodeLoginPresenter;
import event.LoginSuccessEvent;

/**
 * The login page the app opens (extra "scheme": the bundle that travels with the login). With a
 * SIM it offers the one-key sheet; otherwise, or on "other login", the phone form: a login code is
 * sent and {@link VerifyCodeLoginActivity} takes it; "password login" opens
 * {@link AccountLoginActivity}. The login config's callback hears which form shows and which
 * login is pressed; skipping ("look around") closes the page.
 */
public class LoginActivity extends MvpActivity<VerifyCodeLoginPresenter>
        implements VerifyCodeLoginView, PrivacyLoginListener {

    /** The code type of a login code. */
    private static final int CODE_TYPE_LOGIN = 11;
    /**
     * The fragment tag lets otherLogin find the sheet that initDataAfterView showed.
     */
    private static final String ONE_KEY_TAG = "onekeylogin";

    private EditText phoneInput;
    private ImageView readState;
    /**
     * Starts false each time the page is created, so the agreement must be ticked before a code is
     * sent.
     */
    private boolean isAgreement;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public VerifyCodeLoginPresenter createPresenter(MvpView view) {
        return new VerifyCodeLoginPresenter(this);
    }

    @Override
    public void initDataBeforeView() {
        // opened again from the password page (no extra), the login keeps the bundle it began with
        if (getIntent().hasExtra("scheme")) {
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
        }
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        phoneInput = FBIA(R.id.et_login_phone);
        readState = FBIA(R.id.iv_login_read_state);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        LoginConfig config = LoginManager.getInstance().getConfig();
        // With no config, skip stays hidden.
        FBIA(R.id.tv_login_skip).setVisibility(config != null && config.isSkipEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initDataAfterView() {
        LoginConfig config = LoginManager.getInstance().getConfig();
        // The prefetched info is kept in the static LoginConfig.jsonInfo. A missing config,
        // one-key login turned off, or a null prefetch all leave it null, which means the phone
        // form shows.
        LoginConfig.jsonInfo = config != null && config.isOneKeyLogin() ? OneKeyLoginStandIn.prefetch() : null;
        if (LoginConfig.jsonInfo != null) {
            SYLoginFragmentDialog sheet = new SYLoginFragmentDialog();
            // The sheet gets this page as its login callback.
            sheet.setCustomLoginCallback(this);
            sheet.show(getSupportFragmentManager(), ONE_KEY_TAG);
            stateChanged(LoginConfig.LoginState.ONEKEYLOGIN_SHOW);
        } else {
            stateChanged(LoginConfig.LoginState.CUSTOMLOGIN_SHOW);
        }
    }

    @Override
    public void initListener() {
        FBIA(R.id.iv_login_close).setOnClickListener(this);
        FBIA(R.id.tv_login_skip).setOnClickListener(this);
        FBIA(R.id.btn_login_get_code).setOnClickListener(this);
        FBIA(R.id.tv_login_pwd).setOnClickListener(this);
        readState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_close) {
            finish();
        } else if (id == R.id.tv_login_skip) {
            // Skip reports LOOK_LOOK before finishing, while close only finishes.
            stateChanged(LoginConfig.LoginState.LOOK_LOOK);
            finish();
        } else if (id == R.id.iv_login_read_state) {
            // Each tap flips the agreement flag and swaps the tick icon to match it.
            isAgreement = !isAgreement;
            readState.setImageResource(isAgreement ? R.drawable.v3_0_login_icon_checked : R.drawable.v3_0_login_icon_nochecked);
        } else if (id == R.id.tv_login_pwd) {
            startActivity(new Intent(this, AccountLoginActivity.class));
        } else if (id == R.id.btn_login_get_code) {
            // The click is reported first, so the callback hears it even when there is no network
            // or no agreement and the send stops. Example: with the agreement ticked and a network
            // present, the keyboard hides and an SMS code (1) of type 11 is requested.
            loginClicked(LoginConfig.LoginClick.COMMON_LOGIN_CLICK);
            if (!CommonUtils.hasNetwork()) {
                ToastHelper.show(getString(R.string.toast_d_login_nonetwork));
            } else if (!isAgreement) {
                ToastHelper.show(getString(R.string.str_login_agree_first));
            } else {
                CommonUtils.hideSoftInput(this);
                getPresenter().sendVerifyCode(1, CODE_TYPE_LOGIN);
            }
        }
    }

    @Override
    public String getInputCode() {
        // This page has no code field; the code is typed on VerifyCodeLoginActivity.
        return "";
    }

    @Override
    public String getInputPhone() {
        // All whitespace is removed, e.g. a phone typed with spaces between its digit groups is
        // sent as one run of digits.
        return phoneInput.getText().toString().replaceAll("\\s", "");
    }

    @Override
    public void sendSucess(int sendType, int verifyCodeType) {
        ToastHelper.show(getString(R.string.toast_d_sucessToObtainVCode));
        // The phone goes to the code page as the extra "phone", read again here after the send.
        startActivity(new Intent(this, VerifyCodeLoginActivity.class).putExtra("phone", getInputPhone()));
    }

    /**
     * Code login happens on VerifyCodeLoginActivity, so these code-login callbacks do nothing on
     * this page.
     */
    @Override
    public void singleSignOn(int state, UserInfoEntity entity) {
    }

    @Override
    public void codeLoginSucess(UserInfoEntity entity) {
    }

    @Override
    public void showPrivacyTip() {
        ToastHelper.show(getString(R.string.str_login_agree_first));
    }

    @Override
    public void oneKeyLogin() {
        loginClicked(LoginConfig.LoginClick.ONEKEY_LOGIN_CLICK);
        String token = OneKeyLoginStandIn.getToken();
        // Without a token, the page falls back to the phone form.
        if (token == null) {
            otherLogin();
            return;
        }
        // The fully qualified CommonUtils is the login module's one, used for the device id; the
        // imported one handles the network check and the keyboard.
        LoginApi.call(LoginApi.get().oneKeyLogin(token, duia.duiaapp.login.core.util.CommonUtils.getUniqueID(this)),
                new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        // A success saves the user through LoginManager with this activity and
                        // reports the one-key success.
                        LoginManager.getInstance().saveUser(LoginActivity.this, data);
                        LoginHelper.report("一键登录成功");
                    }

                    @Override
                    public void onException(BaseModel model) {
                        ToastHelper.show(model.getStateInfo());
                        // A refusal shows the server's message and drops to the phone form; a
                        // network error only shows a toast, and the sheet stays up.
                        otherLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_erroinfo));
                    }
                });
    }

    /** Leaves the one-key sheet for the phone form. */
    @Override
    public void otherLogin() {
        DialogFragment sheet = (DialogFragment) getSupportFragmentManager().findFragmentByTag(ONE_KEY_TAG);
        if (sheet != null) {
            // dismissAllowingStateLoss lets this run even after the activity's state has been
            // saved, e.g. when a callback arrives while the page is in the background.
            sheet.dismissAllowingStateLoss();
        }
        // This is reported even when no sheet was found, because the phone form is what shows now.
        stateChanged(LoginConfig.LoginState.CUSTOMLOGIN_SHOW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Any login success, including LoginInSuccessMsg, which extends LoginSuccessEvent, closes
        // this page on the main thread.
        finish();
    }

    private void stateChanged(LoginConfig.LoginState state) {
        LoginConfig config = LoginManager.getInstance().getConfig();
        // The config and its callback are both optional; without them nothing is reported.
        if (config != null && config.getCallback() != null) {
            config.getCallback().onStateChanged(state);
        }
    }

    private void loginClicked(LoginConfig.LoginClick click) {
        LoginConfig config = LoginManager.getInstance().getConfig();
        if (config != null && config.getCallback() != null) {
            config.getCallback().onLoginClick(click);
        }
    }
}
