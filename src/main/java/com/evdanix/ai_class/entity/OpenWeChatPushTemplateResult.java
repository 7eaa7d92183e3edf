package com.evdanix.ai_class.entity;

/**
 * The answer to a WeChat template subscription.
 */
public class OpenWeChatPushTemplateResult {
}
