package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * Opened after a login whose account lacks a nickname (extras "userId", "jump", "isSetNick"):
 * the user sets one, and the steps after login go on.
 */
public class BindPhoneActivity extends AppCompatActivity implements BindView.IBindSetNick {

    private EditText nickInput;
    private BindSetNickPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nickInput = new EditText(this);
        nickInput.setHint("请设置昵称");
        Button done = new Button(this);
        done.setText("完成");
        layout.addView(nickInput);
        layout.addView(done);
        setContentView(layout);
        presenter = new BindSetNickPresenter(this);
        done.setOnClickListener(v -> presenter.updateUserName());
    }

    @Override
    protected void onDestroy() {
        presenter.removeView();
        super.onDestroy();
    }

    @Override
    public String getInputNick() {
        return nickInput.getText().toString().trim();
    }

    @Override
    public int getUserId() {
        return getIntent().getIntExtra("userId", 0);
    }

    @Override
    public void onError() {
    }

    @Override
    public void updateUserName(String nick) {
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        if (user != null) {
            user.setUsername(nick);
        }
        // binding a phone has no screen here: only an account with a phone goes on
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
