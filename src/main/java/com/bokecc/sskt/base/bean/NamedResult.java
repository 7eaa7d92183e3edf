/*
 * Pairs a list of answering user ids with a flag. The list is kept by reference and is null until
 * set, and allow defaults to false.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The users who answered a roll call, and whether answering is still allowed. */
public class NamedResult {
    private ArrayList<String> namedids;
    private boolean allow;

    public ArrayList<String> getNamedids() {
        return namedids;
    }

    public void setNamedids(ArrayList<String> namedids) {
        this.namedids = namedids;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
