/*
 * Groups the nested DakaShareContentEntity type under the share message type, and neither declares
 * any members.
 */
package com.evdanix.ai_class.entity;

/**
 * The sign-in card's share title, and its text for one day.
 */
public class DakaShareMsgEntity {

    public static class DakaShareContentEntity {
    }
}
