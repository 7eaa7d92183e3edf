package com.bokecc.sskt.base.bean;

/** One regional server: its data-area code and domain. */
public class CCCityInteractBean {
    private String dataareacode;
    private String domain;

    public String getdataareacode() {
        return dataareacode;
    }

    public void setDataareacode(String dataareacode) {
        this.dataareacode = dataareacode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
