/*
 * Home-page header that switches the current sku through a popup and opens the consultant from a
 * looping robot animation. setSkuList stores the list and labels tv_sku with the entry that
 * matches the saved selection. Tapping lv_sku_switch opens SkuPopupWindow on that list, turns the
 * arrow up and hides the robot. The popup's dismiss listener writes the chosen entry's name into
 * tv_sku and restores the robot and the down arrow, so the click handler and the dismiss listener
 * must stay paired.
 */
package com.evdanix.ssx.app_ssx.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.SsxRouter
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ssx.CourseUtils
import com.evdanix.ssx.lib_common.ssx.SsxConstants
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean
import com.evdanix.ssx.lib_common.utils.CommonUtils2
import com.umeng.analytics.MobclickAgent

/**
 * 首页头部
 */
class HomeNewHeadView : RelativeLayout {
    /**
     * Created once in initView and reused each time it opens; its selectBigMainBean is read back
     * on dismiss.
     */
    private var skuPopupWindow: SkuPopupWindow? = null
    /**
     * Null until setSkuList runs; the switch click does nothing while it is null or empty.
     */
    private var bigMainBeans: List<BigMainBean>? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }


    private fun initView(context: Context) {
        setBackgroundResource(R.color.ssx_white)
        inflate(context, R.layout.sc_home_new_head_view, this)
        skuPopupWindow = SkuPopupWindow(context)

        // Runs on every dismissal, including the tap-to-close path below, so the icon and robot
        // are restored in one place; the label changes only when the popup holds a selection.
        skuPopupWindow?.setOnDismissListener {
            val selectBigMainBean = skuPopupWindow?.selectBigMainBean
            if (selectBigMainBean != null) {
                val skuName = findViewById<TextView>(R.id.tv_sku)
                if (skuName != null) {
                    skuName.text = SkuPopupWindow.getSkuName(skuPopupWindow?.selectBigMainBean!!)
                }
            }
            findViewById<LottieAnimationView>(R.id.iv_robot).visibility = View.VISIBLE


            findViewById<ImageView>(R.id.tv_switch_icon).setImageResource(R.drawable.ssx_sku_head_down)
        }
        findViewById<LinearLayout>(R.id.lv_sku_switch).setOnClickListener {
            // A second tap while the popup is open closes it, which in turn fires the dismiss
            // listener above.
            if (skuPopupWindow != null && skuPopupWindow!!.isShowing) {
                skuPopupWindow?.dismiss()
            } else {
                val listSku = bigMainBeans
                if (listSku == null || listSku.isEmpty()) {
                    return@setOnClickListener
                }
                findViewById<ImageView>(R.id.tv_switch_icon).setImageResource(R.drawable.ssx_sku_head_up)
                findViewById<LottieAnimationView>(R.id.iv_robot).visibility = View.GONE
                skuPopupWindow?.show(this, listSku)
            }
        }

        // Plays the robot animation from app assets in an endless restart loop; the popup handlers
        // only change its visibility.
        findViewById<LottieAnimationView>(R.id.iv_robot).apply {
            imageAssetsFolder = "img/robot/images"
            setAnimation("img/robot/robot.json")
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        // Records two analytics events, then routes to the consultant screen with home-page source
        // tags.
        CourseUtils.setClickListener(findViewById<LottieAnimationView>(R.id.iv_robot)) {
            MobclickAgent.onEvent(context, "syzixun")
            MobclickAgent.onEvent(context, "sy_AI")
            SsxRouter.openConsultant(
                context,
                "home_page",
                "c_rt_consult",
                SsxConstants.CONSULT_CHANNEL, "c_rt_consult"
            )
        }

    }


    fun setSkuList(bigMainBeans: List<BigMainBean>) {
        this.bigMainBeans = bigMainBeans
        // Labels tv_sku with the first matching entry and returns at once. When appType is 8, the
        // bean's id is compared with CourseUtils.getUserId(); otherwise its skuId is compared with
        // CommonUtils2.getSkuId. If nothing matches, the label stays as it was.
        bigMainBeans.forEach { temp ->
            if (BuildManager.getInstance().appType == 8) {
                val oldSkuId = CourseUtils.getUserId()
                if (temp.id == oldSkuId) {
                    val skuName = findViewById<TextView>(R.id.tv_sku)
                    if (skuName != null) {
                        skuName.text = SkuPopupWindow.getSkuName(temp)
                    }
                    return
                }
            } else {
                val oldSkuId = CommonUtils2.getSkuId(context)
                if (temp.skuId == oldSkuId) {
                    val skuName = findViewById<TextView>(R.id.tv_sku)
                    if (skuName != null) {
                        skuName.text = SkuPopupWindow.getSkuName(temp)
                    }
                    return
                }
            }
        }
    }
}
