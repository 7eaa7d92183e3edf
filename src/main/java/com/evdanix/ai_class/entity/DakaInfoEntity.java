package com.evdanix.ai_class.entity;

/**
 * The user's sign-in state.
 */
public class DakaInfoEntity {
}
