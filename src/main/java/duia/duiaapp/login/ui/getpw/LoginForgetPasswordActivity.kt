/*
 * Drives the phone-entry step of password recovery. While the user types, the phone field is
 * reformatted into 3-4-4 digit groups separated by spaces, and the verify-code button is enabled
 * once the text reaches 13 characters. Tapping the button checks the network first. It then either
 * asks the presenter to send a code or, if a countdown for the same phone is still running, only
 * re-syncs VerifyCodeHelper and shows a toast. On sendSucce, the countdown and last-sent phone are
 * recorded before the next screen opens with the space-free phone, and the screen closes on back,
 * forgetSuccess or a ForgetSuccessEvent.
 */
package duia.duiaapp.login.ui.getpw

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evdanix.tool_core.base.basemvp.MvpView

import countdown.VerifyCountdown

import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.VerifyCodeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils

import duia.duiaapp.login.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginForgetPasswordActivity : MvpActivity<ForgetPasswordPresenter>(), ForgetPasswordView {

    override fun onClick(view: View?) {
    }

    override fun onError() {
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        val ll_verify_read_hint = findViewById<LinearLayout>(R.id.ll_verify_read_hint)
        ll_verify_read_hint?.let {
            // The hint row is hidden only if the layout contains it; a missing view is skipped.
            ll_verify_read_hint.visibility = View.GONE
        }
    }

    override fun initListener() {
        findViewById<ConstraintLayout>(R.id.cl_forget_pwd)?.let { layout ->
            layout.setOnClickListener {
                // Tapping anywhere on the background dismisses the keyboard.
                CommonUtils.hideSoftInput(this)
            }
        }
        findViewById<AppCompatButton>(R.id.btn_get_verify_code)?.let { button ->
            button.setOnClickListener {
                CommonUtils.hideSoftInput(this)
                if (!CommonUtils.hasNetwork()) {
                    ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                    return@setOnClickListener
                }
                // A new code is requested when the countdown has run out, no phone was recorded,
                // or the phone typed (without its spaces) differs from the recorded phone. Otherwise the helper is re-synced
                // to the seconds still left.
                if (VerifyCountdown.getRemainingSeconds() <= 0 ||
                    VerifyCodeHelper.getLastSendPhone() == null || TextUtils.isEmpty(VerifyCodeHelper.getLastSendPhone())
                    || getInputPhone() != VerifyCodeHelper.getLastSendPhone()
                ) {
                    // The value 1 is the same send type that sendSucce maps to the text-code
                    // toast.
                    presenter.sendVerifyCode(1)
                } else {
                    VerifyCodeHelper.setCountdown(VerifyCountdown.getRemainingSeconds())
                    ToastHelper.show("你发送的过于频繁了请稍后重试")
                }
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_forget_pw)?.let { back ->
            back.setOnClickListener {
                finish()
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_phone_clean)?.let { clean ->
            clean.setOnClickListener {
                findViewById<AppCompatEditText>(R.id.et_phone).setText("")
            }
        }
        // Formats the phone number as "xxx xxxx xxxx" while typing
        findViewById<AppCompatEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {

            // Length of the text as of the previous onTextChanged call; comparing against it
            // separates growing edits from shrinking ones.
            var lastSLength: Int = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) return
                val sb = StringBuilder()
                val flag = lastSLength < s.length
                lastSLength = s.length
                //增加
                if (flag) {
                    // Rebuilds the text, keeping spaces only at positions 3 and 8 and inserting
                    // one whenever the builder reaches 4 or 9 characters with a digit last. For
                    // example, typing '4' after '123' makes sb '1234', then a space goes before
                    // the last char, giving '123 4'.
                    for (i in s.indices) {
                        if (i != 3 && i != 8 && s[i] == ' ') {
                            continue
                        } else {
                            sb.append(s[i])
                            if (sb.length == 4 || sb.length == 9) {
                                val c = sb[sb.length - 1]
                                if (c != ' ') {
                                    sb.insert(sb.length - 1, ' ')//在容器的倒数第一个位置添加空格
                                }
                            }
                        }
                    }
                    // The setText below re-enters this listener. Because lastSLength is already
                    // updated, the rebuilt text then equals s and this return stops the recursion.
                    if (sb.toString() == s.toString()) return
                    //添加或删除一个 set
                    var index = start + 1
                    if (start < sb.length && sb[start] == ' ') {
                        if (before == 0) {//添加
                            index++
                        } else {//删除
                            index--
                        }
                    } else {//sb[start] != ' '
                        if (before == 1) {//删除
                            index--
                        }
                    }
                    findViewById<AppCompatEditText>(R.id.et_phone).setText(sb.toString())
                    // Clamped so the cursor never passes the end of the reformatted text.
                    findViewById<AppCompatEditText>(R.id.et_phone).setSelection(index.coerceAtMost(sb.length))
                } else {//删除
                    // If shrinking leaves a trailing separator, for example '123 4' backspaced to
                    // '123 ', the space is dropped, leaving '123' with the cursor at 3.
                    if (s[s.length - 1] == ' ') {
                        findViewById<AppCompatEditText>(R.id.et_phone).setText(StringBuilder(s.subSequence(0, s.length - 1)).toString())
                        findViewById<AppCompatEditText>(R.id.et_phone).setSelection(s.length - 1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // 13 is 11 digits plus the two inserted spaces.
                    findViewById<AppCompatButton>(R.id.btn_get_verify_code)?.isEnabled = s.length >= 13
                    findViewById<AppCompatImageView>(R.id.iv_phone_clean).visibility = if (s.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        })
    }

    override fun initDataBeforeView() {
    }

    override fun initDataAfterView() {
    }

    override fun createPresenter(view: MvpView?): ForgetPasswordPresenter {
        return ForgetPasswordPresenter(this)
    }

    override fun sendSucce(phone: String?, sendType: Int) {
        // Only send types 1 and 2 show a toast; any other value skips the toast but still starts
        // the countdown and opens the next screen.
        when (sendType) {
            1 -> ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_sucessToObtainVCode))
            2 -> ToastHelper.show(ContextHolder.getApplication().getString(R.string.toast_d_sucessVoiceCode))
        }

        // The countdown and last-sent phone recorded here are what the click handler checks before
        // allowing another request for the same number.
        VerifyCountdown.start(60)
        VerifyCodeHelper.setLastSendPhone(phone)
        VerifyCodeHelper.setCountdown(60)
        val intent = Intent(this@LoginForgetPasswordActivity, LoginForgetPasswordDoneActivity::class.java)
        val phone: String?
        phone = findViewById<AppCompatEditText>(R.id.et_phone)?.text.toString().replace("\\s".toRegex(), "")
        startActivity(intent.putExtra("phone", phone))
    }

    override fun forgetSuccess() {
        finish()
    }

    override fun getInputPhone(): String {
        // Strips the formatting spaces so the value can be compared with the stored last-sent
        // phone.
        var phone = findViewById<AppCompatEditText>(R.id.et_phone).text.toString()
        phone = phone.replace("\\s".toRegex(), "")
        return phone
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveSucuss(retrieveSucussEvent: ForgetSuccessEvent) {
        finish()
    }
}
