/*
 * Shows a lottery result dialog with the winner's name and prize, keeping portrait and landscape
 * copies of its content in one inflated view. Callers build it with getInstance, pass the result
 * with setResult and show it with showDialog, which also keeps the fragment manager. The companion
 * holds the most recently built dialog and a shared shown flag. onActivityCreated fills the views
 * and sets the flag, and onDestroy clears both only for the dialog still referenced. On a
 * configuration change the dialog closes and shows a replacement with the same result.
 */
package duia.living.sdk.core.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.facebook.drawee.view.SimpleDraweeView
import duia.living.sdk.R
import duia.living.sdk.core.helper.common.LivingUtils

/**
 *
 *@Description: 抽奖弹窗
 */
class LivingLotteryDialog : BaseDialogHelper() {
    private var living_lottery_close: ImageView? = null
    private var living_lottery_close_l: ImageView? = null
    private var living_lottery_bg_cl: ConstraintLayout? = null
    private var living_lottery_bg_cl_l: ConstraintLayout? = null
    private var living_lottery_user_head: SimpleDraweeView? = null
    private var living_lottery_user_head_l: SimpleDraweeView? = null
    private var living_lottery_user_name: TextView? = null
    private var living_lottery_user_name_l: TextView? = null
    private var living_lottery_gift_hint: TextView? = null
    private var living_lottery_gift_hint_l: TextView? = null
    private var living_lottery_gift_name: TextView? = null
    private var living_lottery_gift_name_l: TextView? = null

    /**
     * Both close buttons use this listener, and it dismisses the dialog held in the companion
     * reference, which is the most recently built one.
     */
    var clickList: View.OnClickListener = View.OnClickListener(
        fun(view: View) {
            dialogFragment?.dismiss()
        }
    )

    companion object {
        var dialogFragment: LivingLotteryDialog? = null
        var isShow = false

        // Each call replaces the shared reference with a new dialog. In portrait the dialog is
        // bottom-aligned and full width; in landscape gravity and width are left unset here.
        fun getInstance(): LivingLotteryDialog? {
            dialogFragment = LivingLotteryDialog()
            if (LivingUtils.isPortrait()) {
                dialogFragment?.setGravity(if(LivingUtils.isPortrait()) Gravity.BOTTOM else Gravity.CENTER)
            }
            dialogFragment?.setDimEnabled(true)
            dialogFragment?.setCanceledOnTouchOutside(false)
            dialogFragment?.setCanceledBack(false)
            dialogFragment?.setAnimations(R.style.dialogAlphaAnim)
            if (LivingUtils.isPortrait()) {
                dialogFragment?.setWidth(1.0f)
            }
            return dialogFragment
        }
    }

    /**
     * Set only by showDialog. onConfigurationChanged needs it to show the replacement and shows
     * nothing when it is null.
     */
    var manager: FragmentManager? = null
    private var winnerName: String? = null
    private var prize: String? = null

    /** The draw's winner and prize, shown in both orientations' views. */
    fun setResult(winnerName: String?, prize: String?) {
        this.winnerName = winnerName
        this.prize = prize
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.living_dialog_lottery, container, false)
    }

    /**
     * Must run after setResult, because the winner and prize are copied into the text views only
     * here; a later setResult does not update a dialog already shown.
     */
    private fun initView(view: View?) {
        if (view != null) {
            living_lottery_close = view.findViewById(R.id.living_lottery_close)
            living_lottery_close_l = view.findViewById(R.id.living_lottery_close_l)
            living_lottery_bg_cl = view.findViewById(R.id.living_lottery_bg_cl)
            living_lottery_bg_cl_l = view.findViewById(R.id.living_lottery_bg_cl_l)
            living_lottery_user_head = view.findViewById(R.id.living_lottery_user_head)
            living_lottery_user_head_l = view.findViewById(R.id.living_lottery_user_head_l)
            living_lottery_user_name = view.findViewById(R.id.living_lottery_user_name)
            living_lottery_user_name_l = view.findViewById(R.id.living_lottery_user_name_l)
            living_lottery_gift_hint = view.findViewById(R.id.living_lottery_gift_hint)
            living_lottery_gift_hint_l = view.findViewById(R.id.living_lottery_gift_hint_l)
            living_lottery_gift_name = view.findViewById(R.id.living_lottery_gift_name)
            living_lottery_gift_name_l = view.findViewById(R.id.living_lottery_gift_name_l)
        }
        living_lottery_close?.setOnClickListener(clickList)
        living_lottery_close_l?.setOnClickListener(clickList)
        living_lottery_user_name?.text = winnerName
        living_lottery_user_name_l?.text = winnerName
        living_lottery_gift_name?.text = prize
        living_lottery_gift_name_l?.text = prize

        // The current orientation picks which of the two background containers is visible, so the
        // portrait and landscape copies never show together.
        val portrait = LivingUtils.isPortrait()
        if (!portrait) {
            living_lottery_bg_cl?.visibility = View.GONE
            living_lottery_bg_cl_l?.visibility = View.VISIBLE
        } else if (portrait) {
            living_lottery_bg_cl?.visibility = View.VISIBLE
            living_lottery_bg_cl_l?.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        isShow = true
    }

    /**
     * Clears the shared reference, if it still points here, so the next getInstance call starts from a new dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dialogFragment === this) {
            dialogFragment = null
            isShow = false
        }
    }

    /**
     * getInstance replaces the shared reference before this dialog is destroyed, so the identity
     * check in onDestroy stops the old dialog from clearing the new one's reference and flag.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
        val old = this
        manager?.let { getInstance()?.apply { setResult(old.winnerName, old.prize) }?.showDialog(it) }
    }

    fun showDialog(manager: FragmentManager) {
        this.manager = manager
        show(manager, null)
    }
}
