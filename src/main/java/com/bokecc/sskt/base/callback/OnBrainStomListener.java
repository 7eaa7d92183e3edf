/*
 * Callbacks for a BrainStom starting, and for a stop that carries a string.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.BrainStom;

public interface OnBrainStomListener {
    void onStart(BrainStom brainStom);

    void onStop(String data);
}
