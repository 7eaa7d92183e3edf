package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The regional servers a user may join through. */
public class CCCityListSet {
    private ArrayList<CCCityInteractBean> liveListSet;

    public ArrayList<CCCityInteractBean> getLiveListSet() {
        return liveListSet;
    }

    public void setLiveListSet(ArrayList<CCCityInteractBean> liveListSet) {
        this.liveListSet = liveListSet;
    }
}
