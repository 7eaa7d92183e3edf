package com.evdanix.ai_class.entity;

/**
 * A question-bank paper the user is doing.
 */
public class ClassLearnTkuBean {
}
