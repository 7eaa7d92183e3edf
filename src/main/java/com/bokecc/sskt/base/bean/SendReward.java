/*
 * Records one reward event: the receiving user's id and name, a type string and a count.
 */
package com.bokecc.sskt.base.bean;

/** A cup, flower or hammer given to a user. */
public class SendReward {
    private String userId;
    private String userName;
    /**
     * type is a free String and count a plain int. Nothing here limits type to known values or
     * keeps count positive.
     */
    private String type;
    private int count;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
