/*
 * Plain holder filled from the banner response; isEmpty tells whether a banner has an image to
 * show.
 */
package com.evdanix.tool_core.entity;

/**
 * One advertising banner: its image, its jump type and the sku it is shown for.
 */
public class BannerEntity {

    private int type;
    private String image;
    private int sku;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    /** A banner without an image has nothing to show. */
    public boolean isEmpty() {
        // A missing image and an image of zero length both count; type and sku play no part.
        return image == null || image.isEmpty();
    }
}
