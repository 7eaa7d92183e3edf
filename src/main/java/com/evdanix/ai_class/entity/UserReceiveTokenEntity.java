/*
 * Offers getters only; price is kept as text rather than a number, so a caller doing arithmetic
 * must parse it, and an unset value reads as null.
 */
package com.evdanix.ai_class.entity;

/**
 * A class's share-to-receive token: the offer (comId), its price, the share token and the admin who set it.
 */
public class UserReceiveTokenEntity {
    private int comId;
    private String price;
    private String shareToken;
    private int adminId;

    public int getComId() {
        return comId;
    }

    public String getPrice() {
        return price;
    }

    public String getShareToken() {
        return shareToken;
    }

    public int getAdminId() {
        return adminId;
    }
}
