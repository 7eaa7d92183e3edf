package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

/** A group of the room: its number and its users. */
public class CCGroupInfo {
    private int groupName;
    private ArrayList<String> userIds = new ArrayList<>();
    private List<CCUser> userList;

    public int getGroupName() {
        return groupName;
    }

    public void setGroupName(int groupName) {
        this.groupName = groupName;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = userIds;
    }

    public List<CCUser> getUserList() {
        return userList;
    }

    public void setUserList(List<CCUser> userList) {
        this.userList = userList;
    }
}
