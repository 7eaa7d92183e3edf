/*
 * Adds server-driven state to a service entry: an open flag, a numeric status and a reason text.
 * Subclasses read these in execute to choose between showing a toast and posting an event.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.text.TextUtils;

import com.evdanix.ai_class.AiClassRes;

public abstract class AbsHasStatusServiceNew extends AbsServiceNew {
    private boolean isRightIcon;
    /**
     * Subclasses treat this as a flag, where 0 means the service is closed and any other value
     * means open.
     */
    private int isOpen;
    private String reason;
    private int status;

    {
        isOpen = 0;
        status = 0;
    }

    public boolean isRightIcon() {
        return isRightIcon;
    }

    public void setRightIcon(boolean rightIcon) {
        isRightIcon = rightIcon;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getReason() {
        // A null or empty reason is replaced by the network-error tip resource string.
        return TextUtils.isEmpty(reason) ? getString(AiClassRes.StringRes.ai_str_duia_d_net_error_tip) : reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
