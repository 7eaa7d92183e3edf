/*
 * Builds its form in code and drives two presenters through the AuthView callbacks. The phone
 * presenter checks the nickname and, once it passes, is asked for an SMS code. The password
 * presenter verifies the password and, once that passes, registers through thirdlogin. A user
 * saved after registration closes the page.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPhonePresenter;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthSetPWPresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

/**
 * The register page (extra "scheme": the bundle that travels with it): a nickname and a phone get
 * a code (the nickname is checked first), then the code and a password make the account, and the
 * new user is logged in.
 */
public class RegisterActivity extends AppCompatActivity implements AuthView.IAuthPhoneView, AuthView.IAuthSetPw {

    /** A code sent by SMS. */
    private static final int SEND_TYPE_SMS = 1;

    /**
     * Created in onCreate; the presenters read them through the getters below, so they must exist
     * before any button is clicked.
     */
    private EditText nickInput, phoneInput, codeInput, passwordInput;
    private AuthPhonePresenter phonePresenter;
    private AuthSetPWPresenter setPwPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nickInput = input("请设置昵称", InputType.TYPE_CLASS_TEXT);
        phoneInput = input("请输入手机号", InputType.TYPE_CLASS_PHONE);
        Button getCode = new Button(this);
        getCode.setText("获取验证码");
        codeInput = input("请输入验证码", InputType.TYPE_CLASS_NUMBER);
        // Adding the password variation to the text class hides the typed characters.
        passwordInput = input("请设置密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button register = new Button(this);
        register.setText("注册");
        layout.addView(nickInput);
        layout.addView(phoneInput);
        layout.addView(getCode);
        layout.addView(codeInput);
        layout.addView(passwordInput);
        layout.addView(register);
        setContentView(layout);
        // The presenters get this activity as their view only after every input exists and before
        // any click can reach them.
        phonePresenter = new AuthPhonePresenter(this);
        setPwPresenter = new AuthSetPWPresenter(this);
        getCode.setOnClickListener(v -> phonePresenter.checkNick());
        register.setOnClickListener(v -> setPwPresenter.verifyPw());
    }

    private EditText input(String hint, int type) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(type);
        return input;
    }

    @Override
    protected void onDestroy() {
        // Each presenter built in onCreate has removeView called on it before the activity is
        // destroyed.
        phonePresenter.removeView();
        setPwPresenter.removeView();
        super.onDestroy();
    }

    @Override
    public String getInputNick() {
        // Trimmed, so " abc " is checked as "abc".
        return nickInput.getText().toString().trim();
    }

    @Override
    public String getInputPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getInputPW() {
        // Unlike the other inputs, the password is not trimmed, so leading or trailing spaces are
        // part of it.
        return passwordInput.getText().toString();
    }

    @Override
    public String getInputCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public void onError() {
    }

    @Override
    public void succeedNick() {
        // Reached only after the nickname check passes, so a code is never requested for a
        // rejected nickname.
        phonePresenter.sendCode(SEND_TYPE_SMS);
    }

    @Override
    public void repeatNick(String message) {
        // A taken nickname shows the message as the field's error, and no code is requested.
        nickInput.setError(message);
    }

    @Override
    public void succeedSendCode(String nick, String phone, int type) {
        // Moves the cursor to the code field once a code is on its way.
        codeInput.requestFocus();
    }

    /** A phone account: no third-party platform, no avatar. */
    @Override
    public void sucessVerifyPW(String password) {
        setPwPresenter.thirdlogin(null, 0, null);
    }

    @Override
    public void thirdUserRegisSuccess(UserInfoEntity user) {
        // The new user is saved as the logged-in user before the page closes.
        LoginManager.getInstance().saveUser(this, user);
        finish();
    }
}
