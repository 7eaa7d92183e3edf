package com.bokecc.sskt.base.bean;

/** One dispatch entry: area code, domain, and whether it is abroad (1). */
public class CCDispatchBean {
    private String areaCode;
    private String domain;
    private int abroad;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getAbroad() {
        return abroad;
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }
}
