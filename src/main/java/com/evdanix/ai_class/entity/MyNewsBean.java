package com.evdanix.ai_class.entity;

/**
 * A message of the user's message box.
 */
public class MyNewsBean {
}
