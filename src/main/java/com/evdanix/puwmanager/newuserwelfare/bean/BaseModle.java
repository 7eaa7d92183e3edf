/*
 * A generic envelope with getters only; resInfo is typed by T, so each request names its payload
 * type.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * The server's answer envelope for the welfare request: {state, stateInfo, resInfo}.
 */
public class BaseModle<T> {

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
