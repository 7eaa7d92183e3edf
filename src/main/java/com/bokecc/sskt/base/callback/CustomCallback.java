/*
 * One callback handing the implementer an updated CCCustomBean object.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCustomBean;

public interface CustomCallback {
    void customStatusUpdated(CCCustomBean cCCustomBean);
}
