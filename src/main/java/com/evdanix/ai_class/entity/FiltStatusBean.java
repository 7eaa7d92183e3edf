package com.evdanix.ai_class.entity;

/**
 * A class's agreement status.
 */
public class FiltStatusBean {
}
