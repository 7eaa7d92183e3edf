/*
 * Pairs a section's view type with its payload, so one list can hold sections of different data
 * types; the view type tells which T to expect.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * One section of the home: its view type and its data.
 */
public class BaseHomeBean<T> {
    private int viewType;
    private T t;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
