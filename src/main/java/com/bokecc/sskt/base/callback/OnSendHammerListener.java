/*
 * One callback receiving the SendReward for a hammer that was given.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

public interface OnSendHammerListener {
    void onSendHammer(SendReward sendReward);
}
