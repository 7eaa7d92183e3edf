package com.evdanix.ai_class.entity;

/**
 * A class's share-to-receive token.
 */
public class UserReceiveTokenEntity {
}
