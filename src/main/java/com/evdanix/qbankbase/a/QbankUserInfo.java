/*
 * A single shared instance whose getters read the app's channel settings on each call rather than
 * storing them.
 */
package com.evdanix.qbankbase.a;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.tool_core.helper.ContextHelper;

/** The question bank's sku and subject: the app's sku and its qbank subject. */
public class QbankUserInfo {

    private static final QbankUserInfo INSTANCE = new QbankUserInfo();

    public static QbankUserInfo getInstance() {
        return INSTANCE;
    }

    public long getSkuCode() {
        return AppChannelUtil.getSkuId(ContextHelper.getContext());
    }

    public long getSubjectCode() {
        // The subject depends on the sku, so this calls getSkuCode first and passes its result
        // along.
        return AppChannelUtil.getSubId(ContextHelper.getContext(), getSkuCode());
    }
}
