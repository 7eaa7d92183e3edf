package com.evdanix.ai_class.entity;

/**
 * A class forum notice.
 */
public class NoticeBean {
}
