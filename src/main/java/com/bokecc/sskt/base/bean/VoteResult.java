/*
 * Holds a vote id, an answer count and two integer lists as plain fields.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The answers of a quick answer (vote). */
public class VoteResult {
    private String voteId;
    private int answerCount;
    /**
     * correctOption and statisics are Integer lists kept by reference. Nothing here checks that
     * their indices line up, or that the statisics entries add up to answerCount.
     */
    private ArrayList<Integer> correctOption;
    private ArrayList<Integer> statisics;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public ArrayList<Integer> getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(ArrayList<Integer> correctOption) {
        this.correctOption = correctOption;
    }

    public ArrayList<Integer> getStatisics() {
        return statisics;
    }

    public void setStatisics(ArrayList<Integer> statisics) {
        this.statisics = statisics;
    }
}
