/*
 * Drives a reset-password screen: the user asks for a verification code for the phone number
 * passed in the "phone" intent extra, types the code and a new password, and submits both through
 * ForgetPasswordPresenter. The presenter calls back into sendSucce, which starts a 60-second
 * resend countdown, and into forgetSuccess, which closes the screen. Two text watchers keep the
 * submit button enabled only while both fields hold enough input. The mTimer field is shared by
 * countDownStart, stopTimer and onDestroy, and at most one countdown is live at a time.
 */
package duia.duiaapp.login.ui.getpw

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.evdanix.tool_core.base.basemvp.MvpView
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.VerifyCodeHelper as LoginCacheHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils as CoreUtils
import countdown.VerifyCountdown as SmsCodeTimer

import duia.duiaapp.login.R
import duia.duiaapp.login.core.view.LoginNSendCodeDialog
import kotlinx.android.synthetic.main.activity_update_pwd.*

/*
 * 重置密码
 * */
class LoginUpdatePwdActivity : MvpActivity<ForgetPasswordPresenter>(), ForgetPasswordView {

    // Null until the first successful send; each new countdown replaces it after stopTimer cancels
    // the old one.
    private var mTimer: CountDownTimer? = null //倒计时
    // Counts resend clicks starting at 1: the first two clicks send directly, and the third and
    // later show LoginNSendCodeDialog instead.
    var getcodeTimes = 1

    // Ticks once per second for downTime seconds. For example, 60 gives 60000 ms, and a tick at
    // 59500 ms left shows "重新获取59s" through integer division.
    private fun countDownStart(downTime: Int) {
        stopTimer()
        mTimer = object : CountDownTimer(
            downTime * 1000.toLong(),
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                tv_update_pwd_count_down.setTextColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.cl_888A8B))
                tv_update_pwd_count_down.text = "重新获取" + millisUntilFinished / 1000 + "s"
                // The label stays unclickable during ticks, so no new request starts until
                // onFinish runs.
                tv_update_pwd_count_down.isClickable = false
            }

            override fun onFinish() {
                tv_update_pwd_count_down.text = "重新获取"
                tv_update_pwd_count_down.setTextColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.cl_00c693))
                tv_update_pwd_count_down.isClickable = true
            }
        }
        mTimer!!.start()
    }


    // Calls onFinish by hand after cancel, because cancel alone does not run it; this restores the
    // label's green colour and makes it clickable again.
    private fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer!!.onFinish()
        }
    }

    override fun createPresenter(view: MvpView?) = ForgetPasswordPresenter(this)

    override fun getCreateViewLayoutId() = R.layout.activity_update_pwd

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initDataBeforeView() {
    }

    override fun initDataAfterView() {
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        tv_update_pwd_count_down.text = "获取验证码"
        // The label is built from the same "phone" extra that getInputPhone later sends with the
        // reset request.
        tv_verify_hint.text = "已绑定手机号" + CoreUtils.maskPhone(intent.getStringExtra("phone"))
        et_update_new_pwd.hint = "请输入新密码"
    }

    override fun initListener() {

        cl_update_pwd?.setOnClickListener {
            CoreUtils.hideSoftInput(this)
        }

        iv_update_pwd_clean.setOnClickListener {
            et_update_pwd_ver.setText("")
        }

        iv_update_new_pwd_clean.setOnClickListener {
            et_update_new_pwd.setText("")
        }

        iv_update_new_pwd_show.setOnClickListener {
            // 144 is InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the exact value the else
            // branch sets. So a field made visible by this listener is hidden on the next click,
            // and any other value makes the password visible.
            if (et_update_new_pwd.inputType == 144) {
                et_update_new_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_not_show_pwd))
            } else {
                et_update_new_pwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
            }
            // Changing inputType can move the cursor, so it is put back at the end of the trimmed
            // text.
            et_update_new_pwd.text.toString().trim { it <= ' ' }.let { it1 ->
                et_update_new_pwd.setSelection(
                    it1.length
                )
            }
        }

        et_update_pwd_ver.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_update_pwd_clean.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                    // The button needs at least 6 code characters and a non-empty new password;
                    // the other watcher checks the same pair from its own side.
                    btn_update_pwd_Done.isEnabled = s.length >= 6 && et_update_new_pwd.text?.length!! >= 1
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        et_update_new_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_update_new_pwd_clean.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                    iv_update_new_pwd_show.setVisibility(if (s.length > 0) View.VISIBLE else View.GONE)
                    btn_update_pwd_Done.isEnabled = s.length > 0 && et_update_pwd_ver.text?.length!! >= 6
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        iv_update_pwd_back?.setOnClickListener {
            finish()
        }

        tv_update_pwd_count_down?.setOnClickListener {
            if (!CoreUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            } else {
                // With the starting value 1, clicks one and two call sendVerifyCode(1), and click
                // three shows the dialog while the counter moves on to 4.
                if (getcodeTimes>=3){
                    getcodeTimes++
                    LoginNSendCodeDialog.getInstance().loginDialogOnClick(LoginDialogOnClick(this)).show(supportFragmentManager, "updatepwd")
                }else{
                    getcodeTimes++
                    presenter.sendVerifyCode(1)
                }
            }
        }

        btn_update_pwd_Done?.setOnClickListener {

            if (!CoreUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
            } else {
                CoreUtils.hideSoftInput(this)
                // Rejects a trimmed password that is empty, shorter than 8 or longer than 20
                // characters, or refused by isPasswordValid. Any of these shows the length toast
                // and sends nothing.
                if (TextUtils.isEmpty(et_update_new_pwd.text.toString().trim()) ||
                    (et_update_new_pwd.text.toString().trim().length < 8 || et_update_new_pwd.text.toString().trim().length > 20 || !CoreUtils.isPasswordValid(
                        et_update_new_pwd.text.toString().trim()
                    ))
                ) {
                    ToastHelper.show(ContextHolder.getContext().resources.getString(R.string.str_duia_d_erronlength))
                    return@setOnClickListener
                }
                // Both inputs are trimmed before sending, matching the length check above.
                presenter.resetPwd(getInputPhone(), et_update_new_pwd.text?.trim().toString(), et_update_pwd_ver.text?.trim().toString())
            }
        }
    }

    override fun forgetSuccess() {
        ToastHelper.show("修改密码成功")
        finish()
    }

    override fun onClick(v: View?) {
    }

    override fun getInputPhone(): String {
        return intent?.getStringExtra("phone") ?: ""
    }

    override fun onError() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running countdown so its callbacks stop after the activity is gone.
        stopTimer()
    }

    override fun sendSucce(phone: String?, sendType: Int) {
        // Type 1 shows the SMS toast and type 2 the voice toast. Any other type shows no toast,
        // but the countdown and saved state below are still applied.
        when (sendType) {
            1 -> ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode))
            2 -> ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode))
        }
        SmsCodeTimer.start(60)
        // Stores the phone and a 60-second countdown in LoginCacheHelper as well as starting
        // SmsCodeTimer, so that state exists beyond this activity's own timer.
        LoginCacheHelper.savePhone(phone)
        LoginCacheHelper.saveCountDown(60)
        countDownStart(60)
    }
}
