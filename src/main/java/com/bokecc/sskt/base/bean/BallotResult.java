package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The counts of a ballot's options. */
public class BallotResult {
    private String id;
    private String title;
    private ArrayList<Integer> counts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Integer> getCounts() {
        return counts;
    }

    public void setCounts(ArrayList<Integer> counts) {
        this.counts = counts;
    }
}
