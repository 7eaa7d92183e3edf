/*
 * Bottom-sheet dialog for carrier one-key login: it shows a number and a channel label, and offers
 * one-key login, another login route, or close. onCreateView sizes the layout and calls initView,
 * which binds the views and then initDataAfterView, which fills them from LoginConfig.jsonInfo and
 * routes every click to onClick. onClick forwards actions to the PrivacyLoginListener set through
 * setCustomLoginCallback, and one-key login first passes the network and privacy-checkbox gate.
 * onActivityCreated sets the sheet's peek height, blocks outside taps, makes back finish the host
 * activity and snaps any drag back to collapsed. Each lifecycle override pushes a FragmentEvent
 * into lifecycleSubject so Rx streams can be bound to this fragment.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.base.BaseDialogListener
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.NetworkUtils as NetUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.LoginCommonHelper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import duia.duiaapp.login.core.helper.LoginConfig

/**
 * 运营商一键登录底部弹框
 */

class SYLoginFragmentDialog : BottomSheetDialogFragment(), LifecycleProvider<FragmentEvent>, BaseDialogListener {
    /**
     * Holds the latest lifecycle event and replays it to new subscribers; the lifecycle overrides
     * below are its only feeders.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    /**
     * The view fields stay null until onCreateView runs initView; code that uses !! on them needs
     * the view to exist.
     */
    var sy_c_onekeyParent: ConstraintLayout? = null
    var sy_tv_close: TextView? = null
    var sy_tv_num: TextView? = null
    var sy_tv_onekeyLogin: TextView? = null
    var sy_iv_otherLogin: ImageView? = null
    var sy_privacy_checkbox: CheckBox? = null
    var sy_checkbox_rootlayout: RelativeLayout? = null
    private var sy_tv_privacy: TextView? = null
    var sy_tv_channel: TextView? = null
    /**
     * HTML shown in the privacy line, built in initDataAfterView.
     */
    var priString: String? = null
    /**
     * Set only in onActivityCreated, so hiddenDialog and onDismiss do nothing before then.
     */
    var behavior: BottomSheetBehavior<*>? = null
    var protocolUrl: String? = null
    /**
     * Receiver of login actions; all calls on it are null-safe, so without it login, other-login
     * and close-finish do nothing.
     */
    var isyLoginView: PrivacyLoginListener? = null

    /**
     * 是否能点击登录按钮
     */
    private fun doCustomBefore(): Boolean {
        if (!NetUtils.isNetworkConnected()) {
            ToastHelper.show(ContextHolder.getContext().getString(R.string.toast_d_login_nonetwork))
            return false
        }
        if (!sy_privacy_checkbox!!.isChecked) {
            if (isyLoginView != null) {
                isyLoginView!!.showPrivacyTip()
            }
            return false
        }
        return true
    }


