/*
 * Offers getters only, with no setters or constructor arguments, so the fields keep their defaults
 * of 0 and null unless something fills them by reflection, as JSON parsing does.
 */
package com.evdanix.ai_class.entity;

/**
 * A textbook of a class type, as the server lists it for the class's textbook page: its id, name
 * and the address of its PDF.
 */
public class TextbookBean {

    private int id;
    private String name;
    private String pdfUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
