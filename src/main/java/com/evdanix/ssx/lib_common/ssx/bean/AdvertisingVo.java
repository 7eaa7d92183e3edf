/*
 * A banner as the server sends it; with only getters and no constructor, its fields can only be
 * filled reflectively. It is Serializable, so it can be put into an Intent or Bundle as an extra.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;

/**
 * An advertisement (banner) of a sku: its picture and where a click leads (type, typeContent).
 */
public class AdvertisingVo implements Serializable {
    private int id;
    private String image;
    private String title;
    /** as a push message's type: "2" a web page (typeContent is its URL), "3" a goods detail, "4" the sku's goods */
    private String type;
    private String typeContent;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeContent() {
        return typeContent;
    }
}
