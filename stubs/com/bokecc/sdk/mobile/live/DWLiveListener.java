// Stand-in for the CC live-viewer SDK's room callback: everything a live room reports to its viewer.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.*;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DWLive in this stub only ever calls onLiveStatus, onPublicChatMessage, onHistoryChatMessage,
 * onUserCountMessage, onLotteryResult, onKickOut, onStreamEnd and onException; unlike the SDK, it
 * never reaches the other callbacks.
 */
public interface DWLiveListener {
    void onQuestion(Question question);
    void onPublishQuestion(String string);
    void onAnswer(Answer answer);
    void onLiveStatus(DWLive.PlayStatus playStatus);
    void onStreamEnd(boolean b);
    void onHistoryChatMessage(ArrayList<ChatMessage> arrayList);
    void onPublicChatMessage(ChatMessage chatMessage);
    void onSilenceUserChatMessage(ChatMessage chatMessage);
    void onPrivateChat(PrivateChatInfo privateChatInfo);
    void onPrivateChatSelf(PrivateChatInfo privateChatInfo);
    void onBanChat(int i);
    void onUnBanChat(int i);
    void onBanDeleteChat(String s);
    void onUserCountMessage(int i);
    void onPrizeSend(int i, String s, String s1);
    void onPageChange(String docId, String docName, int width, int height, int currentPage, int docTotalPage);
    void onNotification(String s);
    void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList);
    void onBroadcastMsg(BroadCastMsg broadCastMsg);
    void onBroadcastMsg(String s);
    void onBroadcastMsgAction(BroadCastAction broadCastAction);
    void onChatMessageStatus(String s);
    void onAnnouncement(boolean b, String s);
    void onInformation(String s);
    void onException(DWLiveException e);
    void onInitFinished(int i, List<QualityInfo> list);
    void onKickOut(int i);
    void onLivePlayedTime(int i);
    void onLivePlayedTimeException(Exception e);
    void isPlayedBack(boolean b);
    void onStatisticsParams(Map<String, String> map);
    void onCustomMessage(String s);
    void onBanStream(String s);
    void onUnbanStream();
    void onStartLottery(String s);
    void onStopLottery(String s);
    /** isWin: this viewer won; the prize code, the lottery's id and the winner's name. */
    void onLotteryResult(boolean b, String s, String s1, String s2);
    void onVoteStart(int i, int i1);
    void onVoteStop();
    void onVoteResult(JSONObject jsonObject);
    void onSwitchVideoDoc(boolean b);
    void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo);
    void onExeternalQuestionnairePublish(String s, String s1);
    void onQuestionnaireStop(String s);
    void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo);
    void onRollCall(int i);
    void onSwitchSource(String s);
    void onStreamStart();
    void onPracticePublish(PracticeInfo practiceInfo);
    void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo);
    void onPracticStatis(PracticeStatisInfo practiceStatisInfo);
    void onPracticRanking(PracticeRankInfo practiceRankInfo);
    void onPracticeStop(String practiceId);
    void onPracticeClose(String practiceId);
    void onOnlineTeachers(List<TeacherInfo> list);
    void onRoomSettingInfo(SettingInfo settingInfo);
    void onHistoryQuestionAnswer(List<Question> questions, List<Answer> answers);
}
