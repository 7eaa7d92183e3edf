package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

/** The room's groups and the mute rule (1 voice, 2 video). */
public class CCGroupListInfo {
    private int groupdType;
    private List<CCGroupInfo> groups = new ArrayList<>();
    private int totalUser;
    private ArrayList<CCUser> userList;

    public int getGroupdType() {
        return groupdType;
    }

    public void setGroupdType(int groupdType) {
        this.groupdType = groupdType;
    }

    public List<CCGroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<CCGroupInfo> groups) {
        this.groups = groups;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    public ArrayList<CCUser> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<CCUser> userList) {
        this.userList = userList;
    }
}
