/*
 * Answers the resend dialog of the password screens. Confirm asks the activity's presenter for a
 * voice code (sendType 2), and cancel sends nothing.
 */
package duia.duiaapp.login.ui.getpw

import com.evdanix.tool_core.base.basemvp.MvpActivity
import duia.duiaapp.login.core.view.LoginNSendCodeDialog

/** The same listener; LoginUpdatePwdActivity names it so. */
typealias LoginDialogOnClick = SendCodeListener

/**
 * The answer of the "send the code again" dialog of the password screens: confirm asks for a
 * voice code instead of another SMS.
 */
class SendCodeListener(private val activity: MvpActivity<ForgetPasswordPresenter>) :
    LoginNSendCodeDialog.LoginDialogClickListener {

    override fun confirmListener() {
        activity.presenter.sendVerifyCode(2)
    }

    /**
     * Cancelling asks for no code at all.
     */
    override fun cancelListener() {
    }
}
