/*
 * Custom layout that inflates a fixed layout and loads an animated GIF into its state image as
 * soon as it is built, whichever constructor is used.
 */
package com.android.duia.courses.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.duia.courses.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.layout_living_view.view.*

class LivingView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_living_view, this)
        // Must come after the inflate, because the synthetic ssx_course_iv_living_state lookup
        // only finds the child once it has been added.
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_living_view, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_living_view, this)
        initView()
    }

    private fun initView() {
        Glide.with(ssx_course_iv_living_state)
            .asGif()
            .load(R.drawable.ssx_public_class_living_white)
            .into(ssx_course_iv_living_state)
    }
}
