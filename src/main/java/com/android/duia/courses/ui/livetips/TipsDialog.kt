/*
 * Shows a live-class banner pinned to the top of the screen. The static show puts the
 * PublicClassBean into the arguments, and onViewCreated reads it back to fill the views. The
 * overridden show arms a 5-second auto-dismiss (message 1) on a main-looper handler and posts
 * OPEN. onDismiss cancels that timer, posts CLOSE and forwards to onDismissListener. Tapping the
 * banner opens the live broadcast; when the top activity is a RecordActivity, that activity is
 * finished first and the jump is deferred 150 ms through message 2.
 */
package com.android.duia.courses.ui.livetips

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.android.duia.courses.R
import com.android.duia.courses.event.LiveTipsDrawerEvent
import com.android.duia.courses.event.UmengEventSet
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.uitls.JumpOpenFreeLiving
import com.android.duia.courses.widget.ShadowDrawable
import com.bumptech.glide.Glide
import com.evdanix.tool_core.helper.ActivityHelper as TopActivityManager
import com.evdanix.library.utils.DensityUtil2
import com.umeng.analytics.MobclickAgent

import duia.living.sdk.record.play.view.RecordActivity

import java.util.Locale

import org.greenrobot.eventbus.EventBus


class TipsDialog : DialogFragment() {
    private var liveBean: PublicClassBean? = null
    /**
     * Created lazily in show and kept across shows. Message 1 is the auto-dismiss and message 2
     * the deferred jump; handling message 2 sets this back to null.
     */
    private var mHandler: Handler? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Reset to false on every show and set to true only by a tap on the banner, so after a dismiss
     * a caller can tell a tap from a timeout or a swipe.
     */
    var isClick = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the banner's shadow drawable show. requestFeature
        // has to run before the content view is set, which is why it is done here.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        // Returning false leaves key handling, including back, to the dialog's default behavior.
        dialog!!.setOnKeyListener { dialog, keyCode, event -> false }
        return inflater.inflate(R.layout.ssx_public_class_live_tips, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops a pending auto-dismiss so message 1 cannot fire for a dialog that is already gone.
        mHandler?.removeMessages(1)
        EventBus.getDefault().post(LiveTipsDrawerEvent(LiveTipsDrawerEvent.CLOSE))
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialog)
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val wl = window!!.attributes
        wl.windowAnimations = R.style.TipsDialogAnimation
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.TOP
        // Lets touches outside the banner reach the window behind it, so the screen underneath
        // stays usable while the tip is shown. This assignment replaces every other window flag.
        wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        window.attributes = wl
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientation()
        // The non-null cast requires the "data" argument that newInstance stores.
        liveBean = arguments?.getSerializable("data") as PublicClassBean
        val shadowSize = DensityUtil2.dip2px(context, 8f)
        // Paints a white background with a shadow whose size is 8dp converted to pixels.
        ShadowDrawable.setShadowDrawable(requireView().findViewById(R.id.cl_home_live_tips) as ConstraintLayout, Color.parseColor("#ffffff"), shadowSize, Color.parseColor("#294C605F"), 8, 0, 2)
        val imageView: ImageView? = requireView().findViewById(R.id.iv_live_tag)
        if (imageView != null) Glide.with(imageView).asGif()
            .load(R.drawable.ssx_public_class_living_white)
            .into(imageView)
        val liveLdv: LottieAnimationView? =  requireView().findViewById(R.id.iv_red_package)
        if (liveLdv != null) {
            // When redpackNotice is 1, a Lottie animation loads from the assets and plays forward
            // and backward without end. For any other value, or with no bean, the view is hidden.
            if (liveBean != null && liveBean!!.redpackNotice == 1) { //有红包提示
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).imageAssetsFolder = "img/images"
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).setAnimation("img/tips_live_red_package.json")
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).repeatMode = ValueAnimator.REVERSE
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).repeatCount = ValueAnimator.INFINITE
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).playAnimation()
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.iv_red_package).visibility = View.GONE
            }
        }
        // For example, a subscribeNum of 120 becomes "120人在看", and a start time of 19:00 with an
        // end time of 20:00 becomes "19:00-20:00".
        val numCount = String.format(Locale.CHINA, "%1\$d人在看", liveBean?.subscribeNum)
        val time = String.format(Locale.CHINA, "%1\$s-%2\$s", liveBean?.startTime, liveBean?.endTime)
        requireView().findViewById<TextView>(R.id.tv_people_num)?.text = numCount
        requireView().findViewById<TextView>(R.id.tv_content)?.text = if (liveBean != null) liveBean!!.title else ""
        requireView().findViewById<TextView>(R.id.tv_time)?.text = time
        requireView().findViewById<ConstraintLayout>(R.id.cl_home_live_tips)?.setOnClickListener {
            MobclickAgent.onEvent(context, UmengEventSet.zbk_push)
            var isRecordActivity = false
            val topActivity = TopActivityManager.getInstance().topActivity
            // A top activity that is a RecordActivity is finished first. The jump then waits 150
            // ms in message 2 so it starts once that activity is gone.
            if (topActivity is RecordActivity) {
                topActivity.finish()
                isRecordActivity = true
                mHandler?.sendEmptyMessageDelayed(2,150)
            }
            if (!isRecordActivity) {
                context?.let { it1 -> JumpOpenFreeLiving.jump2LivingBroadCast(it1, liveBean!!) }
            }
            Log.e("liveTips","isRecordActivity："+isRecordActivity)
            // isClick is set before dismiss, so onDismissListener already sees the tap.
            isClick = true
            dismiss()
        }

        // Only an upward swipe dismisses the banner. Swipes in the other directions do nothing,
        // but their UP events are still consumed, so they do not count as taps.
        requireView().findViewById<ConstraintLayout>(R.id.cl_home_live_tips)?.setOnTouchListener(object : ExtendedTouchListener() {
            override fun onLeftTouch(event: MotionEvent?) {}
            override fun onRightTouch(event: MotionEvent?) {}
            override fun onTopTouch(event: MotionEvent?) {
                dismissAllowingStateLoss()
            }

            override fun onBottomTouch(event: MotionEvent?) {}
        })
    }

    private fun orientation() {
        val mConfiguration = this.resources.configuration
        val orientation = mConfiguration.orientation
        var lp: FrameLayout.LayoutParams? = null
        // Landscape uses side margins 156dp and top 22dp; portrait uses side margins
        // 13dp and no top margin. Both use height 96dp, and any other orientation keeps
        // the XML params.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> { //横屏
                lp = FrameLayout.LayoutParams(-1, DensityUtil2.dip2px(context, 96f))
                lp.marginStart = DensityUtil2.dip2px(context, 156f)
                lp.marginEnd = DensityUtil2.dip2px(context, 156f)
                lp.topMargin = DensityUtil2.dip2px(context, 22f)
            }
            Configuration.ORIENTATION_PORTRAIT -> { //竖屏
                lp = FrameLayout.LayoutParams(-1, DensityUtil2.dip2px(context, 96f))
                lp.marginStart = DensityUtil2.dip2px(context, 13f)
                lp.marginEnd = DensityUtil2.dip2px(context, 13f)
                lp.topMargin = DensityUtil2.dip2px(context, 0f)
            }
            else -> {
            }
        }
        if (lp != null) {
            val group = requireView().findViewById<ConstraintLayout>(R.id.cl_home_live_tips)
            group.layoutParams = lp
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The base show commits the fragment transaction; the handler setup below runs after that.
        super.show(manager, tag)
        isClick = false
        if (mHandler == null) {
            mHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message?) {
                    super.handleMessage(msg)
                    // Message 2 opens the broadcast from whatever activity is now on top, clears
                    // both messages and drops the handler, so the next show builds a new one.
                    if (msg?.what == 1) {
                        dismissAllowingStateLoss()
                    } else if (msg?.what == 2) {
                        val topActivity = TopActivityManager.getInstance().topActivity
                        if (liveBean != null) {
                            JumpOpenFreeLiving.jump2LivingBroadCast(topActivity, liveBean!!)
                        }
                        removeMessages(1)
                        removeMessages(2)
                        this@TipsDialog.mHandler = null
                    }
                }
            }
        }
        // Removing message 1 before sending it again restarts the 5-second timer rather than
        // stacking a second dismiss.
        mHandler?.removeMessages(1)
        mHandler?.sendEmptyMessageDelayed(1, 5000)
        EventBus.getDefault().post(LiveTipsDrawerEvent(LiveTipsDrawerEvent.OPEN))
    }

    companion object {
        private fun newInstance(bean: PublicClassBean): TipsDialog {
            val bundle = Bundle()
            // The bean travels as a Serializable under "data", the same key onViewCreated reads.
            bundle.putSerializable("data", bean)
            val fragment = TipsDialog()
            fragment.arguments = bundle
            return fragment
        }

        fun show(manager: FragmentManager, bean: PublicClassBean): TipsDialog {
            val dialog = newInstance(bean)
            // The fragment tag is the class's simple name.
            dialog.show(manager, dialog.javaClass.simpleName)
            return dialog
        }
    }
}
