/*
 * Shows a full-width drop-down popup that lists BigMainBean entries as tags in a FlowLayout and
 * reports the one the user taps. show() clears the previous choice, rebuilds the tags and anchors
 * the popup under a view. setupRadioGroup pre-checks the current entry and attaches a check
 * listener that stores selectBigMainBean, posts a SkuSelectEvent, records the choice with
 * XnTongjiUtils and MobclickAgent, then closes the popup. dismiss() detaches that listener, so
 * show() must run again before any tap is reported.
 */
package com.evdanix.ssx.app_ssx.ui.home

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean
import com.evdanix.ssx.lib_common.ui.widget.FlowLayout
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ssx.CourseUtils
import com.evdanix.ssx.lib_common.ssx.event.SkuSelectEvent
import com.evdanix.ssx.lib_common.utils.CommonInitHelper
import com.evdanix.ssx.lib_common.utils.CommonUtils2
import com.evdanix.xntongji.XnTongjiUtils
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class SkuPopupWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    /**
     * Last list given to setupRadioGroup; its order matches the child order of flowLayout.
     */
    private var bigMainBeans: List<BigMainBean>? = null
    private lateinit var flowLayout: FlowLayout

    /**
     * Entry picked during the current showing; stays null after show() until a tag is checked.
     */
    var selectBigMainBean: BigMainBean? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        animationStyle = R.style.SkuPopAnimStyle
        isOutsideTouchable = false
        width = CommonInitHelper.screenWidth
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.ssx_fragment_new_sku,
            null
        )
        contentView = inflate
        flowLayout = contentView.findViewById(R.id.ssx_fl_subjects)
        // Tapping this area closes the popup, since outside touches are turned off above.
        val ssx_blank: View = contentView.findViewById(R.id.ssx_blank)
        flowLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        ssx_blank.setOnClickListener { //点击空白处消失
            dismiss()
        }
    }

    /**
     * 科目按钮
     */

    private fun setupRadioButton(radioButton: RadioButton) {
        // Removes the radio circle, so only the tag background and the colour-state text mark the
        // checked tag.
        radioButton.setButtonDrawable(null)
        radioButton.typeface = Typeface.DEFAULT

        radioButton.layoutParams =
            RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, CommonInitHelper.dp2px(32f)
            )
        radioButton.setBackgroundResource(R.drawable.ssx_switch_subject_tag)
        radioButton.textSize = 14f
        radioButton.setTextColor(ContextCompat.getColorStateList(contentView.context, R.color.ssx_subject_tag_selector))
        radioButton.gravity = Gravity.CENTER
        radioButton.setPadding(CommonInitHelper.dp2px(16f), 0, CommonInitHelper.dp2px(16f), 0)
    }


    private fun setupRadioGroup(bigMainBeans: List<BigMainBean>) {
        // Rebuilds from empty so leftover tags cannot shift the child indexes the listener relies
        // on.
        flowLayout.removeAllViews()
        this.bigMainBeans = bigMainBeans
        var skuId = CommonUtils2.getSkuId(contentView.context)
        var userCreateSkuId = CourseUtils.getUserId()
        for (bigMainBean in bigMainBeans) {
            val radioButton = RadioButton(contentView.context)
            radioButton.text = getSkuName(bigMainBean)
            setupRadioButton(radioButton)
            // When appType is 8 the entry id is matched against CourseUtils.getUserId(); otherwise
            // skuId is matched against the stored sku id.
            if (if (BuildManager.getInstance().appType == 8) bigMainBean.id == userCreateSkuId else bigMainBean.skuId == skuId) {
                radioButton.isChecked = true
            }
            flowLayout.addView(radioButton)
        }
        // Attached only after the loop, so the pre-checks above never reach this handler.
        flowLayout.setOnCheckedChangeListener { group, checkedId ->
            try {
                val button: View = group.findViewById(checkedId);
                // Child index equals list index because tags were added in list order, e.g. the
                // third tag gives index 2 and bigMainBeans[2].
                val checkedIndex = group.indexOfChild(button)
                selectBigMainBean = bigMainBeans[checkedIndex]
                EventBus.getDefault().post(SkuSelectEvent(2, selectBigMainBean!!))
                XnTongjiUtils.setSku(
                    contentView.context,
                    selectBigMainBean!!.skuId
                )
                MobclickAgent.onEvent(contentView.context, "sy_sku");
                dismiss()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Dropping the listener means no event is posted while hidden; show() attaches a fresh one.
     */
    override fun dismiss() {
        super.dismiss()
        flowLayout.setOnCheckedChangeListener(null)
    }

    fun show(view: View, subjectVos: List<BigMainBean>) {
        selectBigMainBean = null
        setupRadioGroup(subjectVos)
        // 显示成下拉菜单样式
        showAsDropDown(view)
    }

    companion object {

        /**
         * Tag label: virtualSkuName when appType is 8, skuName otherwise.
         */
        fun getSkuName(bigMainBean: BigMainBean): String =
            if (8 == BuildManager.getInstance().appType) {
                bigMainBean.virtualSkuName
            } else {
                bigMainBean.skuName
            }
    }
}
