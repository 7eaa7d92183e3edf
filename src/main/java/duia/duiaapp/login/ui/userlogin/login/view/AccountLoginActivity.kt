/*
 * Password login screen. The phone field formats its digits into 3-4-4 groups as the user types,
 * and the login button enables once both fields look long enough. Tapping login checks for a
 * network and for the agreement flag, showing a privacy dialog while it is unset, then hands off
 * to AccountLoginPresenter. getInputAccount and getInputPw supply the inputs, with spaces removed
 * from the phone. Results come back through loginError, LoginSucce and singleSignOn; loginError
 * counts today's failures in shared preferences, and login asks for a security check once that
 * count reaches five.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.DelayHelper
import com.evdanix.tool_core.helper.BusHelper as EventBusHelper
import com.evdanix.tool_core.helper.TimeUtils2 as TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateUtils2 as DateUtils
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.EnvConfig
import duia.duiaapp.login.core.helper.LoginHelper
import duia.duiaapp.login.core.helper.SecurityCheckHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.view.LoginPrivacyDialog
import duia.duiaapp.login.core.view.NormalWebViewActivity
import duia.duiaapp.login.ui.getpw.LoginForgetPasswordActivity
import duia.duiaapp.login.ui.userlogin.login.presenter.AccountLoginPresenter
import event.LoginSuccessEvent
import kotlinx.android.synthetic.main.activity_login_account.*
import duia.duiaapp.login.core.helper.LoginManager
import com.evdanix.tool_core.base.basemvp.MvpView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evdanix.library.utils.SpUtils as SpHelper

/**
 * 账号密码登录
 */
class AccountLoginActivity : MvpActivity<AccountLoginPresenter>(), AccountLoginView {

    /**
     * Agreement flag, flipped by the checkbox icon and its hint text and set true when the privacy
     * dialog is accepted; while false, tapping login shows that dialog instead of logging in.
     */
    var isAgreement = false
    /**
     * Phone field length after the last onTextChanged pass, used to tell typing (longer) from
     * deleting (same or shorter); empty text returns early without updating it, so it must be
     * reset to 0 whenever the field is cleared.
     */
    var lastSLength = 0

