/*
 * Holds one of two fixed states, forbid or allow. A listener uses it to decide whether the guide's
 * login prompt may show right now.
 */
package com.evdanix.guide.event;

/**
 * Posted while a login-related screen is in front (FORBID_SHOW) and when it closes again
 * (ALLOW_SHOW), so the guide does not put its own login prompt on top of it.
 */
public class GuideShowLoginEvent {

    public enum GuideShowLoginType {
        FORBID_SHOW,
        ALLOW_SHOW
    }

    private final GuideShowLoginType type;

    public GuideShowLoginEvent(GuideShowLoginType type) {
        this.type = type;
    }

    public GuideShowLoginType getType() {
        return type;
    }
}
