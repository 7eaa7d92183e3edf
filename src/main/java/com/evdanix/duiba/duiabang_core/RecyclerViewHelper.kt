/*
 * Gives the list a new LinearLayoutManager, vertical by default and built on the list's context;
 * any manager already set is replaced.
 */
package com.evdanix.duiba.duiabang_core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Sets up a vertical list. */
object RecyclerViewHelper {
    @JvmStatic
    fun setUp(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
}
