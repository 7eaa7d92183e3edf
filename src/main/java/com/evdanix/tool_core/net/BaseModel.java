/*
 * A plain holder of the server's answer envelope, with a getter and a setter for each field.
 * BaseObserver reads state and resInfo to decide which outcome to report.
 */
package com.evdanix.tool_core.net;

/**
 * The server's answer envelope: {state, stateInfo, resInfo}. state 0 means success.
 */
public class BaseModel<T> {

    /**
     * An int defaults to 0, so an envelope whose state was never set reads as success in
     * BaseObserver.
     */
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