    /**
     * Closes this page whenever a LoginSuccessEvent reaches it on the main thread, whichever
     * screen posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(msg: LoginSuccessEvent?) {
        Log.e("登录", "登录成功之后关闭账户密码登录页面")
        finish()
    }

    override fun onClick(v: View?) {
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_login_account
    }

    override fun createPresenter(view: MvpView?): AccountLoginPresenter {
        return AccountLoginPresenter(this)
    }

    override fun initDataBeforeView() {
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initDataAfterView() {
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        cl_account_login?.setOnClickListener {
            CommonUtils.hideSoftInput(this)
        }
        tv_forget_pw?.setOnClickListener {
            startActivity(Intent(this, LoginForgetPasswordActivity::class.java))
        }

        iv_account_login_back?.setOnClickListener {
            finish()
        }
        tv_account_changing_mode?.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        iv_account_phone_clean?.setOnClickListener {
            // Reset before clearing: onTextChanged skips empty text, so a stale length would make
            // the next typed digit look like a deletion.
            lastSLength = 0
            et_accont_phone.setText("")
        }
        iv_account_pwd_clean?.setOnClickListener {
            et_account_pwd.setText("")
        }
        iv_account_pwd_show?.setOnClickListener {
            // Toggles between the two password input types and swaps the eye icon to match, then
            // places the cursor at the end of the trimmed text.
            if (et_account_pwd.inputType == 145) {
                et_account_pwd.inputType = 129
                iv_account_pwd_show.setImageDrawable(
                    getDrawable(
                        R.drawable.login_not_show_pwd
                    )
                )
            } else {
                et_account_pwd.inputType = 145
                iv_account_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
            }
            et_account_pwd.setSelection(et_account_pwd.text.toString().trim { it <= ' ' }.length)
        }
        btn_login_pwd?.setOnClickListener {
            // Without a network the attempt stops here with a toast, before the agreement check or
            // any dialog.
            if(!CommonUtils.hasNetwork()){
                ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            if (isAgreement) {
                login()
            } else {
                // Agreeing in this dialog marks the checkbox and goes straight into login;
                // declining leaves everything unchanged.
                val instance: LoginPrivacyDialog? = LoginPrivacyDialog.getInstance(
                    "同意并登录",
                    "不同意"
                )
                val privacyCallBack: BaseDialogHelper? = instance?.setPrivacyCallBack(
                    object :
                        PrivacyAgreeCallback {
                        override fun agreeLogin() {
                            isAgreement = true
                            iv_account_read_state?.setImageDrawable(getDrawable(R.drawable.v3_0_login_icon_checked))
                            login()
                        }

                        override fun unagree() {

                        }

                    })
                privacyCallBack?.show(supportFragmentManager, "loginprivacy")
            }
        }
        et_account_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Password watcher's rule: at least one character and a formatted phone of at
                    // least 13 characters, which is 11 digits plus the two spaces of the 3-4-4
                    // grouping.
                    btn_login_pwd?.isEnabled = s.length >= 1 && et_accont_phone.text!!.length >= 13
                    iv_account_pwd_clean.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                    iv_account_pwd_show.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_accont_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    iv_account_phone_clean.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                    // Phone watcher's rule: at least 11 digits once whitespace is stripped, and a
                    // password of at least 6 characters; each watcher sets the button from its own
                    // rule, so the field edited last decides.
                    btn_login_pwd?.isEnabled = if(s.toString().replace( "\\s".toRegex(), "" ).length>=11){
                        if (et_account_pwd.text!!.length >= 6) true else false
                    }else{
                        false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) return
                val builder = StringBuilder()
                // 输入时按 3-4-4 的格式插入空格
                if (lastSLength < s.length) {
                    // Rebuilds the text, keeping spaces only at positions 3 and 8 and inserting
                    // one before the 4th or 9th character when it is not a space. Typing 1 after
                    // 138 gives s = 1381: at i = 3 the builder reaches 1381, length 4, so a space
                    // goes in before the last digit, giving 138 1.
                    for (i in s.indices) {
                        if (i == 3 || i == 8 || s[i] != ' ') {
                            builder.append(s[i])
                        }
                        if (builder.length == 4 && builder[builder.length - 1] != ' ') {
                            builder.insert(builder.length - 1, ' ')
                        } else if (builder.length == 9 && builder[builder.length - 1] != ' ') {
                            builder.insert(builder.length - 1, ' ')
                        }
                    }
                    // Recorded before the early return so the re-entrant call triggered by setText
                    // sees the new length; that call rebuilds identical text, and the equality
                    // check ends the recursion.
                    lastSLength = s.length
                    if (builder.toString() == s.toString()) return
                    // Cursor placement: in the example start is 3 and builder[3] is a space with
                    // before = 0, so the index becomes 5, just after the typed digit; when a
                    // character was replaced, the index is pulled back by one instead.
                    var index = start + 1
                    if (builder[start] == ' ') {
                        index = if (before == 0) index + 1 else index - 1
                    } else if (before == 1) {
                        index--
                    }
                    et_accont_phone.setText(builder.toString())
                    et_accont_phone.setSelection(index)
                } else {
                    // Deleting: if the text now ends in a space, as when 138 1 loses its last
                    // digit and becomes 138 with a trailing space, the space is stripped and the
                    // cursor set after 138; the re-entrant call then finds a digit at the end and
                    // does nothing more.
                    lastSLength = s.length
                    if (s[s.length - 1] == ' ') {
                        var value = StringBuilder(s.subSequence(0, s.length - 1)).toString()
                        et_accont_phone.setText(value)
                        et_accont_phone.setSelection(s.length - 1)
                    }
                }
            }

        })

        tv_account_read_hint1?.setOnClickListener {
            // The hint text and the icon below both flip the same flag and redraw the icon to
            // match.
            isAgreement = !isAgreement
            iv_account_read_state?.setImageDrawable(
                if (isAgreement) getDrawable(R.drawable.v3_0_login_icon_checked) else getDrawable(
                    R.drawable.v3_0_login_icon_nochecked
                )
            )
        }
        iv_account_read_state.setOnClickListener {
            isAgreement = !isAgreement
            iv_account_read_state?.setImageDrawable(
                if (isAgreement) getDrawable(R.drawable.v3_0_login_icon_checked) else getDrawable(
                    R.drawable.v3_0_login_icon_nochecked
                )
            )
        }
        tv_account_read_hint2?.setOnClickListener {
            // The agreement address is chosen by matching EnvConfig.environment case-insensitively
            // against three environment names, and opens in NormalWebViewActivity with its title.
            var url = ""
            url =
                if (EnvConfig.environment.equals("rdtest", ignoreCase = true)) {
                    "https://list.rd.evdanix.com/userAgreement"
                } else if (EnvConfig.environment.equals("test", ignoreCase = true)) {
                    "https://list.test.evdanix.com/userAgreement"
                } else if (EnvConfig.environment.equals("release", ignoreCase = true)) {
                    "https://list.evdanix.com/userAgreement"
                } else {
                    ""
                }
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《用户注册协议》")
            intent.putExtra(
                "url",
                url
            )
            startActivity(intent)
        }
        tv_account_read_hint4?.setOnClickListener {
            // Same environment selection as the user agreement, here for the privacy policy page.
            var url = ""
            url =
                if (EnvConfig.environment.equals("rdtest", ignoreCase = true)) {
                    "https://list.rd.evdanix.com/policy"
                } else if (EnvConfig.environment.equals("test", ignoreCase = true)) {
                    "https://list.test.evdanix.com/policy"
                } else if (EnvConfig.environment.equals("release", ignoreCase = true)) {
                    "https://list.evdanix.com/policy"
                } else {
                    ""
                }
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《隐私条款》")
            intent.putExtra(
                "url",
                url
            )
            startActivity(intent)
        }
    }

    /**
     * Failures are counted per calendar day under a key formatted as yyyy.MM.dd in the duia_login
     * preferences, so each new day starts from zero.
     */
    fun login() {
        //当天登录失败次数
        val codeCount = SpHelper.getInt(
            this,
            "duia_login",
            DateUtils.format(TimeHelper.currentTime(), "yyyy.MM.dd"), 0
        )
        // From the fifth failure of the day on, login waits for SecurityCheckHelper's callback,
        // which hides the keyboard and calls presenter.login through DelayHelper with a zero
        // delay; below that, login runs immediately.
        if (codeCount >= 5) {
            SecurityCheckHelper.getInstance()
                .check(this) {
                    DelayHelper.delay(0) {
                        CommonUtils.hideSoftInput(this)
                        presenter.login()
                    }
                }
        } else {
            CommonUtils.hideSoftInput(this)
            presenter.login()
        }
    }

