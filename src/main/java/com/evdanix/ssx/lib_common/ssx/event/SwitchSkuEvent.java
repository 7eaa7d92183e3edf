/*
 * bean is written only by the one-argument constructor and never changed afterwards. The
 * no-argument form therefore always yields null, and a receiver must branch on that.
 */
package com.evdanix.ssx.lib_common.ssx.event;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;

/**
 * The user switches to another sku. The event made without a sku carries none (getBean() is
 * null).
 */
public class SwitchSkuEvent {

    private BigMainBean bean;

    public SwitchSkuEvent() {
    }

    public SwitchSkuEvent(BigMainBean bean) {
        this.bean = bean;
    }

    public BigMainBean getBean() {
        return bean;
    }
}
