/*
 * Holds a user id, name and role for a join or leave notice. Unlike CCUser, the role here is a
 * String and equals is not overridden, so instances compare by reference.
 */
package com.bokecc.sskt.base.bean;

/** A user joining or leaving the room. */
public class CCUserRoomStatus {
    private String userId;
    private String userName;
    private String userRole;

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

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
