/*
 * Holds the online user list by reference. Since CCUser equality uses userId only, lookups in this
 * list match by id.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The room's online users. */
public class RoomContext {
    private ArrayList<CCUser> onLineUsers;

    public ArrayList<CCUser> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }
}
