/*
 * Shows a goods award as three lines of text in a vertical layout: the name and description from
 * the intent, then a fixed explanation string. start packs the extras and opens the screen for a
 * result.
 */
package com.evdanix.clockin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.clockin.R

/** A goods award: its name and description; customer service sends the goods. */
class ConvertEntityGoodsActivity : ClockBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        // A missing extra gives null, which the TextView shows as empty.
        for (text in listOf(intent.getStringExtra("gift_name"), intent.getStringExtra("gift_desc"),
                getString(R.string.clock_entity_goods_explain))) {
            val line = TextView(this)
            line.text = text
            page.addView(line)
        }
        setContentView(page)
    }

    companion object {
        fun start(activity: Activity, giftId: Long, giftName: String?, giftDesc: String?, stateOfUse: Int) {
            val intent = Intent(activity, ConvertEntityGoodsActivity::class.java)
            intent.putExtra("gift_id", giftId)
            intent.putExtra("gift_name", giftName)
            intent.putExtra("gift_desc", giftDesc)
            intent.putExtra("state_of_use", stateOfUse)
            // Uses the same request code, 11025, as ConvertCourseActivity, so the caller's
            // onActivityResult cannot tell the two apart by code.
            activity.startActivityForResult(intent, 11025)
        }
    }
}
