package com.evdanix.ai_class.entity;

/**
 * A class's short details.
 */
public class ClassLittleInfo {
}
