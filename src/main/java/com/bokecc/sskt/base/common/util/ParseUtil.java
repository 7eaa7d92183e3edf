package com.bokecc.sskt.base.common.util;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDispatchBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns the room socket's and the class API's JSON texts into the SDK's beans. */
public class ParseUtil {
    private static final String[] ROLES = {"presenter", "talker", "audience", "inspector", "assistant"};

    /** The reply's "data" object (or the reply itself); a "FAIL" result throws with its message. */
    public static JSONObject getJsonObj(String text) throws ApiException, JSONException {
        JSONObject json = new JSONObject(text);
        if ("FAIL".equals(json.optString("result"))) {
            throw new ApiException(json.optString("msg", "request failed"));
        }
        JSONObject data = json.optJSONObject("data");
        return data != null ? data : json;
    }

    public static String parseRole(int role) {
        return role >= 0 && role < ROLES.length ? ROLES[role] : "";
    }

    public static long parseTimestamp(String data) throws JSONException {
        return new JSONObject(data).optLong("time", System.currentTimeMillis());
    }

    public static Count parseUserCount(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        Count count = new Count();
        count.setClassCount(json.optInt("classCount"));
        count.setAudienceCount(json.optInt("audienceCount"));
        return count;
    }

    private static UserSetting parseSettingOf(JSONObject json) {
        UserSetting setting = new UserSetting();
        setting.setAllowAudio(json.optBoolean("allow_audio", true));
        setting.setAllowVideo(json.optBoolean("allow_video", true));
        setting.setAllowChat(json.optBoolean("allow_chat", true));
        setting.setAllowDraw(json.optBoolean("allow_draw"));
        setting.setAllowPPT(json.optBoolean("allow_ppt"));
        setting.setAllowShare(json.optBoolean("allow_share"));
        setting.setHandUp(json.optBoolean("hand_up"));
        setting.setSetupTeacher(json.optBoolean("setup_teacher"));
        setting.setCameraAngle(json.optString("camera_angle", "0"));
        return setting;
    }

    private static CCUser parseUser(JSONObject json) {
        CCUser user = new CCUser();
        user.setUserId(json.optString("id"));
        user.setUserName(json.optString("name"));
        user.setUserRole(json.optInt("role"));
        user.setUID(json.optString("uid"));
        user.setStreamId(json.optString("streamid"));
        user.setJoinTime(json.optString("jointime"));
        user.setLianmaiStatus(json.optInt("lianmai_status"));
        user.setCustom(json.optInt("custom"));
        JSONObject setting = json.optJSONObject("setting");
        user.setUserSetting(parseSettingOf(setting == null ? new JSONObject() : setting));
        return user;
    }

