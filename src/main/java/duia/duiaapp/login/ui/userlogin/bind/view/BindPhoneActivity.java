/*
 * Builds its form in code from the intent extras: phone and code fields when the account needs a
 * phone, and a nickname field when it needs a nickname. AuthPhonePresenter treats this page as its
 * step 1 view and sends the code. The done button first binds the phone through LoginApi, then
 * BindSetNickPresenter sets the nickname. The bound account then replaces the intent's user id and
 * the stored user, and goOn hands it to the post-login manager before the page finishes.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPhonePresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Opened after a login whose account lacks a phone or a nickname (extras "userId"; "jump" 2: only
 * the nickname is missing; "isSetNick": the nickname is missing too). An account without a phone
 * binds one to itself with the code sent to it (the register page's presenter sends the code);
 * then a missing nickname is set (a refused one can be typed again), and the steps after login go
 * on with the account.
 */
public class BindPhoneActivity extends AppCompatActivity implements BindView.IBindSetNick,
        AuthView.IAuthPhoneView {

    /** A code sent by SMS. */
    private static final int SEND_TYPE_SMS = 1;

    /**
     * Only the fields of the parts shown exist: phoneInput and codeInput stay null when jump is 2,
     * and nickInput stays null when no nickname is set.
     */
    private EditText phoneInput, codeInput, nickInput;
    private BindSetNickPresenter presenter;
    private AuthPhonePresenter phonePresenter;
    /**
     * Holds the bind request; it is disposed in onDestroy together with the page.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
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
            layout.addView(phoneInput);
            layout.addView(getCode);
            layout.addView(codeInput);
            // The presenter reads the phone through getInputPhone and answers in succeedSendCode.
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
        // Both presenters exist before any click, so the code button's listener above, which runs
        // only on a tap, finds phonePresenter set.
        presenter = new BindSetNickPresenter(this);
        phonePresenter = new AuthPhonePresenter(this);
        done.setOnClickListener(v -> {
            // The first tap binds the phone, and once bound is set, later taps only retry the
            // nickname. Example: with jump 0 and isSetNick true, tap 1 binds and phoneBound sends
            // the nickname; a taken nickname leaves bound set, so tap 2 calls updateUserName
            // alone.
            if (bindsPhone() && bound == null) {
                bindPhone();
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
        // Any jump but 2 binds a phone here, including a missing extra, which reads as 0.
        return getIntent().getIntExtra("jump", 0) != 2;
    }

    private boolean setsNick() {
        // Example: jump 2 gives true; jump 0 gives isSetNick, which is false when the extra is
        // absent.
        return !bindsPhone() || getIntent().getBooleanExtra("isSetNick", false);
    }

    @Override
    protected void onDestroy() {
        presenter.removeView();
        phonePresenter.removeView();
        // Disposing the bind request keeps its callback from reaching the finished page.
        requests.clear();
        super.onDestroy();
    }

    /** The nickname typed here, or the one the account has. */
    @Override
    public String getInputNick() {
        if (nickInput != null) {
            return nickInput.getText().toString().trim();
        }
        // With no nickname field, as in a phone-only bind, the stored user's name is sent, so the
        // update keeps it; a missing user or name gives "".
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    @Override
    public String getInputPhone() {
        // phoneInput exists only when bindsPhone() is true, so this expects the phone part to be
        // shown.
        return phoneInput.getText().toString().trim();
    }

    private String getInputCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public int getUserId() {
        // The bound account's id takes precedence over the extra, which defaults to 0 when absent.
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
        // nickInput is set only when setsNick() is true.
        nickInput.setError(message);
    }

    @Override
    public void succeedSendCode(String nick, String phone, int type) {
        // Once the code is sent, the cursor moves to the code field.
        codeInput.requestFocus();
    }

    /** The login's account takes the phone, with the code sent to it. */
    private void bindPhone() {
        requests.add(LoginApi.call(LoginApi.get().bindPhone(getUserId(), getInputPhone(), getInputCode()),
                new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity user) {
                        phoneBound(user);
                    }

                    @Override
                    public void onException(BaseModel model) {
                        ToastHelper.showCenterMessage(model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShortSafe(getString(R.string.str_duia_d_erroinfo));
                    }
                }));
    }

    /** The phone is bound; a missing nickname is set next. */
    private void phoneBound(UserInfoEntity user) {
        // Stored first, so getUserId, updateUserName and a later tap all use the bound account.
        bound = user;
        if (setsNick()) {
            presenter.updateUserName();
        } else {
            goOn(user);
        }
    }

    @Override
    public void updateUserName(String nick) {
        // Takes the bound account if there is one, else the stored login user, and writes the
        // accepted nickname into it before going on.
        UserInfoEntity user = bound != null ? bound : LoginUserInfoHelper.getInstance().getUserInfo();
        if (user != null) {
            user.setUsername(nick);
        }
        goOn(user);
    }

    /** The account has a phone and a nickname now: the login goes on as for any such account. */
    private void goOn(UserInfoEntity user) {
        // Only a user with a mobile is handed on, but the page finishes in every case.
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            LoginUserInfoManage.getInstance().setUserInfo(this, user);
        }
        finish();
    }

    @Override
    public void failNick(String message) {
        // The page stays open, so another nickname can be typed and done tapped again.
        ToastHelper.show(message);
    }
}
