/*
 * A plain holder of public fields; the sale has ended once the current epoch milliseconds pass
 * panicEndDate.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The flash sale of a sku: the goods (id, comType 4 a book, 6 a live course), the money it saves
 * and the sale's end (epoch milliseconds).
 */
public class FlashBean {
    public int id;
    public int comType;
    public int economyMoney;
    public long panicEndDate;
}
