/*
 * Holds one entry of the list that getMaterials returns; the fields have getters but no setters,
 * and price stays text rather than a number.
 */
package com.evdanix.teach_material.api;

/**
 * A book or study material of a sku.
 */
public class MaterialBean {
    private int id;
    private String name;
    private String coverUrl;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPrice() {
        return price;
    }
}
