/*
 * Null-tolerant emptiness checks. Whitespace counts as content, so " " is not empty, and
 * isNotEmpty is the exact negation.
 */
package com.evdanix.video.utils;

/**
 * Checks on strings.
 */
public class StringUtils2 {

    /** Null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Neither null nor empty. */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
