/*
 * Runs the screen where the user types the SMS code sent to the phone number passed in as the
 * "phone" extra. The view collects input, and the presenter sends codes and checks them, answering
 * through callbacks such as sendSucess, codeLoginSucess and singleSignOn. A single CountDownTimer
 * drives the resend label. Its remaining text length also tells whether a voice code may be
 * requested. The page closes after a successful code login or when a LoginSuccessEvent arrives.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import duia.duiaapp.login.core.helper.LoginManager
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.BusHelper as EventBusHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.LoginHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.view.LoginNSendCodeDialog
import duia.duiaapp.login.ui.userlogin.login.presenter.VerifyCodeLoginPresenter

import event.LoginSuccessEvent

import kotlinx.android.synthetic.main.activity_verify_code_login.*

import com.evdanix.tool_core.base.basemvp.MvpView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 验证码登录界面
 */
class VerifyCodeLoginActivity : MvpActivity<VerifyCodeLoginPresenter>(), VerifyCodeLoginView {

    /**
     * Counts taps on the resend label. It starts at 1, so the first tap asks the presenter for a
     * new text code and raises it to 2. Every later tap shows LoginNSendCodeDialog instead.
     */
    var getcodeTimes = 1

    /**
     * Holds at most one running countdown; countDownStart always stops the old one before it
     * replaces it.
     */
    private var mTimer: CountDownTimer? = null

    override fun createPresenter(view: MvpView?): VerifyCodeLoginPresenter {
        return VerifyCodeLoginPresenter(this)
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_verify_code_login
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {

    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // CommonUtils.formatPhone formats the phone extra before it is appended to the hint.
        tv_verify_hint?.text = "短信验证码已发送" + CommonUtils.formatPhone(intent.getStringExtra("phone"))
    }


    override fun initDataAfterView() {
        // The countdown starts as soon as the page opens, so resending stays blocked for the first
        // 60 seconds.
        countDownStart(60)
    }

    override fun getInputCode(): String {
        return et_verify_code?.text.toString()
    }

    override fun getInputPhone(): String {
        // Falls back to an empty string when the extra is missing or the intent is null.
        return intent?.getStringExtra("phone") ?: ""
    }

    override fun onClick(v: View?) {
    }

    override fun initDataBeforeView() {
    }

    override fun initListener() {
        cl_verify_code?.setOnClickListener { CommonUtils.hideKeyboard(this) }
        btn_verity_login?.setOnClickListener { checkCode() }     // 登录
        iv_verify_clean?.setOnClickListener { et_verify_code.setText("") }

        et_verify_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Login is enabled only once at least 6 characters are entered. Deleting back
                    // to 5 disables it again.
                    btn_verity_login?.isEnabled = s.length >= 6
                    iv_verify_clean.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        try {
            // The 200 ms delay gives the view time to attach before it takes focus and the
            // keyboard opens.
            et_verify_code.postDelayed({
                et_verify_code.requestFocus()
                val inputManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et_verify_code, 0)
            }, 200)
        } catch (e: Exception) {
        }

        iv_verify_login_back?.setOnClickListener { finish() }                       //返回
        tv_verify_count_down?.setOnClickListener {    // 验证码倒计时
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
            } else {
                if (getcodeTimes >= 2) {
                    getcodeTimes += 1
                    LoginNSendCodeDialog.getInstance().loginDialogOnClick(object : LoginNSendCodeDialog.LoginDialogClickListener {
                        override fun confirmListener() {
                        }

                        override fun cancelListener() {

                        }

                    }).show(this.supportFragmentManager, "forgetpwd")
                } else {
                    getcodeTimes += 1
                    // The first argument 1 matches the text-code toast in sendSucess.
                    getPresenter().sendVerifyCode(1, 11)
                }
            }
        }
        tv_get_phone_ver?.setOnClickListener {   // 获取语音验证码
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
            } else {
                // The finished label "重新获取" is 4 characters long, while a ticking label such as
                // "重新获取59s" is longer. A voice code is therefore allowed only after the countdown
                // ends.
                if (tv_verify_count_down.text.length <= 4) {
                    // The first argument 2 matches the voice-code toast in sendSucess.
                    getPresenter().sendVerifyCode(2, 11)
                } else {
                    ToastHelper.show("请在验证码倒计时结束后获取")
                }
            }
        }
    }

    /**
     * 登录验证码
     */
    private fun checkCode() {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
        } else {
            getPresenter().verifyCode()
        }
    }

    //倒计时
    private fun countDownStart(downTime: Int) {
        // Stops any earlier timer so that two timers never write to the same label.
        stopTimer()
        // With downTime 60 this gives 60000 ms, with one tick each 1000 ms.
        mTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onFinish() {
                tv_verify_count_down.text = "重新获取"
                tv_verify_count_down.setTextColor(ContextCompat.getColor(ContextHolder.getApplication(), R.color.cl_00c693))
                tv_verify_count_down.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_verify_count_down.setTextColor(ContextCompat.getColor(ContextHolder.getApplication(), R.color.cl_888A8B))
                // Integer division shows whole seconds, so 59500 ms remaining displays as 59s.
                tv_verify_count_down.text = "重新获取${millisUntilFinished / 1000}s"
                tv_verify_count_down.isClickable = false
            }
        }
        mTimer?.start()
    }


    /**
     * Either kind of successful send restarts the full 60-second countdown.
     */
    override fun sendSucess(sendType: Int, verifyCodeType: Int) {
        when (sendType) {
            1 -> ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_sucessToObtainVCode))
            2 -> ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_sucessVoiceCode))
        }
        countDownStart(60)
    }


    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    /**
     * Cancelling alone would leave the label frozen mid-count. Calling onFinish by hand resets it
     * to the clickable "重新获取" state.
     */
    private fun stopTimer() {
        mTimer?.let {
            it.cancel()
            mTimer?.onFinish()
        }
    }


    /**
     * Only state -4 leads anywhere. It opens DeviceVerifyActivity with the mobile number, trimmed
     * and with all spaces removed.
     */
    override fun singleSignOn(state: Int, entity: UserInfoEntity?) {
        if (state == -4) {
            val toIntent = Intent(this, DeviceVerifyActivity::class.java)
            toIntent.putExtra("phone", entity?.mobile?.trim { it <= ' ' }?.replace(" ".toRegex(), ""))
            startActivity(toIntent)
        }
    }

    /**
     * On success it saves the user, records the event and closes the page.
     */
    override fun codeLoginSucess(entity: UserInfoEntity?) {
        try {
            // The mobile number arrives Base64-encoded and is decoded before saving; if decoding
            // throws, nothing is saved and the page stays open.
            val tempMobile = String(Base64.decode(entity?.mobile.toString(), Base64.NO_WRAP))
            entity?.mobile = tempMobile
            ToastHelper.show("登录成功")
            LoginManager.get().saveUserInfo(this, entity)
            LoginHelper.recordEvent("验证码登录成功")
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendError(sendType: Int, state: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Closes this page on the main thread whenever a LoginSuccessEvent is delivered, including
     * logins finished on other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(msg: LoginSuccessEvent?) {
        Log.e("登录", "登录成功之后关闭验证码登录页面")
        finish()
    }

}
