/*
 * Holds the dispatch entries in a list.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The room's dispatch entries. */
public class RoomDomain {
    /**
     * Starts as an empty list, so getDispatchBean returns null only after setDispatchBean has been
     * given null.
     */
    private ArrayList<CCDispatchBean> dispatchBean = new ArrayList<>();

    public ArrayList<CCDispatchBean> getDispatchBean() {
        return dispatchBean;
    }

    public void setDispatchBean(ArrayList<CCDispatchBean> dispatchBean) {
        this.dispatchBean = dispatchBean;
    }
}
