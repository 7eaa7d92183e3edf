/*
 * Holds only a boxed id, so an unset id stays null rather than zero.
 */
package com.evdanix.ai_class.entity;

/**
 * A row of the AI-class database's textbook table (kept by the schema's migrations).
 */
public class TextBookEntity {

    private Long id;
}
