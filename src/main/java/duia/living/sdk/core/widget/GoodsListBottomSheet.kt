/*
 * Hosts a goods list fragment in a caller-supplied container and slides that container in and out
 * as a bottom sheet. createGoodsList must run first: it stores the views, fills the fragment's
 * arguments from the shared live-session data, adds the fragment and wires its close and
 * item-click callbacks. Until then show and hide do nothing, because the container reference is
 * still null.
 */
package duia.living.sdk.core.widget

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.RxTimerHelper
import com.evdanix.library.utils.DeviceUtils
import duia.living.sdk.R
import duia.living.sdk.core.helper.jump.LVDataTransfer
import pay.fragment.GoodsListFragment

class GoodsListBottomSheet {
    /**
     * Top view given to createGoodsList; the item-click handler makes it visible but fully
     * transparent before opening the detail dialog.
     */
    var ll_top: ViewGroup? = null
    private var ll_container_goodlist: RelativeLayout? = null
    var fragment: GoodsListFragment? = null
    /**
     * Set by createGoodsList; the click handler passes that same height to the detail dialog.
     */
    var height: Int? = 0

    fun hide() {
        ll_container_goodlist?.let {
            val animation =
                AnimationUtils.loadAnimation(
                    ContextHolder.getContext(),
                    R.anim.push_bottom_out
                )
            it.startAnimation(animation)
            // Visibility becomes GONE right after the slide-out animation starts, not when it
            // ends.
            it.visibility = View.GONE
        }
    }

    fun show() {
        ll_container_goodlist?.let {
            // The container is made visible before the slide-up starts, so the animation has
            // something to draw.
            it.visibility = View.VISIBLE
            val animation =
                AnimationUtils.loadAnimation(ContextHolder.getContext(), R.anim.push_up_in)
            it.startAnimation(animation)
        }
    }

    /**
     * Returns this so the caller can create and keep the configured sheet in one expression.
     */
    fun createGoodsList(
        ll_container_goodlist: RelativeLayout?,
        id_container_goodlist: Int?,
        transaction: FragmentTransaction,
        ll_top: ViewGroup,
        height: Int,
        supportFragmentManager: FragmentManager
    ): GoodsListBottomSheet {
        this.ll_top = ll_top
        this.height = height
        this.ll_container_goodlist = ll_container_goodlist
        fragment = GoodsListFragment()
        val bundle = Bundle()
        bundle.putInt(
            "skuId",
            LVDataTransfer.getInstance().getLvData().skuID
        )
        bundle.putInt(
            "userId",
            LVDataTransfer.getInstance().getLvData().userID
        )
        bundle.putString(
            "psw",
            LVDataTransfer.getInstance().getLvData().userPassWord
        )
        bundle.putString(
            "token",
            LVDataTransfer.getInstance().getLvData().threeLoginToken
        )
        bundle.putString("deviceId", DeviceUtils.getDeviceId(ContextHolder.getContext()))
        // Night mode is the inverse of the skin flag, so isSkinStatus false gives openNightMode
        // true.
        bundle.putBoolean(
            "openNightMode",
            !LVDataTransfer.getInstance().getDataBean().isSkinStatus
        )
        // The numeric course id is turned into a string by appending it to an empty string.
        bundle.putString(
            "courseId",
            "" + LVDataTransfer.getInstance().getLvData().courseId
        )
        bundle.putBoolean("isShowClose", true)
        (fragment as GoodsListFragment).setArguments(bundle)
        transaction.add(
            id_container_goodlist!!,
            fragment!!
        )
        transaction.commit()
        (fragment as GoodsListFragment).setShowHeader(false)
        (fragment as GoodsListFragment).setOnCloseListener { hide() }
        Log.e("DialogMore", "createGoodsList。。。。。。")
        (fragment as GoodsListFragment).setOnGoodsItemClickListener { bundle ->
            RxTimerHelper.schedule(0) {
                // This bundle comes from the clicked item and shadows the arguments bundle built
                // above; a null one opens nothing.
                bundle?.let {
                    ll_top.visibility = View.VISIBLE
                    ll_top.alpha = 0F
                    val dialog = LivingBottomSheetDialog()
                    // A missing comId is passed on as an empty string rather than null.
                    val comId = bundle.getString("comId") ?: ""
                    dialog.setDialogHeight(height, ll_top, comId).show(
                        supportFragmentManager,
                        "gooddetail"
                    )
                }
            }
        }
        return this;
    }

}
