package com.evdanix.ai_class.entity;

/**
 * A small-class live room's play info.
 */
public class MengKeLiveInfo {
}
