// Stand-in for the CC live-viewer SDK's private chat message.
package com.bokecc.sdk.mobile.live.pojo;

public class PrivateChatInfo {
    private final String fromUserId, fromUserRole, fromUserName, msg;

    public PrivateChatInfo(String fromUserId, String fromUserRole, String fromUserName, String msg) {
        this.fromUserId = fromUserId;
        this.fromUserRole = fromUserRole;
        this.fromUserName = fromUserName;
        this.msg = msg;
    }

    public String getFromUserId() { return fromUserId; }
    public String getFromUserRole() { return fromUserRole; }
    public String getFromUserName() { return fromUserName; }
    public String getMsg() { return msg; }
}
