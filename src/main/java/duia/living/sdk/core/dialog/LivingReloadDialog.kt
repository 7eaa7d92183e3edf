/*
 * Shows a blocking dialog after a live or document load error, offering reload or back. showDialog
 * stores the error type and listener, then shows the dialog unless the shared flag says one is
 * already showing. onActivityCreated wires both buttons and sets the flag, and onDestroy clears
 * it. Each click reports to the listener and then dismisses.
 */
package duia.living.sdk.core.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import duia.living.sdk.R

class LivingReloadDialog : BaseDialogHelper() {
    var reloadListener: ReloadListener? = null

    companion object {
        var dialogFragment: LivingReloadDialog? = null
        var isShow = false

        fun getInstance(): LivingReloadDialog? {
            dialogFragment = LivingReloadDialog()
            dialogFragment?.setGravity(Gravity.CENTER)
            dialogFragment?.setDimEnabled(true)
            dialogFragment?.setCanceledOnTouchOutside(false)
            dialogFragment?.setCanceledBack(false)
            dialogFragment?.setAnimations(R.style.dialogAlphaAnim)
            return dialogFragment
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        initView()
        isShow = true
    }

    override fun createView(context: Context?, layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View? {
        return layoutInflater.inflate(R.layout.dialog_reload, viewGroup, false)
    }

    /**
     * Uses view!!, so createView must already have returned a view; onActivityCreated calls this
     * after that point.
     */
    fun initView() {
        val reloadView: TextView? = view!!.findViewById(R.id.reload_dialog_reload)
        reloadView?.setOnClickListener(clickListener)
        val back: TextView? = view!!.findViewById(R.id.reload_dialog_back)
        back?.setOnClickListener(clickListener)
    }

    /**
     * Reload maps the error type to a callback: DocError and a null type call docReload, and
     * LiveError calls liveReload. Back calls back. Every click, whatever its id, ends with
     * dismiss.
     */
    private var clickListener = View.OnClickListener {
        when (it.id) {
            R.id.reload_dialog_reload -> {
                when (mErrorType) {
                    null -> {
                        reloadListener?.docReload()
                    }
                    else -> {}
                }
                when (mErrorType) {
                    ErrorType.DocError -> {
                        reloadListener?.docReload()
                    }
                    ErrorType.LiveError -> {
                        reloadListener?.liveReload()
                    }
                    null -> {}
                }
            }
            R.id.reload_dialog_back -> {
                reloadListener?.back()
            }
        }
        dismiss()
    }

    var mErrorType: ErrorType? = null

    /**
     * The flag is shared by all instances, so a request made while any reload dialog is showing is
     * dropped, and its listener and error type are never stored.
     */
    fun showDialog(manager: FragmentManager, listener: ReloadListener, errorType: ErrorType) {
        if (isShow) {
            return
        }
        mErrorType = errorType
        reloadListener = listener
        show(manager, null)
    }

    enum class ErrorType {
        LiveError,
        DocError
    }


    interface ReloadListener {
        //重刷doc
        fun docReload()

        //重连Live
        fun liveReload()

        //返回
        fun back()
    }

    /**
     * Clears the flag for whichever instance is destroyed, which lets the next showDialog call
     * through.
     */
    override fun onDestroy() {
        super.onDestroy()
        isShow = false
    }

}
