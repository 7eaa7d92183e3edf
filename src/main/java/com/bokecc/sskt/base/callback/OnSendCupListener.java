/*
 * Two callbacks, onSendCup and onSendCups, both taking a SendReward.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

public interface OnSendCupListener {
    void onSendCup(SendReward sendReward);

    void onSendCups(SendReward sendReward);
}
