/*
 * Reuses ConvertRewardActivity's redemption screen for course awards and changes only the
 * drawable, through getTotemRes.
 */
package com.evdanix.clockin.view

import android.app.Activity

import com.evdanix.clockin.R

/** Redeeming a course award for a QQ number. */
class ConvertCourseActivity : ConvertRewardActivity() {

    override fun getTotemRes(): Int {
        return R.drawable.clock_convert_course_totem
    }

    companion object {
        fun start(activity: Activity, giftId: Long, giftDesc: String, giftExplain: String, stateOfUse: Int) {
            val intent = ConvertRewardActivity.createIntent(giftId, giftDesc, giftExplain, stateOfUse)
            // setClass replaces whatever component createIntent set, so this screen is the one
            // started, with request code 11025.
            intent.setClass(activity.applicationContext, ConvertCourseActivity::class.java)
            activity.startActivityForResult(intent, 11025)
        }
    }
}
