/*
 * Custom layout that inflates a red-packet layout and shows or hides an animated GIF image in it
 * according to showRedPacket.
 */
package com.android.duia.courses.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.duia.courses.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.layout_living_red_packet.view.*

class LivingStateView : ConstraintLayout {

    // The constructors never call initView, so until this is first assigned, the image keeps
    // whatever visibility the layout declares. Each assignment reruns initView, and every true
    // starts a fresh GIF load.
    var showRedPacket = false
        set(value) {
            field = value
            initView()
        }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_living_red_packet, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_living_red_packet, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_living_red_packet, this)
    }

    private fun initView() {
        if (showRedPacket) {
            ssx_course_iv_living_red_packet.visibility = VISIBLE
            // Glide.with(view) ties the load to the lifecycle of the host the view belongs to.
            Glide.with(ssx_course_iv_living_red_packet)
                .asGif()
                .load(R.drawable.ssx_course_living_red_packet)
                .into(ssx_course_iv_living_red_packet)
        } else {
            ssx_course_iv_living_red_packet.visibility = GONE
        }
    }

}
