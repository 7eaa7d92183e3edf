/*
 * The list lives in the companion, so every instance shares one list and it outlives each dialog.
 */
package com.android.duia.courses.ui

import androidx.fragment.app.DialogFragment
import com.android.duia.courses.model.GoodsBean

/** The half-screen offer of the courses not bought yet; the course tab fills its list. */
class HalfScreenNotifyFragment : DialogFragment() {
    companion object {
        val list = arrayListOf<GoodsBean>()
    }
}
