/*
 * Sets each item's offsets. A horizontal LinearLayoutManager, or a subclass, gets space on the
 * right and firstSpace left of item 0. Any other manager, or none, is treated as vertical, with
 * space below and firstSpace above item 0.
 */
package com.evdanix.duiba.base_core.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space (px) after every item of a list, and the given space before the first. */
class SpacesItemDecoration(private val space: Int, private val firstSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        // A view being removed reports NO_POSITION (-1), so it never counts as first.
        val first = parent.getChildAdapterPosition(view) == 0
        if (horizontal) {
            outRect.right = space
            if (first) outRect.left = firstSpace
        } else {
            outRect.bottom = space
            if (first) outRect.top = firstSpace
        }
    }
}
