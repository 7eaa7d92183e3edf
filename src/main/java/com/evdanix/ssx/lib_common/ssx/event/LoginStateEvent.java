/*
 * Holds a single int fixed by the constructor. Values other than 1 and 2 are not rejected.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * A change of the login state: 1 logged in, 2 logged out.
 */
public class LoginStateEvent {

    private final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
