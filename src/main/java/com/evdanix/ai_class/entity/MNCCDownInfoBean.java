package com.evdanix.ai_class.entity;

/**
 * A CC replay's download info.
 */
public class MNCCDownInfoBean {
}
