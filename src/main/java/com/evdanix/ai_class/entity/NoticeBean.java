/*
 * Holds the notice text, its time and its writer, all read-only. The writer is the nested User,
 * which carries only a username. getUser() returns null when the source has no user, so reading
 * the name needs a null check.
 */
package com.evdanix.ai_class.entity;

/**
 * A class forum notice.
 */
public class NoticeBean {
    private int id;
    private String notice;
    private long createTime;
    private User user;

    public int getId() {
        return id;
    }

    public String getNotice() {
        return notice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    /** The notice's writer. */
    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
