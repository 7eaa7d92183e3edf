/*
 * Shows a notice dialog that closes on either of two taps and, when given a time, writes a fixed
 * message ending in that time into its content text. Callers build it with getInstance, may chain
 * setDelayTime, then call showDialog. The stored time is read only once, in onActivityCreated, so
 * it has to be set before the dialog is shown.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.evdanix.ai_class.R
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper

class MyKnowDialog : BaseDialogHelper(), BaseClickHelper.OnDialogClickListener {

    var tv_content: TextView? = null
    var iv_close: ImageView? = null
    var tv_know_action: TextView? = null
    var time: String? = null

    companion object {
        /**
         * Applies the back-press cancel flag, the outside-touch cancel flag and the gravity to a
         * new instance before any view exists.
         */
        fun getInstance(isBack: Boolean, isTouch: Boolean, gravity: Int): MyKnowDialog? {
            val myKnowsDialog = MyKnowDialog()
            myKnowsDialog.setCanceledBack(isBack)
            myKnowsDialog.setCanceledOnTouchOutside(isTouch)
            myKnowsDialog.setGravity(gravity)
            return myKnowsDialog
        }
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.ai_dialog_knows, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_content = view?.findViewById(R.id.tv_know_content)
        iv_close = view?.findViewById(R.id.iv_knows_close)
        tv_know_action = view?.findViewById(R.id.tv_know_action)
        // A null or empty time leaves the content text as the layout defines it.
        if (!TextUtils.isEmpty(time)) {
            tv_content?.text = "重修服务期已延期至$time"
        }

        ClickHelper.setClickListener(iv_close, this)
        ClickHelper.setClickListener(tv_know_action, this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The close icon and the action text both only dismiss; no result is passed back to
            // the caller.
            R.id.iv_knows_close, R.id.tv_know_action -> {
                dismiss()
            }
        }
    }

    /**
     * Returns the same dialog, so it can be chained between getInstance and showDialog.
     */
    fun setDelayTime(time: String): MyKnowDialog? {
        this.time = time
        return this
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, null)
    }
}