    /** The online users of a user-list message; each keeps the lianmai status it had in previous. */
    public static ArrayList<CCUser> parseOnLineUsers(String data, ArrayList<CCUser> previous) throws JSONException {
        JSONObject json = new JSONObject(data);
        JSONArray array = json.optJSONArray("onlineUsers");
        ArrayList<CCUser> users = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            CCUser user = parseUser(array.getJSONObject(i));
            if (previous != null) {
                for (CCUser old : previous) {
                    if (old.getUserId().equals(user.getUserId())) {
                        user.setLianmaiStatusPre(old.getLianmaiStatus());
                    }
                }
            }
            users.add(user);
        }
        return users;
    }

    /** The room context: the online users; the own user's setting goes into bean. */
    public static RoomContext parseRoomContext(String data, RoomContext old, CCInteractBean bean) throws JSONException {
        RoomContext context = new RoomContext();
        context.setOnLineUsers(parseOnLineUsers(data, old == null ? null : old.getOnLineUsers()));
        if (bean != null) {
            for (CCUser user : context.getOnLineUsers()) {
                if (user.getUserId().equals(bean.getUserId())) {
                    bean.setUserSetting(user.getUserSetting());
                }
            }
        }
        return context;
    }

    public static UserSettingResult parseUserSetting(JSONObject json) {
        UserSettingResult result = new UserSettingResult();
        result.setUserId(json.optString("userid"));
        result.setChanged(json.optString("changed"));
        result.setSettingSeq(json.optInt("settingSeq"));
        JSONObject setting = json.optJSONObject("setting");
        result.setUserSetting(parseSettingOf(setting == null ? new JSONObject() : setting));
        return result;
    }

    /** The names of the settings that a switch_settings message changes. */
    public static ArrayList<String> parseChangeAction(String message) throws JSONException {
        JSONArray array = new JSONObject(message).optJSONArray("changed");
        ArrayList<String> actions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            actions.add(array.getString(i));
        }
        return actions;
    }

    /** The room settings of a switch_settings message. */
    public static CCInteractBean parseSetting(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        JSONObject settings = json.optJSONObject("settings");
        if (settings == null) {
            settings = new JSONObject();
        }
        CCInteractBean bean = new CCInteractBean();
        bean.setMediaMode(settings.optInt("video_mode", 1));
        bean.setAollowChat(settings.optBoolean("allow_chat", true));
        bean.setAllAllowAudio(settings.optBoolean("allow_audio", true));
        bean.setLianmaiMode(settings.optInt("classtype"));
        bean.setFollowId(settings.optString("is_follow"));
        bean.setTalkerOpenAudio(settings.optInt("talker_audio"));
        return bean;
    }

    public static String parseRouterAction(String message) throws JSONException {
        return new JSONObject(message).optString("action");
    }

    public static JSONObject parseLockData(String data) throws JSONException {
        return new JSONObject(data);
    }

    /** The timer's start and length; a negative length means the timer stopped. */
    public static long[] parseRoomTimer(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        return new long[]{json.optLong("start"), json.optLong("duration", -1)};
    }

    public static NamedInfo parseNamedInfo(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        NamedInfo info = new NamedInfo();
        info.setRollcallId(json.optString("rollcallId"));
        info.setPublisherId(json.optString("publisherId"));
        info.setDuration(json.optInt("duration"));
        return info;
    }

    public static NamedResult parseNamedResult(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        NamedResult result = new NamedResult();
        result.setAllow(json.optBoolean("allow"));
        result.setNamedids(strings(json.optJSONArray("namedids")));
        return result;
    }

    public static String parseUserId(String data) throws JSONException {
        return new JSONObject(data).optString("userId");
    }

    public static Vote parseVote(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        Vote vote = new Vote();
        vote.setVoteId(json.optString("voteId"));
        vote.setVoteCount(json.optInt("voteCount"));
        vote.setVoteType(json.optInt("voteType"));
        vote.setPublisherId(json.optString("publisherId"));
        return vote;
    }

    public static String parseVoteId(String data) throws JSONException {
        return new JSONObject(data).optString("voteId");
    }

    public static VoteResult parseVoteResult(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        VoteResult result = new VoteResult();
        result.setVoteId(json.optString("voteId"));
        result.setAnswerCount(json.optInt("answerCount"));
        result.setCorrectOption(ints(json.optJSONArray("correctOption")));
        result.setStatisics(ints(json.optJSONArray("statisics")));
        return result;
    }

    public static BrainStom parseBrainStomData(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        BrainStom brainStom = new BrainStom();
        brainStom.setId(json.optString("id"));
        brainStom.setTitle(json.optString("title"));
        brainStom.setContent(json.optString("content"));
        return brainStom;
    }

    public static Ballot parseBallotData(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        Ballot ballot = new Ballot();
        ballot.setId(json.optString("id"));
        ballot.setTitle(json.optString("title"));
        ballot.setType(json.optInt("type"));
        ballot.setOptions(strings(json.optJSONArray("options")));
        return ballot;
    }

    public static BallotResult parseBallotResultData(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        BallotResult result = new BallotResult();
        result.setId(json.optString("id"));
        result.setTitle(json.optString("title"));
        result.setCounts(ints(json.optJSONArray("counts")));
        return result;
    }

    private static SendReward parseReward(JSONObject json) {
        SendReward reward = new SendReward();
        reward.setUserId(json.optString("userId"));
        reward.setUserName(json.optString("userName"));
        reward.setType(json.optString("type"));
        reward.setCount(json.optInt("count"));
        return reward;
    }

    public static SendReward parseRewardData(String message) throws JSONException {
        return parseReward(new JSONObject(message));
    }

    public static List<SendReward> parseRewardDatas(String data) throws JSONException {
        JSONArray array = new JSONObject(data).optJSONArray("rewards");
        List<SendReward> rewards = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            rewards.add(parseReward(array.getJSONObject(i)));
        }
        return rewards;
    }

    public static CCCustomBean parseCustomData(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        CCCustomBean bean = new CCCustomBean();
        bean.setUserId(json.optString("userId"));
        bean.setCustom(json.optInt("custom"));
        return bean;
    }

    /** The dispatch entries of the class API's domain reply. */
    public static RoomDomain parseRoomDomain(String text) throws ApiException, JSONException {
        JSONObject data = getJsonObj(text);
        RoomDomain domain = new RoomDomain();
        JSONArray array = data.optJSONArray("dispatch");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            CCDispatchBean bean = new CCDispatchBean();
            bean.setAreaCode(item.optString("areacode"));
            bean.setDomain(item.optString("domain"));
            bean.setAbroad(item.optInt("abroad"));
            domain.getDispatchBean().add(bean);
        }
        return domain;
    }

    private static ArrayList<String> strings(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static ArrayList<Integer> ints(JSONArray array) throws JSONException {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }
}
