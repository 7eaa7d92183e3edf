/*
 * Receives the outcome of a special-area check, either a result or an error.
 */
package com.evdanix.specialarea.helper;

/**
 * Result of SpecialAreaHelper.check.
 */
public interface SpecialAreaCallback {

    void onResult(boolean isSpecialArea, int chapterId);

    void onError();
}
