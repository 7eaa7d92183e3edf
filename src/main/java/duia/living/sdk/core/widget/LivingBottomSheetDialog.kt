/*
 * Shows a goods-detail page in a Material bottom sheet that rests at a peek height and can be
 * dragged open to a taller expanded height. Callers first call setDialogHeight, which sets both
 * heights, the header view and comId. onCreateDialog then inflates the content at peek height and
 * adds a GoodsDetailFragment built from LVDataTransfer data, and onCreateView wires the sheet
 * behavior once. Sliding resizes the content, recolours the status bar, fades the header, runs the
 * page's Hybrid.appPayHide script and toggles cancelability, while lifecycle callbacks feed a
 * BehaviorSubject for Rx binding.
 */
package duia.living.sdk.core.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.library.utils.DeviceUtils
import com.evdanix.tool_core.helper.RxTimerHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import duia.living.sdk.R
import duia.living.sdk.core.helper.init.LivingConstants
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.utils.DialogUtil
import duia.living.sdk.core.utils.NotchUtils
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import pay.fragment.GoodsDetailFragment

@SuppressLint("UseKtx")
class LivingBottomSheetDialog : BottomSheetDialogFragment(), LifecycleProvider<FragmentEvent> {
    /**
     * Peek height in pixels: the value passed to setDialogHeight minus
     * LivingConstants.navigationBarHeight, used for both the collapsed sheet and the initial
     * content height.
     */
    private var height: Int = 0
    /**
     * Set on the first onCreateView; once it is non-null, later calls skip the setup so the
     * behavior callback and listeners are not added twice.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Header view supplied by setDialogHeight; its alpha follows the slide offset, so it is
     * transparent at peek and opaque when expanded.
     */
    private var ll_top: ViewGroup? = null
    var fragment: GoodsDetailFragment? = null
    /**
     * Taken from the child fragment in onActivityCreated, after onCreateView has installed the
     * slide callback that uses it; until then the safe calls skip the script.
     */
    var webView: WebView? = null
    var comId: String? = null
    var viewContent: View? = null
    /**
     * Keeps the latest lifecycle event and replays it to new subscribers, so a stream bound late
     * still sees the current state.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    /**
     * Expanded height in pixels, computed by setDialogHeight as video height plus peek height
     * minus header height.
     */
    var totalHeight = 0
    var hideBottom = false


