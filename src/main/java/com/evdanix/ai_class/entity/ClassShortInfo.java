package com.evdanix.ai_class.entity;

/**
 * A class's service info (study QR codes).
 */
public class ClassShortInfo {
}
