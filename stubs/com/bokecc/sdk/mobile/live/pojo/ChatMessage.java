// Stand-in for the CC live-viewer SDK's chat message: one message of the room's chat.
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class ChatMessage {
    private final String userId, userRole, userName, userCustomMark, avatar, message, groupId;

    public ChatMessage(String userId, String userRole, String userName, String userCustomMark, String avatar, String message, String groupId) {
        this.userId = userId;
        this.userRole = userRole;
        this.userName = userName;
        this.userCustomMark = userCustomMark;
        this.avatar = avatar;
        this.message = message;
        this.groupId = groupId;
    }

    /** A message as the room socket sends it: {userid, userrole, username, usercustommark, useravatar, msg, groupid}. */
    public static ChatMessage fromJson(JSONObject o) {
        return new ChatMessage(o.optString("userid"), o.optString("userrole"), o.optString("username"),
                o.optString("usercustommark"), o.optString("useravatar"), o.optString("msg"), o.optString("groupid"));
    }

    public String getUserId() { return userId; }
    public String getUserRole() { return userRole; }
    public String getUserName() { return userName; }
    public String getUserCustomMark() { return userCustomMark; }
    public String getAvatar() { return avatar; }
    public String getMessage() { return message; }
    public String getGroupId() { return groupId; }
}
