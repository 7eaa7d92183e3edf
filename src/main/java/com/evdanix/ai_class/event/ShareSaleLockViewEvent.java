/*
 * info is public and not final, so a receiver that reassigns it changes what later receivers of
 * the same event read.
 */
package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ClassShortInfo;

/**
 * The special class's short info has loaded: the views that show whether lessons are locked behind a share read it.
 */
public class ShareSaleLockViewEvent {
    public ClassShortInfo info;

    public ShareSaleLockViewEvent(ClassShortInfo info) {
        this.info = info;
    }
}
