/*
 * Receives two int counts, in the order classCount then audienceCount.
 */
package com.bokecc.sskt.base.callback;

public interface OnUserCountUpdateListener {
    void onUpdate(int classCount, int audienceCount);
}
