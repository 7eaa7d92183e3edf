/*
 * A plain mutable holder for one chat message, filled by whoever receives the message and read by
 * the chat list. ChatUtils.chatTransform fills in its display text, sender name and gift flag
 * before the message is shown.
 */
package duia.living.sdk.chat.tools;

/** One chat message of the room as the chat views show it, whatever vendor sent it. */
public class DuiaChatMessage {
    /**
     * Every string field stays null until set; nothing in this class checks the values.
     */
    private String viewerId;
    private String userRole;
    private String sendName;
    private String CCCustomUa;
    private String headImg;
    private String strText;
    /**
     * What the list prints after the sender's name; chatTransform copies strText here when this is
     * null.
     */
    private String strRich;
    /** 1 Gensee text, 2 CC text. */
    private int chatType;
    private boolean historyType;
    private int giftNum;
    /** -1 the room's notice at the top of the chat; 0 a message. */
    private int viewType;
    /** 1 a gift ("【礼物_name】"), 0 text. */
    private int msgType;

    public String getViewerId() { return viewerId; }
    public void setViewerId(String viewerId) { this.viewerId = viewerId; }
    public String getUserRole() { return userRole; }
    public void setUserRole(String userRole) { this.userRole = userRole; }
    public String getSendName() { return sendName; }
    public void setSendName(String sendName) { this.sendName = sendName; }
    public String getCCCustomUa() { return CCCustomUa; }
    public void setCCCustomUa(String CCCustomUa) { this.CCCustomUa = CCCustomUa; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    /**
     * getMessage returns this same field.
     */
    public String getStrText() { return strText; }
    public void setStrText(String strText) { this.strText = strText; }
    public String getStrRich() { return strRich; }
    public void setStrRich(String strRich) { this.strRich = strRich; }
    public int getChatType() { return chatType; }
    public void setChatType(int chatType) { this.chatType = chatType; }
    public boolean getHistoryType() { return historyType; }
    public void setHistoryType(boolean historyType) { this.historyType = historyType; }
    public int getGiftNum() { return giftNum; }
    public void setGiftNum(int giftNum) { this.giftNum = giftNum; }
    /**
     * Stays 0 (text) until chatTransform or a caller sets it.
     */
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    /** The message as it was sent. */
    public String getMessage() { return strText; }
    /**
     * Defaults to 0, so a message gets the text row unless this is set to -1.
     */
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
}
