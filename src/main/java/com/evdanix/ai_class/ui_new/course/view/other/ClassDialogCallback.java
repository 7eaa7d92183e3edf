/*
 * Single callback letting a class page react once its dialogs close.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

/**
 * Told when the class page's dialog flow has finished.
 */
public interface ClassDialogCallback {
    void onDialogDismissed();
}
