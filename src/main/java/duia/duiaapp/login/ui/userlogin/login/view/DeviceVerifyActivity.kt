/*
 * Runs a device-verification screen where the user types an SMS code for the phone number passed
 * in the launching intent's "phone" extra, then logs in. Button handlers ask DeviceVerifyPresenter
 * to send a code or log in, and the presenter reads the input through getInputCode and
 * getInputPhone. Results come back through the DeviceVerifyView callbacks. One CountDownTimer held
 * in mTimer drives the resend label, and countDownStart stops any earlier timer first so that two
 * countdowns never overlap. The activity also closes itself when a LoginSuccessEvent arrives on
 * the main thread.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.evdanix.tool_core.base.basemvp.MvpView
import duia.duiaapp.login.core.helper.LoginManager
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.VerifyCodeHelper as ToolHelper
import com.evdanix.tool_core.utils.CommonUtils as AppUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.LoginHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.ui.userlogin.login.presenter.DeviceVerifyPresenter
import event.LoginSuccessEvent
import kotlinx.android.synthetic.main.activity_device_verify.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceVerifyActivity : MvpActivity<DeviceVerifyPresenter>(), DeviceVerifyView {
    private var mTimer: CountDownTimer? = null

    private fun countDownStart(downTime: Int) {
        stopTimer()
        val millisInFuture = (downTime * 1000).toLong()
        val countDownInterval = 1000L
        mTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                tv_verify_count_down.apply {
                    setTextColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.cl_888A8B))
                    // Integer division shows whole seconds, so 42500 ms left gives 42s. The label
                    // stays unclickable until onFinish runs.
                    text = "重新获取${millisUntilFinished / 1000}s"
                    isClickable = false
                }
            }

            override fun onFinish() {
                tv_verify_count_down.apply {
                    setTextColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.cl_00c693))
                    text = "重新获取"
                    isClickable = true
                }
            }
        }
        mTimer?.start()
    }

    // Cancels the countdown and resets the resend view to its finished state
    private fun stopTimer() {
        if (mTimer != null) {
            mTimer?.cancel()
            // cancel does not call onFinish, so it is invoked by hand to put the label back into
            // its clickable resend state.
            mTimer?.onFinish()
        }
    }

    override fun getInputCode(): String {
        return et_verify_code.text.toString()
    }

    override fun getInputPhone(): String {
        // Returns an empty string when the extra is absent, so callers never receive null.
        return intent?.getStringExtra("phone") ?: ""
    }

    override fun sendCodeSucess(sendType: Int) {
        // Only types 1 and 2 show a toast. Any other value still saves the phone and restarts the
        // 60-second countdown below.
        when (sendType) {
            1 -> ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode))
            2 -> ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode))
        }
        // The phone and the 60-second countdown are stored through ToolHelper, and then the local
        // timer is started with the same value.
        ToolHelper.savePhone(inputPhone)
        ToolHelper.saveCountDown(60)
        countDownStart(60)
    }

    override fun sendCodeError() {
    }


    override fun changeLoginSucess(loginUserInfo: UserInfoEntity?) {
        // loginUserInfo is handed to LoginManager as it is, even when null, and the screen closes
        // after logging.
        AppUtils.hideSoftInput(this)
        LoginManager.getInstance().login(this, loginUserInfo)
        LoginHelper.log("验证码登录成功")
        finish()
    }

    override fun changeLoginError() {
        ToastHelper.show("登录失败")
    }

    override fun createPresenter(view: MvpView?): DeviceVerifyPresenter {
        return DeviceVerifyPresenter(this)
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_device_verify
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initDataAfterView() {
        // A countdown starts as soon as the screen opens, so resending is blocked for the first 60
        // seconds.
        countDownStart(60)
    }

    override fun initDataBeforeView() {

    }

    override fun onClick(v: View?) {

    }

    override fun initListener() {
        cl_decive_verify?.setOnClickListener {
            AppUtils.hideSoftInput(this)
        }

        tv_verify_count_down.setOnClickListener {
            if (!AppUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            // Type 1 is requested here and matches the first branch of sendCodeSucess.
            presenter.sendCode(1)
        }
        iv_device_verify_back?.setOnClickListener {
            finish()
        }

        // formatPhone receives the raw extra, which may be null, unlike getInputPhone.
        tv_verify_hint?.text = "短信验证码已发送${AppUtils.formatPhone(intent?.getStringExtra("phone"))}"
        btn_verity_login?.setOnClickListener {
            if (!AppUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            presenter.login()
        }
        iv_verify_clean.setOnClickListener {
            et_verify_code.setText("")
        }

        et_verify_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                p0?.apply {
                    // Login is enabled only from six characters up, so five typed digits keep it
                    // disabled. The clear icon shows whenever any text is present.
                    btn_verity_login?.isEnabled = length >= 6
                    iv_verify_clean.visibility = if (length > 0) View.VISIBLE else View.GONE
                }
            }
        })

        tv_get_phone_ver.setOnClickListener {
            // The finished label "重新获取" has four characters, while a running label such as
            // "重新获取59s" is longer. A length above 4 therefore means a countdown is still active,
            // and the type 2 request is refused.
            if (tv_verify_count_down.text.length > 4) {
                ToastHelper.show("请在验证码倒计时结束后获取")
                return@setOnClickListener
            }
            presenter.sendCode(2)
        }
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        btn_verity_login.text = "确定"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(msg: LoginSuccessEvent?) {
        // This guard skips finish when the screen is already closing, for example after
        // changeLoginSucess has called finish.
        if (!isFinishing) {
            finish()
        }

    }

    override fun onBackPressed() {
        // Back simply closes the screen without calling the superclass handling.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer here means no further ticks run after the activity is destroyed.
        stopTimer()
    }
}
