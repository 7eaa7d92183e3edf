package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

import java.util.List;

/** Classroom interactions of the room socket: timer, roll call, votes, brainstorm, rewards, hands, practice. */
public interface ClassSocketListener {
    void roomtimerlistener(long[] data);

    void StartRollCallListener(NamedInfo info);

    void RollCallListListener(NamedResult result);

    void AnswerRollCallListener(String userId);

    void startanswerlistener(Vote vote);

    void stopanswerlister(String voteId);

    void answerresultlistener(VoteResult result);

    void sendBrainstom(BrainStom brainStom);

    void endBrainstom(String id);

    void sendVote(Ballot ballot);

    void endVote(BallotResult result);

    void cup(SendReward info);

    void rewardEveryone(List<SendReward> rewards);

    void flower(SendReward info);

    void raiseHands(String userId);

    void hammer(SendReward info);

    void practice(int type, String operationId);

    void practiceSub(String unSubUserId, String subUserId);
}
