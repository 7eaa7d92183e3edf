/*
 * One callback receiving the CCUser whose hand state is reported.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;

public interface OnUserHand {
    void UserHand(CCUser cCUser);
}
