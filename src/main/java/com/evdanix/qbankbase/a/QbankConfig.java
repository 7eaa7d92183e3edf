/*
 * Static shortcuts that read the sku and subject from QbankUserInfo afresh on every call and keep
 * no copy.
 */
package com.evdanix.qbankbase.a;

/** The question bank's current sku and subject. */
public class QbankConfig {

    public static long skuId() {
        return QbankUserInfo.getInstance().getSkuCode();
    }

    public static long subjectId() {
        return QbankUserInfo.getInstance().getSubjectCode();
    }
}
