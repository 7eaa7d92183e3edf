/*
 * Runs a reward-redemption screen where the user types a number into qqInput and submits it
 * through ConvertPresenter, while subclasses supply only the header image through getTotemRes.
 * onCreate reads gift_id, state_of_use, gift_desc and gift_explain from the launch intent built by
 * createIntent, binds the views, and then takes one of two paths. If state_of_use is 1, it locks
 * the input and asks the presenter to load the saved info; otherwise the input stays editable. The
 * ConvertView methods below drive the loading layout, the save progress and the input lock, and a
 * successful save sets result code 11023 with gift_id.
 */
package com.evdanix.clockin.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.evdanix.clockin.R
import com.evdanix.clockin.presenter.ConvertPresenter
import com.evdanix.clockin.presenter.ConvertPresenterImpl
import com.evdanix.clockin.manager.ClockInManager
import com.evdanix.clockin.widget.ConfirmDialog
import com.evdanix.user.UserInfoHelper
import com.evdanix.tool_core.utils.NetworkUtils as NetworkUtil
import com.evdanix.tool_core.helper.ToastHelper
import com.facebook.drawee.view.SimpleDraweeView

import io.reactivex.disposables.Disposable

abstract class ConvertRewardActivity : ClockBaseActivity(), ConvertView {

    companion object RewardIntentFactory {
        /**
         * Packs the four values under the extra keys that onCreate reads back; the Intent has no
         * target class, so a caller such as ConvertVipActivity.start must set one before launching
         * it.
         */
        fun createIntent(giftId: Long, giftDesc: String, giftExplain: String, stateOfUse: Int): Intent {
            val intent = Intent()
            intent.putExtra("gift_id", giftId)
            intent.putExtra("state_of_use", stateOfUse)
            intent.putExtra("gift_desc", giftDesc)
            intent.putExtra("gift_explain", giftExplain)
            return intent
        }
    }

    /**
     * Built with this activity as its view when the object is constructed, so it already exists in
     * onCreate; both loading and submitting go through it.
     */
    val presenter : ConvertPresenter = ConvertPresenterImpl(this)

    /**
     * Stays -1 until onCreate runs, and is also -1 when the launch intent lacks the extra; outside
     * code can read it but only this class sets it.
     */
    var giftId: Long = -1
        private set

    /**
     * A value of 1 locks the input and triggers loadConvertInfo; any other value, including the -1
     * default, leaves the input editable.
     */
    private var stateOfUse: Int = -1

    private var giftDesc: String? = null

    private var giftExplain: String? = null


    /**
     * Its text is what gets submitted; it is disabled when stateOfUse is 1 and again after a
     * successful save.
     */
    var qqInput: EditText? = null
        private set

    private var saveBtn : TextView? = null

    private var userAccountTv : TextView? = null

    private var saveProgressBar : ProgressBar? = null

    private var explainTv : TextView? = null

    //提交前的确认弹窗，提交后不可再修改
    var confirmDialog: ConfirmDialog? =null

    private var loadingLayout: LoaddingLayout? = null

