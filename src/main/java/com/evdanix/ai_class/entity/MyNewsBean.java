/*
 * Every field is read-only except readStatus. Its setter lets a caller mark a message read in
 * memory, for example setReadStatus(1) on an unread one, without fetching the list again.
 */
package com.evdanix.ai_class.entity;

/**
 * A message of the user's message box: its id, title, text, when it was sent and whether the user
 * has read it (readStatus 1).
 */
public class MyNewsBean {

    private int id;
    private String title;
    private String content;
    private long createTime;
    /**
     * An absent readStatus reads as 0, which is not 1, so such a message counts as unread.
     */
    private int readStatus;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
