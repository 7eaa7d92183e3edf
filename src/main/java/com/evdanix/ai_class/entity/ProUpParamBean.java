/*
 * Two mutable String values, openProPu and noOpenProPu, each with a plain getter and setter; both
 * are stored as given and stay null until set.
 */
package com.evdanix.ai_class.entity;

/**
 * The user's upgrade parameters.
 */
public class ProUpParamBean {
    private String openProPu;
    private String noOpenProPu;

    public String getOpenProPu() {
        return openProPu;
    }

    public void setOpenProPu(String openProPu) {
        this.openProPu = openProPu;
    }

    public String getNoOpenProPu() {
        return noOpenProPu;
    }

    public void setNoOpenProPu(String noOpenProPu) {
        this.noOpenProPu = noOpenProPu;
    }
}