    /**
     * Drawable resource id that onCreate loads once into the header image view.
     */
    abstract fun getTotemRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_convert_course)
        findViewById<View>(R.id.clock_action_bar_back_btn_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.clock_action_bar_title_tv).text = getText(R.string.clock_award_convert)

        giftId = intent.getLongExtra("gift_id", -1)
        stateOfUse = intent.getIntExtra("state_of_use", -1)
        giftDesc = intent.getStringExtra("gift_desc")
        giftExplain = intent.getStringExtra("gift_explain")

        qqInput = findViewById(R.id.user_qq_et)
        saveBtn = findViewById(R.id.save_btn)
        saveProgressBar = findViewById(R.id.save_btn_progress_bar)
        explainTv = findViewById(R.id.explain_tv)

        findViewById<SimpleDraweeView>(R.id.clock_convert_totem_sdv).setActualImageResource(getTotemRes())
        // LinkMovementMethod lets the ClickableSpan that setupExplainText puts on this view
        // receive taps, and a highlight colour of 0 hides the tap highlight.
        explainTv?.movementMethod = LinkMovementMethod.getInstance()
        explainTv?.highlightColor = 0
        userAccountTv = findViewById(R.id.user_account_tv)

        loadingLayout = findViewById(R.id.loading_layout)

        // Shows an empty string when no account is available.
        val userAccount = UserInfoHelper.getUserAccount() ?: ""
        userAccountTv?.text = userAccount
        // The click handler is installed in both states; in state 1 setInputEnabled(false) hides
        // the button, so it cannot be tapped.
        setupSubmitButton(giftId)
        if (stateOfUse == 1){
            setInputEnabled(false)
            presenter.loadConvertInfo(giftId)
        }else {
            setInputEnabled(true)
        }
        
        setupExplainText()
    }

    /**
     * Making the label transparent lets the progress bar sit over the button while the button
     * keeps its size.
     */
    override fun showSaveProgress() {
        saveProgressBar?.visibility = View.VISIBLE
        saveBtn?.setTextColor(Color.TRANSPARENT)
    }

    /**
     * On success the input stays locked and the button stays hidden, so the number cannot be
     * changed. On failure both come back for a retry. The activity does not finish itself.
     */
    override fun onSaveResult(success: Boolean) {
        saveProgressBar?.visibility = View.GONE
        saveBtn?.setTextColor(Color.BLACK)
        setInputEnabled(!success)
        if (success) {
            val intent = Intent()
            intent.putExtra("gift_id", giftId)
            setResult(11023, intent)
        }
    }

    override fun setSaveClickable(clickable: Boolean){
        saveBtn?.isClickable = clickable
    }

    /**
     * Passes the subscription to addDisposable2 from ClockBaseActivity.
     */
    override fun addDisposable(disposable: Disposable) {
        addDisposable2(disposable)
    }

    override fun showToast(resId: Int) {
        ToastHelper.showToast(applicationContext, resId)
    }

    /**
     * Editing and the button always change together, and false removes the button from the layout
     * (GONE).
     */
    override fun setInputEnabled(enabled: Boolean) {
        qqInput?.isEnabled = enabled
        saveBtn?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The background is cleared while loading, whereas the failed and empty states paint it white
     * to cover the form.
     */
    override fun showLoading() {
        loadingLayout?.background = null
        loadingLayout?.visibility = View.VISIBLE
        loadingLayout?.showLoading()
    }

    override fun hideLoading() {
        loadingLayout?.background = null
        loadingLayout?.hideLoading()
        loadingLayout?.visibility = View.GONE
    }

    /**
     * Every call replaces the layout's click listener, and each tap reloads with the current
     * giftId.
     */
    override fun showLoadFailed() {
        loadingLayout?.setBackgroundColor(Color.WHITE)
        loadingLayout?.showError()
        loadingLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.loadConvertInfo(giftId)
            }
        })
    }

    /**
     * Works like showLoadFailed, but shows the empty view instead of the error view.
     */
    override fun showNoData() {
        loadingLayout?.setBackgroundColor(Color.WHITE)
        loadingLayout?.showEmpty()
        loadingLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.loadConvertInfo(giftId)
            }
        })
    }

    override fun fillQq(qq: String?) {
        qqInput?.setText(qq)
    }


    /**
     * The checks run in order: empty text, then fewer than 5 characters, then no network. Each
     * failed check shows its toast and stops. For example, "1234" gets the format error, while
     * "12345" goes on to the network check. The text is captured at tap time, and that value is
     * what gets submitted on confirm.
     */
    private fun setupSubmitButton(id:Long){
        saveBtn?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val addQQInput = qqInput?.text?.toString()
                if (TextUtils.isEmpty(addQQInput)) {
                    ToastHelper.showToast(applicationContext, R.string.clock_please_input_your_qq)
                    return
                }
                if ((addQQInput?.length?:0) < 5) {
                    ToastHelper.showToast(applicationContext, R.string.clock_qq_format_error)
                    return
                }
                if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
                    ToastHelper.showToast(applicationContext, R.string.clock_please_check_network_connection)
                    return
                }
                // A new dialog is built only when none is showing, so repeated taps do not stack
                // dialogs.
                if(confirmDialog==null||!confirmDialog?.isShowing!!) {
                    confirmDialog = ConfirmDialog(this@ConvertRewardActivity,
                            getString(R.string.clock_can_not_edit_alert),
                            "",
                            "",
                            object : ConfirmDialog.ConfirmListener {
                                // Submits with the id passed to setupSubmitButton, which is the
                                // giftId read in onCreate.
                                override fun onConfirm() {
                                    //点击确认按钮
                                    presenter.submitConvert(id, addQQInput!!)
                                }

                                override fun onCancel() {}
                            })
                    confirmDialog?.show()
                }
            }

        })
    }

    /**
     * Puts giftDesc as plain text in alert_info_tv and puts giftExplain in explain_tv, with the
     * feedback phrase styled and clickable. For example, if the phrase starts at index 10 with
     * length 4, the colour and underline cover 10 to 14, and the click span covers 9 to 15, one
     * character wider on each side. Any exception from setSpan is printed, and the text is shown
     * without the spans.
     */
    private fun setupExplainText() {
        val explainTv = findViewById<TextView>(R.id.alert_info_tv)
        explainTv.text = giftDesc
        val feedbackClickListener : ClickableSpan = object : ClickableSpan(){
            override fun onClick(widget: View) {
                // The network is checked before the click is handed on; if ClockInManager returns
                // no listener, the tap does nothing.
                if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
                    ToastHelper.showToast(applicationContext, R.string.clock_please_check_network)
                    return
                }
                val listener = ClockInManager.getFeedbackClickListener()
                listener?.onClick(widget)
            }

            // Replaces the default link look with clock_color1 and turns off the link underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.linkColor = resources.getColor(R.color.clock_color1)
                ds.color = resources.getColor(R.color.clock_color1)
                ds.isUnderlineText = false
            }
        }
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.clock_feedback))
        val underlineSpan = UnderlineSpan()
        val sp = SpannableString(giftExplain)
        val feedbackStr = getString(R.string.clock_convert_course_explain_feedback)
        try {
            val start = sp.indexOf(feedbackStr)
            val end = start + feedbackStr.length
            sp.setSpan(feedbackClickListener, start - 1, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        this.explainTv?.text = sp
    }
}