    /**
     * Ends the upstream when the given event is emitted by the lifecycle callbacks below.
     */
    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    /**
     * RxLifecycleAndroid picks the ending event from the last one emitted; for example, a stream
     * subscribed after RESUME ends at PAUSE.
     */
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycleAndroid.bindFragment<T>(lifecycleSubject)
    }


    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5).toInt()
    }

    override fun lifecycle(): Observable<FragmentEvent> {
        // Exposes the subject read-only, so outside code can observe events but cannot push them.
        return lifecycleSubject.hide()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        webView = fragment?.getWebView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        // Must run before the dialog is created for the style to apply, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.StyleBottomSheetDialogBg)
        Log.e("DialogMore", "onCreate。。。。。。")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //修改状态栏字体颜色
        val activity = activity
        if (activity != null)
            ImmersionBar.with(activity).transparentStatusBar().init()
        DialogUtil.setLightStatusBar(activity, true)
        Log.e("DialogMore", "onCreateView。。。。。。")
        if (bottomSheetDialog == null) {
            // The cast holds because onCreateDialog returns the dialog built by
            // BottomSheetDialogFragment.
            val dialog1 = dialog as BottomSheetDialog
            bottomSheetDialog = dialog1
            // Clearing the container background lets the inflated content's own background show.
            dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.background =
                    ColorDrawable(Color.TRANSPARENT)
            val layout: FrameLayout = bottomSheetDialog?.delegate
                    ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(layout)
            // The collapsed sheet shows height pixels; the container is sized to totalHeight, so
            // expanding reveals the rest.
            behavior.setPeekHeight(height)
            layout.layoutParams.height = totalHeight
            Log.e("DialogMore", "heightmdmadfa:" + height)
            // Hideable lets a drag below the peek dismiss the sheet, which produces the negative
            // offsets handled below.
            behavior.isHideable = true
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                        bottomSheet: View,
                        newState: Int
                ) {
                }

                override fun onSlide(
                        bottomSheet: View,
                        slideOffset: Float
                ) {
                    // The offset runs from 0 at peek to 1 when expanded, so the header fades in as
                    // the sheet opens.
                    ll_top?.alpha = slideOffset
                    Log.e("ly", "hhhhhhhhhhhhhhhhhhhhhhhh:" + slideOffset)
                    val isCollapsed = slideOffset == 0f
                    // Both colours blend linearly with the offset, giving a mid grey at 0.5; only
                    // falseColor is used, black at peek and white when expanded, and dark
                    // status-bar icons are requested only at exactly 0.
                    val falseColor =
                            ArgbEvaluatorCompat.getInstance().evaluate(slideOffset, Color.BLACK, Color.WHITE).toInt()
                    val trueColor =
                            ArgbEvaluatorCompat.getInstance().evaluate(slideOffset, Color.WHITE, Color.BLACK).toInt()
                    val activity = activity
                    if (activity != null)
                        ImmersionBar.with(activity).statusBarDarkFont(isCollapsed).statusBarColorInt(falseColor).init()
                    if (viewContent != null) {
                        // While dragging between the two heights, the page gets '0', the child is
                        // marked not expanded, and the content grows to totalHeight so no gap
                        // opens below it.
                        if (slideOffset > 0.0f && slideOffset < 1.0f) {
                            webView?.evaluateJavascript("Hybrid.appPayHide('0')"
                                    , ValueCallback { })
                            fragment?.setExpanded(false)
                            // Skipping when the content is already measured at totalHeight avoids
                            // a layout request on every slide frame; this return also skips the
                            // setCancelable call at the end.
                            if (viewContent?.measuredHeight == totalHeight) {
                                return
                            }
                            (viewContent?.layoutParams as FrameLayout.LayoutParams).height = totalHeight
                            viewContent?.requestLayout()
                        } else {
                            // Settled at peek: the content shrinks back to the peek height and the
                            // script runs 100 ms later, after that relayout.
                            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to
                            // take effect.
                            if (slideOffset == 0.0f) {
                                val i = Build.VERSION.SDK_INT
                                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                dialog?.window?.statusBarColor = Color.BLACK
                                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23;
                                // assigning it replaces any other visibility flags on the decor
                                // view.
                                if (i >= 23) {
                                    dialog?.window?.decorView!!.systemUiVisibility =
                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                }
                                activity?.let {
                                    ImmersionBar.with(it).transparentStatusBar().init()
                                }
                                // Returning when already at the peek height still makes the
                                // sheet cancelable first.
                                if ((viewContent?.layoutParams as FrameLayout.LayoutParams).height == height) {
                                    setCancelable(true)
                                    return
                                }
                                (viewContent?.layoutParams as FrameLayout.LayoutParams).height = height
                                viewContent?.requestLayout()
                                fragment?.setExpanded(false)
                                RxTimerHelper.timer(
                                        TimeUnit.MILLISECONDS,
                                        100,
                                        {}, {
                                    webView?.evaluateJavascript("Hybrid.appPayHide('1')"
                                            , ValueCallback { })
                                }
                                )

                            } else if (slideOffset == 1.0f) {
                                // Settled when expanded: white status bar and content at
                                // totalHeight; then, 100 ms later, the page gets '1' and the child
                                // fragment is marked expanded.
                                val i = Build.VERSION.SDK_INT
                                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                dialog?.window?.statusBarColor = Color.WHITE
                                if (i >= 23) {
                                    dialog?.window?.decorView!!.systemUiVisibility =
                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                }
                                (viewContent?.layoutParams as FrameLayout.LayoutParams).height = totalHeight
                                viewContent?.requestLayout()
                                RxTimerHelper.timer(
                                        TimeUnit.MILLISECONDS,
                                        100,
                                        {}, {
                                    webView?.evaluateJavascript("Hybrid.appPayHide('1')"
                                            , ValueCallback { })
                                    fragment?.setExpanded(true)
                                }
                                )
                            } else if (slideOffset < 0.0f) { //隐藏动画
                                activity?.let {
                                    ImmersionBar.with(it).transparentStatusBar().init()
                                }
                            }
                        }
                    }
                    // The sheet is cancelable only while it rests exactly at peek; every other
                    // offset installs the forwarding touch listener through setCancelable(false).
                    setCancelable(slideOffset == 0.0f)
                }
            })
            // On dismiss, the header is hidden and reset, the status bar made transparent and this
            // fragment removed; commitAllowingStateLoss lets the removal go through even after the
            // host state is saved.
            bottomSheetDialog?.setOnDismissListener {
                Log.e("DialogMore", "dismiss")
                ll_top?.alpha = 0f
                ll_top?.visibility = View.GONE
                activity?.let {
                    ImmersionBar.with(it).transparentStatusBar().init()
                }

                fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            }
            // The header buttons are wired only here, so ll_top must already be set by
            // setDialogHeight when the dialog is shown.
            ll_top?.findViewById<AppCompatImageView>(R.id.iv_back_)?.setOnClickListener {
                bottomSheetDialog?.dismiss()
            }
            ll_top?.findViewById<AppCompatImageView>(R.id.iv_right)?.setOnClickListener {
                fragment?.onRightIconClick()
            }
            // Keeps the header title in step with the titles reported by the child fragment.
            fragment?.setOnTitleChangeListener {
                val txt: TextView? = ll_top?.findViewById(R.id.tv_goodsTitle)
                txt?.text = it
            }

        }
        // The dialog's content comes from onCreateDialog, not from the view returned here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs before onCreateView, so viewContent and fragment already exist when the sheet
        // behavior is configured.
        val dialog = super.onCreateDialog(savedInstanceState)
        viewContent =
                LayoutInflater.from(context).inflate(duia.living.sdk.R.layout.layout_item_dialog_more, null)
        dialog.setContentView(viewContent!!)
        (viewContent!!.layoutParams as FrameLayout.LayoutParams).height = height
        viewContent?.requestLayout()

        val n_ = childFragmentManager.beginTransaction()
        fragment = GoodsDetailFragment()
        val bundle = Bundle()
        // Ids and credentials are read from the LVDataTransfer singleton at creation time; comId
        // must already be set by setDialogHeight, or null is stored.
        bundle.putInt("skuId", LVDataTransfer.getInstance().lvData.skuID)
        bundle.putInt("userId", LVDataTransfer.getInstance().lvData.userID)
        bundle.putString("psw", LVDataTransfer.getInstance().lvData.userPassWord)
        bundle.putString("token", LVDataTransfer.getInstance().lvData.threeLoginToken)
        bundle.putString("deviceId", DeviceUtils.getDeviceId(ContextHolder.getContext()))
        bundle.putBoolean("isShowClose", true)
        // Night mode is the inverse of the skin status flag.
        bundle.putBoolean(
                "openNightMode", !LVDataTransfer.getInstance().dataBean.isSkinStatus
        )
        bundle.putString("comId", comId)
        bundle.putString("urlType", "2")
        fragment?.arguments = bundle
        n_.add(R.id.ll_container_gooddetail, fragment!!)
        // The commit is asynchronous, so the child is not yet attached when setFullScreen runs.
        n_.commit()
        fragment?.setFullScreen(false)
        return dialog
    }

    @CallSuper
    override fun onDestroy() {
        // Teardown events are emitted before super and setup events after it, so bound streams
        // stop before state is torn down and start only once it is ready.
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

    /**
     * Does not call super: cancelability is expressed by swapping the touch listener on the
     * sheet's outside-touch view. The cancelable branch returns false, which lets that view's own
     * handling run.
     */
    override fun setCancelable(cancelable: Boolean) {
        if (!cancelable) {
            // Forwards touches outside the sheet to the activity below
            (dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside)).setOnTouchListener(View.OnTouchListener
            { v, event ->
                Log.e("DialogMore", "setOnTouchListener？？？？？？？？？？")
                // The event is shifted down by the view's screen y plus height, to match the
                // activity window, then handed to the activity; returning true keeps the dialog
                // from acting on it.
                val location = intArrayOf(0, 0)
                v.getLocationOnScreen(location)
                val height = TypedValue.complexToDimensionPixelSize(
                        TypedValue().data,
                        resources.displayMetrics
                )
                val matrix = Matrix()
                matrix.setTranslate(0f, (height + location[1]).toFloat())
                event.transform(matrix)
                activity!!.dispatchTouchEvent(event)
                return@OnTouchListener true
            })
        } else {
            (dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside)).setOnTouchListener(View.OnTouchListener
            { _, _ -> false })
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun setDialogHeight(height: Int, ll_top: ViewGroup, comId: String): LivingBottomSheetDialog {
        // Worked example: height 1200 with a 100 px navigation bar gives a peek of 1100; on a 1080
        // px wide screen the video is 1080*9/16 = 607 when ifZMGX is set, and 675 otherwise.
        this.height = height - LivingConstants.navigationBarHeight
        this.ll_top = ll_top
        this.comId = comId
        val videoHeight =
                if (LVDataTransfer.getInstance().dataBean.ifZMGX) {
                    CollectionUtils.getScreenWidth() * 9 / 16

                } else {
                    CollectionUtils.getScreenWidth() * 10 / 16

                }

        // Notched screens get a 60 dp header with 20 dp top padding, others 54 dp with 16 dp. The
        // header height is subtracted, so at density 3 with no notch, totalHeight = 607 + 1100 -
        // 162 = 1545.
        if (!NotchUtils.hasNotchScreen(activity)) {
            totalHeight = videoHeight + this.height - CollectionUtils.dp2px(54f)
            (ll_top.layoutParams as RelativeLayout.LayoutParams).height = CollectionUtils.dp2px(54f)
            ll_top.setPadding(CollectionUtils.dp2px(20f), CollectionUtils.dp2px(16f), CollectionUtils.dp2px(20f), 0)
            Log.e("DialogMore", "hasNotchScreen。。不是刘海屏。。。。")
        } else {
            totalHeight = videoHeight + this.height - CollectionUtils.dp2px(60f)
            (ll_top.layoutParams as RelativeLayout.LayoutParams).height = CollectionUtils.dp2px(60f)
            ll_top.setPadding(CollectionUtils.dp2px(20f), CollectionUtils.dp2px(20f), CollectionUtils.dp2px(20f), 0)
            Log.e("DialogMore", "hasNotchScreen。。是刘海屏。。。。")
        }
        // Returns this so the call can be chained before showing the dialog.
        return this
    }

}
