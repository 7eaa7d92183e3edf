/*
 * A plain holder of public fields; two goods seen on the same day share one dayTime, so they can
 * be grouped by it.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * One goods the user has looked at: comType 4 a book, 6 a course; prices in yuan; dayTime the
 * day it was seen (epoch milliseconds of that day).
 */
public class CommodityInnerVo {
    public int id;
    public int comType;
    public String name;
    public String description;
    public String coverUrl;
    public double costPrice;
    public double originalPrice;
    public long dayTime;
}
