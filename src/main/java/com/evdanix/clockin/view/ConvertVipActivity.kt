/*
 * Redemption screen variant that shows the VIP header image; start builds the shared intent,
 * points it at this class, and launches it for a result with request code 11025.
 */
package com.evdanix.clockin.view

import android.app.Activity

import com.evdanix.clockin.R

class ConvertVipActivity : ConvertRewardActivity(){

    override fun getTotemRes(): Int {
        return R.drawable.clock_convert_vip_totem
    }

    companion object VipLauncher {
        fun start(activity: Activity, giftId: Long, giftDesc: String, giftExplain: String, stateOfUse: Int){
            val intent = ConvertRewardActivity.createIntent(giftId, giftDesc, giftExplain, stateOfUse)
            intent.setClass(activity.applicationContext, ConvertVipActivity::class.java)
            activity.startActivityForResult(intent, 11025)
        }
    }
}
