/*
 * A dialog built on BaseDialogHelper whose content depends on openType, which must be set before
 * its view is created. createView picks the state text, shows the grab button only for the two
 * grabbable types and wires the close button to onDismiss. grab sends the request and writes the
 * outcome into the state text. Winner texts are kept in the dialog itself, so any added before the
 * view exists appear once it is created.
 */
package duia.living.sdk.core.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import duia.living.sdk.R
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.net.LivingBaseModel
import duia.living.sdk.core.net.LivingMVPModelCallbacks

/**
 * The red-packet dialog of the live room: the teacher has sent one (or not yet), the student can
 * grab it, or has none left. A grab asks the server for the packet of LVDataTransfer's
 * redpackRecordId and shows what was got; the grab button then goes, so a packet is grabbed once.
 * While the dialog shows, the winners the teacher announces are listed in it.
 */
class LivingRedPacketDialog : BaseDialogHelper() {
    enum class OpenType { TEACHER_SENT, TEACHER_UNSENT, STUDENT_ROB, STUDENT_NONE }

    var openType: OpenType = OpenType.TEACHER_UNSENT
    /** True until the dialog shows, and again once it is dismissed. */
    var dialogIsHide = true
    private val danmus = ArrayList<String>()

    companion object {
        fun getInstance(): LivingRedPacketDialog {
            // Every instance is set up the same way: centered, and a tap outside does not close
            // it.
            val dialog = LivingRedPacketDialog()
            dialog.setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }

    override fun createView(context: Context?, inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.lv_dialog_red_packet, container, false)
        val state = view.findViewById<TextView>(R.id.lv_red_packet_state)
        val rob = view.findViewById<TextView>(R.id.lv_red_packet_rob)
        state.setText(
            when (openType) {
                OpenType.TEACHER_SENT, OpenType.STUDENT_ROB -> R.string.lv_red_packet_rob
                OpenType.TEACHER_UNSENT -> R.string.lv_red_packet_unsent
                OpenType.STUDENT_NONE -> R.string.lv_red_packet_none
            }
        )
        // Teacher-sent and student-grab show the grab button; the other two types show only the
        // state text.
        rob.visibility = if (openType == OpenType.TEACHER_SENT || openType == OpenType.STUDENT_ROB) View.VISIBLE else View.GONE
        rob.setOnClickListener {
            // Hidden before the request goes out, so a second tap cannot send another grab.
            rob.visibility = View.GONE
            grab(state)
        }
        view.findViewById<View>(R.id.lv_red_packet_close).setOnClickListener { onDismiss() }
        showDanmus(view)
        return view
    }

    /**
     * Grabs the packet for the viewer: relation type 1 (a live lesson's packet), course type 1 for
     * an open class and 2 for a class lesson.
     */
    private fun grab(state: TextView) {
        val lv = LVDataTransfer.getInstance().lvData
        // A null username is sent as an empty string.
        RedPacketPresenterProvider.invoke().receiveRedpack(
            lv.username ?: "", lv.skuID.toLong(), lv.skuName, 1, if (lv.containAction(1)) 1 else 2, lv.courseName,
            LVDataTransfer.getInstance().dataBean.redpackRecordId,
            object : LivingMVPModelCallbacks<RedpacketReceiveEntity> {
                override fun onSuccess(data: RedpacketReceiveEntity?) {
                    val amount = data?.amount
                    // An amount of null or "0" counts as missed; any other amount, such as "5",
                    // fills the got text.
                    state.text = if (amount == null || amount == "0") state.context.getString(R.string.lv_red_packet_missed)
                    else state.context.getString(R.string.lv_red_packet_got, amount)
                }

                override fun onException(model: LivingBaseModel<*>?) {
                    // Shows the server's message when it has one, otherwise the missed text.
                    state.text = model?.msg ?: state.context.getString(R.string.lv_red_packet_missed)
                }

                override fun onError(e: Throwable?) {
                    state.setText(R.string.lv_red_packet_missed)
                }
            })
    }

    fun showDialog(manager: FragmentManager) {
        dialogIsHide = false
        show(manager, "LivingRedPacketDialog")
    }

    /** A winner's announcement (chat user redPack:002). */
    fun addDanmu(text: String) {
        danmus.add(text)
        // Before the view exists the text is only stored; createView shows the whole list later.
        view?.let { showDanmus(it) }
    }

    private fun showDanmus(view: View) {
        // One winner per line, in the order they arrived.
        view.findViewById<TextView>(R.id.lv_red_packet_danmu).text = danmus.joinToString("\n")
    }

    fun onDismiss() {
        dialogIsHide = true
        // The isAdded check skips dismissing a dialog that is not attached. Allowing state loss
        // lets the dismiss also run after the activity has saved its state.
        if (isAdded) dismissAllowingStateLoss()
    }
}
