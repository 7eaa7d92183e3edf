/*
 * Drives the second step of resetting a forgotten password, where the user types the SMS code and
 * a new password for the phone number passed in the intent extra "phone". Two text watchers keep
 * the submit button enabled only while the code has at least 6 characters and the password is
 * non-empty. A click then checks the network and the password rules before handing phone, password
 * and code to the presenter. The presenter reports back through sendSucce, which restarts the
 * resend countdowns, and forgetSuccess, which posts an event and closes the screen. The single
 * mTimer field is shared by countDownStart, stopTimer and onDestroy.
 */
package duia.duiaapp.login.ui.getpw

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evdanix.tool_core.base.basemvp.MvpView
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.BusHelper as EventBusHelper
import com.evdanix.tool_core.helper.VerifyCodeHelper as SmsHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.core.view.LoginNSendCodeDialog
import kotlinx.android.synthetic.main.activity_forget_password_done.*
import countdown.VerifyCountdown as CodeCountdown

/**
 * 重置密码（忘记密码---->重置密码【短信验证】）
 */
class LoginForgetPasswordDoneActivity : MvpActivity<ForgetPasswordPresenter>(),
    ForgetPasswordView {
    /**
     * Counts resend taps starting at 1: the first tap sends an SMS directly and raises it to 2,
     * and every later tap opens LoginNSendCodeDialog instead.
     */
    var getcodeTimes = 1


    override fun onError() {
    }


    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_forget_password_done
    }


    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initDataBeforeView() {
    }

    override fun initDataAfterView() {
        // Locks the resend link for 60 seconds from the moment the screen opens, in line with the
        // "code already sent" hint set in findView.
        countDownStart(60)
    }

    override fun initListener() {
        // 点击外部，隐藏键盘
        findViewById<ConstraintLayout>(R.id.cl_forget_pwd_done)?.setOnClickListener { CommonUtils.hideKeyboard(this@LoginForgetPasswordDoneActivity) }

        // 返回按钮
        findViewById<AppCompatImageView>(R.id.iv_forget_pwd_done_back)?.setOnClickListener { finish() }


        // 重置密码按钮，点击事件
        findViewById<AppCompatButton>(R.id.btn_update_pwd_Done)?.setOnClickListener {
            // The network check comes before password validation, so offline users see only the
            // no-network toast.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.show(
                    ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork)
                )
                return@setOnClickListener
            }
            CommonUtils.hideKeyboard(this@LoginForgetPasswordDoneActivity)
            // The trimmed password must be 8 to 20 characters and pass isPasswordValid. Only the
            // check trims; the untrimmed text is what gets submitted, so "  abcdefgh" passes and
            // is sent with its leading spaces.
            if (TextUtils.isEmpty(et_update_new_pwd.text.toString().trim()) || et_update_new_pwd.text.toString()
                    .trim().length < 8 || et_update_new_pwd.text.toString()
                    .trim().length > 20 || !CommonUtils.isPasswordValid(
                    et_update_new_pwd.text.toString().trim()
                )
            ) {
                ToastHelper.show(ContextHolder.getContext().resources.getString(R.string.str_duia_d_erronlength))
                return@setOnClickListener
            } else {
                presenter.resetPassword(
                    getInputPhone(),
                    et_update_new_pwd.text.toString(),
                    et_update_pwd_ver.text.toString()
                )
            }
        }

        iv_update_pwd_clean.setOnClickListener { et_update_pwd_ver.setText("") }
        iv_update_new_pwd_clean.setOnClickListener { et_update_new_pwd.setText("") }
        iv_update_new_pwd_show.setOnClickListener {
            // Switches between visible and masked input. The visible branch sets only the
            // variation flag, so later taps compare equal to it and alternate from then on.
            if (et_update_new_pwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                et_update_new_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_not_show_pwd))
            } else {
                et_update_new_pwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
            }
            // Finds the span left after dropping leading and trailing characters at or below 0x20,
            // scanning in from the start and then in from the end.
            var startPointselect: Int
            var endPointselect: Int
            val strselect: String = et_update_new_pwd.text.toString()
            var isModifyStart = true
            startPointselect = 0
            endPointselect = strselect.length - 1
            while (startPointselect <= endPointselect) {
                val currentCharselect = if (isModifyStart) startPointselect else endPointselect
                val StrChar = strselect[currentCharselect]
                val isNeedpd0 = StrChar.toInt() <= 0x20
                if (isModifyStart) {
                    if (isNeedpd0) startPointselect++ else isModifyStart = false
                } else {
                    if (isNeedpd0) endPointselect-- else break
                }
            }
            // Puts the cursor at an offset equal to the trimmed length, not at the text end. For "
            // ab " the start is 2 and the end is 3, so the length is 2 and the cursor lands before
            // 'a'. For empty text the end is -1, the loop never runs, and the cursor goes to 0.
            et_update_new_pwd.setSelection(
                strselect.subSequence(
                    startPointselect,
                    endPointselect + 1
                ).toString().length
            )
        }
        et_update_pwd_ver.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_update_pwd_clean.visibility =
                        if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    // Mirrors the rule in the password watcher, so whichever field changed last
                    // sets the button state. The 8-to-20 rule is checked only on click.
                    btn_update_pwd_Done.isEnabled =
                        s.length >= 6 && et_update_new_pwd.text?.length!! >= 1
                }
            }

        })
        // Opens the keyboard on the code field 200 ms later through the view's message queue. Any
        // exception is swallowed, so a failure only means no keyboard appears.
        try {
            et_update_pwd_ver.postDelayed({
                (this@LoginForgetPasswordDoneActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).showSoftInput(et_update_pwd_ver, 0)
            }, 200)
        } catch (_: Exception) {
        }

        et_update_new_pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_update_new_pwd_clean.visibility =
                        if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    iv_update_new_pwd_show.visibility =
                        if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    btn_update_pwd_Done.isEnabled =
                        s.isNotEmpty() && et_update_pwd_ver.text?.length!! >= 6
                }

            }

        })

        tv_update_pwd_count_down.setOnClickListener{
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            // From the second tap onward, the code is requested through the dialog and its
            // SendCodeListener rather than presenter.sendCode.
            if (getcodeTimes >= 2) {
                getcodeTimes += 1
                LoginNSendCodeDialog.getInstance().loginDialogOnClick(SendCodeListener(this))
                    .show(supportFragmentManager, "forgetpwd")
            } else {
                getcodeTimes += 1
                presenter.sendCode(1)
            }
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * 短信获取验证码发送成功回调
     */
    override fun sendSucce(phone: String?, sendType: Int) {
        // Type 1 is a normal SMS and type 2 a voice code. Any other value shows no toast but still
        // restarts all three countdowns below.
        when (sendType) {
            1 //普通短信成功
            -> ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode))
            2 //语音验证码成功
            -> ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode))
        }
        // Starts the shared CodeCountdown and SmsHelper countdowns alongside this screen's own
        // timer, and saves the phone that received the code.
        CodeCountdown.start(60)
        SmsHelper.savePhone(phone)
        SmsHelper.startCountdown(60)
        countDownStart(60)
    }


    /**
     * 短信重置密码成功回调
     */
    override fun forgetSuccess() {
        ToastHelper.show("修改密码成功")
        // Posts ForgetSuccessEvent through the bus before finishing, so subscribers learn of the
        // reset while this screen closes.
        EventBusHelper.post(ForgetSuccessEvent())
        finish()
    }

    override fun createPresenter(view: MvpView?): ForgetPasswordPresenter {
        return ForgetPasswordPresenter(this)
    }

    /**
     * Holds the only countdown driving tv_update_pwd_count_down. It is replaced on each start and
     * never reset to null.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * 倒计时开始
     */
    private fun countDownStart(downTime: Int) {
        // Cancels any running timer first, so two timers never write to the label at once.
        stopTimer()
        // For 60 seconds this is 60000 ms ticking every 1000 ms. Integer division truncates, so
        // 59,998 ms left shows "重新获取59s".
        mTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_update_pwd_count_down.setTextColor(
                    ContextCompat.getColor(
                        ContextHolder.getContext(), R.color.cl_888A8B
                    )
                )
                tv_update_pwd_count_down.text = "重新获取" + millisUntilFinished / 1000 + "s"
                tv_update_pwd_count_down.isClickable = false
            }

            // Restores the plain label and accent colour and makes the link clickable again so a
            // new code can be requested.
            override fun onFinish() {
               tv_update_pwd_count_down.text = "重新获取"
               tv_update_pwd_count_down
                    .setTextColor(
                        ContextCompat.getColor(
                            ContextHolder.getContext(),
                            R.color.cl_00c693
                        )
                    )
                tv_update_pwd_count_down.isClickable = true
            }
        }
        mTimer!!.start()
    }

    /**
     * 倒计时关闭
     */
    private fun stopTimer() {
       // Cancels the timer and then calls onFinish directly, so the label returns to its clickable
       // state right away. In countDownStart the new timer's ticks overwrite that state at once.
       // Because mTimer stays set, every later call runs onFinish again.
       if (mTimer != null) {
			if (mTimer != null) mTimer!!.cancel()
            if (mTimer != null) mTimer!!.onFinish()
        }
    }

    override fun getInputPhone(): String {
        // Returns an empty string when the extra is missing, and that empty phone is passed on to
        // resetPassword.
        return intent?.getStringExtra("phone") ?: ""
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        // Shows the masked form of the intent phone after the sent-code message.
        findViewById<AppCompatTextView>(R.id.tv_forget_pwd_hint)?.text =
            "短信验证码已发送" + CommonUtils.maskPhone(intent.getStringExtra("phone"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so no further ticks update the views once the screen is gone.
        stopTimer()
    }
}
