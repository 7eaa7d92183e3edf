/*
 * Listener passed by name to DownloadManager.addCallback; onChanged takes no arguments.
 */
package com.evdanix.download2;

public  interface TaskCallback {
        void onChanged();
    }
