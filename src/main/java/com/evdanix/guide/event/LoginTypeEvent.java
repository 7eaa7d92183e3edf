/*
 * An immutable event holding one int code. Nothing checks the code's range.
 */
package com.evdanix.guide.event;

/**
 * Tells the guide how the login step ended; 1 is posted when the user skips login to look around.
 */
public class LoginTypeEvent {

    private final int type;

    public LoginTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
