package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPhonePresenter;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthSetPWPresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * Opened after a login whose account lacks a phone or a nickname (extras "userId"; "jump" 2: only
 * the nickname is missing; "isSetNick": the nickname is missing too). An account without a phone
 * binds one with the code sent to it (and a password), through the register page's presenters;
 * then a missing nickname is set, and the steps after login go on with the account.
 */
public class BindPhoneActivity extends AppCompatActivity implements BindView.IBindSetNick,
        AuthView.IAuthPhoneView, AuthView.IAuthSetPw {

    /** A code sent by SMS. */
    private static final int SEND_TYPE_SMS = 1;

    private EditText phoneInput, codeInput, passwordInput, nickInput;
    private BindSetNickPresenter presenter;
    private AuthPhonePresenter phonePresenter;
    private AuthSetPWPresenter setPwPresenter;
    /** The account once its phone is bound. */
    private UserInfoEntity bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (bindsPhone()) {
            phoneInput = input("请输入手机号", InputType.TYPE_CLASS_PHONE);
            Button getCode = new Button(this);
            getCode.setText("获取验证码");
            codeInput = input("请输入验证码", InputType.TYPE_CLASS_NUMBER);
            passwordInput = input("请设置密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            layout.addView(phoneInput);
            layout.addView(getCode);
            layout.addView(codeInput);
            layout.addView(passwordInput);
            getCode.setOnClickListener(v -> phonePresenter.sendCode(SEND_TYPE_SMS));
        }
        if (setsNick()) {
            nickInput = input("请设置昵称", InputType.TYPE_CLASS_TEXT);
            layout.addView(nickInput);
        }
        Button done = new Button(this);
        done.setText("完成");
        layout.addView(done);
        setContentView(layout);
        presenter = new BindSetNickPresenter(this);
        phonePresenter = new AuthPhonePresenter(this);
        setPwPresenter = new AuthSetPWPresenter(this);
        done.setOnClickListener(v -> {
            if (bindsPhone()) {
                setPwPresenter.verifyPw();
            } else {
                presenter.updateUserName();
            }
        });
    }

    private EditText input(String hint, int type) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(type);
        return input;
    }

    /** The account has no phone (jump 2 opens the page for the nickname alone). */
    private boolean bindsPhone() {
        return getIntent().getIntExtra("jump", 0) != 2;
    }

    private boolean setsNick() {
        return !bindsPhone() || getIntent().getBooleanExtra("isSetNick", false);
    }

    @Override
    protected void onDestroy() {
        presenter.removeView();
        phonePresenter.removeView();
        setPwPresenter.removeView();
        super.onDestroy();
    }

    /** The nickname typed here, or the one the account has. */
    @Override
    public String getInputNick() {
        if (nickInput != null) {
            return nickInput.getText().toString().trim();
        }
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    @Override
    public String getInputPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getInputPW() {
        return passwordInput.getText().toString();
    }

    @Override
    public String getInputCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public int getUserId() {
        return bound != null ? bound.getId() : getIntent().getIntExtra("userId", 0);
    }

    @Override
    public void onError() {
    }

    @Override
    public void succeedNick() {
    }

    @Override
    public void repeatNick(String message) {
        nickInput.setError(message);
    }

    @Override
    public void succeedSendCode(String nick, String phone, int type) {
        codeInput.requestFocus();
    }

    /** A phone account of the login: no third-party platform, no avatar. */
    @Override
    public void sucessVerifyPW(String password) {
        setPwPresenter.thirdlogin(null, 0, null);
    }

    /** The phone is bound; a missing nickname is set next. */
    @Override
    public void thirdUserRegisSuccess(UserInfoEntity user) {
        bound = user;
        if (setsNick()) {
            presenter.updateUserName();
        } else {
            goOn(user);
        }
    }

    @Override
    public void updateUserName(String nick) {
        UserInfoEntity user = bound != null ? bound : LoginUserInfoHelper.getInstance().getUserInfo();
        if (user != null) {
            user.setUsername(nick);
        }
        goOn(user);
    }

    /** The account has a phone and a nickname now: the login goes on as for any such account. */
    private void goOn(UserInfoEntity user) {
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            LoginUserInfoManage.getInstance().setUserInfo(this, user);
        }
        finish();
    }

    @Override
    public void failNick(String message) {
        ToastHelper.show(message);
    }
}