    override fun singleSignOn(state: Int, entity: UserInfoEntity?) {
        Log.e("登录", "需要单点登录")
        android.util.Log.e("登录", "需要单点登录")
        // Only state -4 is acted on: it opens DeviceVerifyActivity with the account's mobile
        // trimmed and stripped of spaces, or null if the entity or its mobile is null; other
        // states are only logged.
        if(state==-4) {
            val intent = Intent(this, DeviceVerifyActivity::class.java)
            intent.putExtra("phone",entity?.mobile?.trim { it <= ' ' }?.replace(" ",""))
            startActivity(intent)
        }
    }

    override fun loginError() {
        // Adds one to the daily failure counter that login reads; an exception while reading or
        // writing is printed and the count stays as it was.
        try {
            val date = DateUtils.format(TimeHelper.currentTime(), "yyyy.MM.dd")
            val codesend = SpHelper.getInt(this, "duia_login", date, 0)
            SpHelper.putInt(this, "duia_login", date, codesend + 1)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun LoginSucce(entity: UserInfoEntity?) {
        // If saving throws, the exception is printed and the page stays open, because finish is
        // not reached.
        try {
            // Saving the user hands it to LoginUserInfoManage, which posts the one login-success event
            // once the student and VIP data are in.
            LoginManager.getInstance().saveUser(this, entity)
            LoginHelper.report("密码登录成功")
            finish()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getInputAccount(): String {
        // Strips the spaces added by the 3-4-4 formatting, so 138 1234 5678 comes back as
        // 13812345678.
        return et_accont_phone.text.toString().replace( "\\s".toRegex(), "" )
    }

    override fun getInputPw(): String {
        return et_account_pwd.text.toString()
    }

}
