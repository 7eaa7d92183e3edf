package com.evdanix.ai_class.entity;

/**
 * A class's homework list.
 */
public class ClassLearnHWBean {
}
