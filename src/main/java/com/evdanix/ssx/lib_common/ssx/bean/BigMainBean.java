/*
 * A sku entry with its name, forum group, customer-service setting id and subjects. There are no
 * setters, so its values are filled reflectively, and it is Serializable so it can travel as an
 * extra.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the sku list (the "big main" list the server returns per app type).
 * For app type 8 the entry's id is the user's own pth sku; for the others the sku is used.
 */
public class BigMainBean implements Serializable {

    private int id;
    /**
     * id and sku are separate fields; getSku and getSkuId both return sku, never id.
     */
    private int sku;
    private String skuName;
    private int groupId;
    /**
     * Kept as text, the form in which CourseUtils.startXiaonengChat takes a setting id.
     */
    private String xiaoneng;
    private String virtualSkuName;
    private List<SubjectVo> subjectRelation;

    public int getId() {
        return id;
    }

    public int getSku() {
        return sku;
    }

    /** The same value as {@link #getSku()}. */
    public int getSkuId() {
        return sku;
    }

    public String getSkuName() {
        return skuName;
    }

    /** The forum category of this sku. */
    public int getGroupId() {
        return groupId;
    }

    /** The Xiaoneng (customer service) setting id of this sku. */
    public String getXiaoneng() {
        return xiaoneng;
    }

    /** The name shown for the entry of app type 8 (a user's own pth sku). */
    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    /** The subjects of this sku. */
    public List<SubjectVo> getSubjectRelation() {
        return subjectRelation;
    }
}
