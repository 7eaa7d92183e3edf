/*
 * Turns each RxJava item it receives into one onClick call on the wrapped listener, passing the
 * stored view.
 */
package com.evdanix.posters.ui

import android.view.View
import io.reactivex.functions.Consumer

internal class ThrottledClickConsumer(
    private val listener: View.OnClickListener,
    private val view: View?
) : Consumer<Any> {

    override fun accept(`object`: Any) { listener.onClick(view) }
}
