/*
 * A no-argument callback. The success carries no details of which download was added.
 */
package com.evdanix.ai_class.ui.aiclass.other;

/**
 * Hears that a courseware download was added.
 */
public interface DownloadSuccessListener {
    void onSuccess();
}