    /**
     * Parse or view errors are caught and only printed, leaving the views with their layout text.
     * The click bindings sit outside the try, so buttons work even then.
     */
    private fun initDataAfterView() {
        try {
            Log.e("LoginActivity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>" + LoginConfig.jsonInfo)
            val myjsoninfo = JSONObject(LoginConfig.jsonInfo)
            var destelnumber = myjsoninfo.optString("number")
            var s_url = myjsoninfo.optString("protocolName")
            protocolUrl = myjsoninfo.optString("protocolUrl")

            // Built before s_url is rewritten below, so the link shows the raw protocol name while
            // the channel view gets the rewritten label. Colours are inserted as resource colour
            // ints.
            priString =
                "<font color=${resources.getColor(R.color.cl_onekey_basePrivacy)}>登录即表同意<font color=${resources.getColor(
                    R.color.cl_onekey_logintextcolor
                )}><a href= $protocolUrl>" + s_url +
                        "</a ></font>以及<font color=${resources.getColor(R.color.cl_onekey_logintextcolor)}><a href=\"https://list.example/userAgreement\">用户注册协议</a ></font>和<font color=${
                            resources.getColor(
                                R.color.cl_onekey_logintextcolor
                            )
                        }><a href=\"https://list.example/policy\">隐私条款</a ></font>                  </font>"
            // Checked in order and the first matching substring wins; two of the substrings lead
            // to the same label, and a name matching none is shown unchanged.
            if (s_url.contains("联通")) {
                s_url = "中国联通提供认证服务";
            } else if (s_url.contains("天翼")) {
                s_url = "天翼账号提供认证服务";
            } else if (s_url.contains("电信")) {
                s_url = "天翼账号提供认证服务"
            } else if (s_url.contains("移动")) {
                s_url = "中国移动提供认证服务";
            }
            sy_tv_num?.setText(destelnumber)
            sy_tv_channel?.setText(s_url)
            // Needs initView to have found sy_tv_privacy; a null there throws and is caught by the
            // handler below.
            LoginCommonHelper.interceptHyperLink(sy_tv_privacy!!, priString!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Every binding passes this as the listener, so all four views end up in onClick.
        ClickHelper.bindTextClick(sy_tv_close, this)
        ClickHelper.bindClick(sy_tv_onekeyLogin, this)
        ClickHelper.bindClick(sy_checkbox_rootlayout, this)
        ClickHelper.bindClick(sy_iv_otherLogin, this)
    }


    /**
     * The lookups must come before initDataAfterView, which writes into and binds these fields.
     */
    private fun initView(contentView: View) {

        sy_tv_close = contentView.findViewById(R.id.sy_tv_close)
        sy_tv_num = contentView.findViewById(R.id.sy_tv_num)
        sy_tv_onekeyLogin = contentView.findViewById(R.id.sy_tv_onekeyLogin)
        sy_iv_otherLogin = contentView.findViewById(R.id.sy_iv_otherLogin)
        sy_privacy_checkbox = contentView.findViewById(R.id.sy_privacy_checkbox)
        sy_checkbox_rootlayout = contentView.findViewById(R.id.sy_checkbox_rootlayout)
        sy_tv_privacy = contentView.findViewById(R.id.sy_tv_privacy)
        sy_tv_channel = contentView.findViewById(R.id.sy_tv_channel)
        initDataAfterView()


    }

    /**
     * Applies the flag to every view given; an empty vararg changes nothing.
     */
    private fun setClickable(clickable: Boolean, vararg ivs: TextView) {
        for (textView in ivs) {
            textView.isClickable = clickable
        }
    }

    /**
     * Same loop as setClickable, for the selected state.
     */
    private fun setSelected(select: Boolean, vararg ivs: TextView) {
        for (textView in ivs) {
            textView.isSelected = select
        }
    }

    /**
     * Ends the stream at the event that pairs with the latest one in lifecycleSubject, e.g.
     * subscribing after RESUME ends it at PAUSE.
     */
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject)
    }

    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    fun hiddenDialog() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * hide() exposes the subject as a plain Observable so callers cannot emit events.
     */
    override fun lifecycle(): Observable<FragmentEvent> {
        return lifecycleSubject.hide()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view can be null if onCreateView produced none; then the sheet setup is skipped, but
        // the dismiss listener is still set below.
        if (view != null) {
            // BottomSheetBehavior.from requires the parent's layout params to carry a
            // BottomSheetBehavior, which the BottomSheetDialog container provides.
            val parent = view!!.parent as View
            behavior = BottomSheetBehavior.from(parent)
            // 400dp peek is taller than the 370dp root set in onCreateView, e.g. at density 3,
            // 1200px against 1110px, so collapsed shows the whole sheet.
            behavior?.peekHeight = (400 * context!!.resources.displayMetrics.density).toInt()
            dialog!!.setCanceledOnTouchOutside(false)  //取消触摸外部取消按钮，默认是允许触摸外部取消
            // Any back key event finishes the host activity; returning false leaves the event to
            // the dialog's normal handling as well.
            dialog!!.setOnKeyListener { dialog, keyCode, event ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    activity?.finish()
                }
                return@setOnKeyListener false
            }

            // Forcing COLLAPSED whenever dragging starts keeps the user from dragging the sheet
            // away.
            behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    Log.d("BottomSheet", "newState=$newState")
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Log.d("BottomSheet", "onSlide=$slideOffset")
                }
            })
        }
        // Routes dismissal to this fragment's onDismiss via BaseDialogListener.
        dialog!!.setOnDismissListener(this)
    }

    @CallSuper
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sy_tv_close -> {
                dismissAllowingStateLoss()
                // Dismisses first, then lets the listener finish, mirroring the back-key path.
                isyLoginView?.finish()
            }

            R.id.sy_tv_onekeyLogin -> {
                if (doCustomBefore()) {
                    isyLoginView?.oneKeyLogin()
                }
            }

            R.id.sy_iv_otherLogin -> {
                isyLoginView?.otherLogin()
            }

            R.id.sy_checkbox_rootlayout -> {
                // Tapping the row toggles the box, so the whole row acts as the checkbox hit area.
                sy_privacy_checkbox!!.isChecked =
                    if (sy_privacy_checkbox!!.isChecked) false else true
            }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    /**
     * Uses the transparent-styled BottomSheetDialog when a context exists, else the default
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (context == null) super.onCreateDialog(savedInstanceState) else BottomSheetDialog(
            context!!,
            R.style.TransparentBottomSheetStyle
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_sy_onekey_login, container, false)
        sy_c_onekeyParent = rootView.findViewById(R.id.sy_c_onekeyParent)
        // Fixed 370dp height in pixels, e.g. density 2.75 gives 1017px.
        val mContainerHeight = (370 * context!!.resources.displayMetrics.density).toInt()
        rootView.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContainerHeight)
        // Both windows use ADJUST_NOTHING so a soft keyboard does not resize or shift the sheet.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (dialog!!.window != null) {
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        initView(rootView)
        return rootView
    }


    @CallSuper
    override fun onDestroy() {
        // Teardown events (PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH) are emitted before super,
        // and startup ones after super, so bound streams end before the fragment tears down.
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    @CallSuper
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also hides the sheet through its behavior when the dialog goes away.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    @CallSuper
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    fun setCustomLoginCallback(isyLoginView: PrivacyLoginListener?) {
        this.isyLoginView = isyLoginView
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips the add if this instance is already added or a fragment with the tag exists, so
        // repeated calls show at most one sheet.
        if (!isAdded && manager.findFragmentByTag(tag) == null) {
            val ft = manager.beginTransaction()
            manager.executePendingTransactions()
            ft.add(this, tag)
            // Allows showing after the host's state is saved, where commit would throw.
            ft.commitAllowingStateLoss()
        }
    }
}
