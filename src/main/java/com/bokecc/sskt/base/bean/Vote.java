/*
 * Holds a vote's id, its publisher's id and two ints as plain fields.
 */
package com.bokecc.sskt.base.bean;

/** A quick answer (vote) that a presenter started. */
public class Vote {
    private String voteId;
    /**
     * voteCount and voteType are raw ints. This class gives no meaning to specific values and does
     * not check their range.
     */
    private int voteCount;
    private int voteType;
    private String publisherId;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
}
