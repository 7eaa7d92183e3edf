/*
 * Connects a live classroom session to its realtime socket in both directions. For incoming
 * traffic, bindInteractEvent pairs each socket event name with a ResultListener field; each
 * handler reads the JSON string in args[0], sometimes parses it through ParseUtil, and passes it
 * to one of nine listener fields set through the public setters. Two events carry several
 * sub-actions: handleSwitchSettings and handleRouter read the action names from the payload and
 * call a different listener method for each. For outgoing traffic, the public methods build JSON
 * and call emit. Page-change and drawing messages go to the socket only while CCAtlasClient
 * reports the room as live; otherwise they are handed straight to the local doc listener. All
 * methods share the listener fields and read the live id, user id and live time from the
 * CCAtlasClient singleton.
 */
package com.bokecc.sskt.base.socket;

import android.os.Build;
import android.text.TextUtils;

import com.bokecc.common.callback.BaseSocketManager;
import com.bokecc.common.callback.ResultListener;
import com.bokecc.common.utils.Logger;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ChatMessageException;
import com.bokecc.sskt.base.common.exception.PicMessageException;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.LiveSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the connection hooks and bindInteractEvent of BaseSocketManager, and uses the
 * inherited on and emit to subscribe to and send named socket events.
 */
public class CCSocketManager extends BaseSocketManager{


    public CCSocketManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialised, which happens on
     * the first getInstance call. JVM class initialisation runs once, so the instance is created
     * lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static CCSocketManager INSTANCE = new CCSocketManager();
    }

    /**
     * Every caller that goes through this accessor shares one instance, and so one set of listener
     * fields; a listener set in one place replaces the one set anywhere else.
     */
    public static CCSocketManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Each listener slot stays null until its setter is called and holds at most one listener.
     * Handlers read the slot when an event arrives, so a listener can be swapped or cleared at any
     * time; while a slot is null, the events of that group are logged and dropped.
     */
    private ChatSocketListener chatListener;
    private LiveSocketListener liveListener;
    private ClassSocketListener interactListener;
    private MediaSocketListener otherListener;
    private ConnectionListener socketListener;
    private CCPPTTriggerListener pptTriggerListener;
    private DomSocketListener domListener;
    private CCDocSocketListener docListener;
    private SwitchOperateListener switchOperateListener;


    /**
     * The names passed to on() are socket event names. Others, such as videoModeEvent through
     * talkerAudioEvent, are action values inside a switch_settings payload, and avMediaEvent
     * through switchOffEvent are actions inside router payloads. All are final and initialised
     * with literals, which makes them compile-time constants; handleSwitchSettings and
     * handleRouter need that to use them as case labels.
     */
    private final String chatMessageEvent = "chat_message";//聊天
    private final String mediaChatEvent = "media_chat";//聊天图片
    private final String publishStreamEvent = "publish_stream";//开流

    private final String endStreamEvent = "end_stream";//推流停止
    private final String roomUserCountEvent = "room_user_count"; //获取房间人数
    private final String switchSettingsEvent = "switch_settings"; //全局设置
    private final String roomContextEvent = "room_context"; //房间信息
    private final String announcementEvent = "announcement";//公告
    private final String kickOutEvent = "kick_out";//踢出房间
    private final String speakContextEvent = "speak_context";//被禁言
    private final String switchUserSettingsEvent = "switch_user_settings";//用户状态
    private final String warnTeacherSelfdownEvent = "warn_teacher_selfdown";//老师掉线
    private final String deviceFailEvent = "device_fail";
    private final String speakLockEvent = "speak_lock";//麦序发布
    private final String videoModeEvent = "video_mode";
    private final String allowChatEvent = "allow_chat";//全员禁言
    private final String classTypeEvent = "classtype";
    private final String isFollowEvent = "is_follow";
    private final String allowAudioEvent = "allow_audio";//全员禁止发言
    private final String allowSpeakEvent = "allow_speak";
    private final String talkerAudioEvent = "talker_audio";//个体禁止发言
    private final String pageChangeEvent = "page_change";//翻页
    private final String animationChangeEvent = "animation_change"; //PPT动画
    private final String drawEvent = "draw";// 画笔指令
    private final String videoScaleEvent = "video_scale";//大小窗口切换
    private final String roomTimerEvent = "room_timer";//同步计时器
    private final String startRollcallEvent = "start_rollcall";//开始点名
    private final String rollcallListEvent = "rollcall_list";//点名列表
    private final String answerRollcallEvent = "answer_rollcall";//回答点名
    private final String startVoteEvent = "start_vote";//开始投票
    private final String stopVoteEvent = "stop_vote";//结束投票
    private final String voteResultEvent = "vote_result";//投票结果
    /**
     * reply_vote is never bound for incoming traffic. It is only emitted, by
     * socketsendVoteSelected.
     */
    private final String replyVoteEvent = "reply_vote";//本地回复结果
    private final String sendBrainstomEvent = "send_brainstom";//收到讨论问题
    private final String endBrainstomEvent = "end_brainstom";//讨论结束
    private final String sendVoteEvent = "send_vote";//收到投票
    private final String endVoteEvent = "end_vote";//投票结束
    private final String cupEvent = "cup";//奖杯
    private final String hammerEvent = "hammer";//锤子
    private final String flowerEvent = "flower";//鲜花
    private final String routerEvent = "router";//路由消息
    private final String broadcastMsgEvent = "broadcast_msg";//房间广播通知
    private final String socketDocEvent = "socket_doc";//文档消息
    private final String avMediaEvent = "avMedia";//插入多媒体
    private final String mediaSyncEvent = "media_sync";//图片同步
    private final String audioSyncEvent = "audio_sync";//视频同步
    private final String warmCloseEvent = "warm_close";//讲师关闭摄像头
    private final String warmOpenEvent = "warm_open";//讲师打开摄像头
    private final String rtmpSyncEvent = "rtmp_sync";//讲师回来
    private final String publishMessageEvent = "publish_message";//同步流消息
    private final String updateStatusEvent = "updateStatus"; //同步自定义消息
    private final String switchOnEvent = "switch_on"; //开始小班课
    private final String switchOffEvent = "switch_off";//结束小班课
    /**
     * The string "publishStreamEvent" is used both as the router type and action in
     * sendPublishStreamExceptionEvent and as the case that handleRouter matches on receipt, so the
     * two sides stay in step through this one constant.
     */
    private final String publishStreamExceptionEvent = "publishStreamEvent";//老师推流异常
    private static final String practiceEvent = "practice";//练习
    private static final String subToTalkerEvent = "sub_to_talker";//老师切花推流  订阅或者取消订阅老师或者学生
    private final String raiseHandsEvent = "raise_hands";//举手
    /**
     * These protected static constants can also be used by subclasses and by other classes in the
     * package without an instance.
     */
    protected static final String switchPlatformEvent = "switch_platform";//老师切换平台
    protected static final String switchPlatformToTalkerEvent = "switch_platform_to_talker";//老师切换平台 通知观看
    protected static final String domOperateEvent = "dom_operate_message";//操作widget
    private final String rewardEveryoneEvent = "reward_everyone";//奖励所有的赞赏
    protected static final String triggerOperateEvent = "trigger_operate_message";//ppt id
    protected static final String switchOperateSettingsEvent = "switch_operate_settings";//禁止操作widget
    private final String roomGroupEvent = "room_group";//开启小组
    private final String speakRotateEvent = "speak_rotate";//轮流发言


    /**
     * 设置聊天信息监听器
     *
     * @param listener
     */
    public void setChatSocketListener(ChatSocketListener listener) {
        // Replaces any previous chat listener. With null set, chat_message and media_chat payloads
        // are only logged.
        this.chatListener = listener;
    }


    /**
     * 设置直播开关麦等消息监听器
     *
     * @param listener
     */
    public void setLiveSocketListener(LiveSocketListener listener) {
        // The live listener receives the stream start/stop, room count, context, kick-out and mute
        // events. It also receives most switch_settings sub-actions and the router's video_scale
        // action.
        this.liveListener = listener;
    }

    /**
     * 设置文档消息监听器
     *
     * @param listener
     */
    public void setDocSocketListener(CCDocSocketListener listener) {
        // Besides the page_change, animation_change and draw events, the doc listener is told
        // about reconnects. It also receives locally built draw and page-change messages when the
        // room is not live.
        this.docListener = listener;
    }


    /**
     * 设置互动消息监听器
     *
     * @param listener
     */
    public void setInteractSocketListener(ClassSocketListener listener) {
        // The interact listener gets roll call, timer, vote, raise-hands, reward-everyone,
        // practice and sub_to_talker events, plus the brainstorm, ballot and cup/hammer/flower
        // router actions.
        this.interactListener = listener;
    }

    /**
     * 设置白版/媒体消息监听器
     *
     * @param listener
     */
    public void setOtherSocketListener(MediaSocketListener listener) {
        // The media listener gets broadcast, announcement, room_group and speak_rotate events, and
        // most router actions: media insert, warm open/close, sync, custom status, switch on/off
        // and publish-stream errors.
        this.otherListener = listener;
    }

    /**
     * 设置连接状态监听器
     *
     * @param listener
     */
    public void setSocketListener(ConnectionListener listener) {
        // The connection listener receives only the lifecycle callbacks below: connect,
        // reconnecting, reconnect, disconnect and reconnect failed.
        this.socketListener = listener;
    }


    /**
     * 设置房间屏幕布局监听器
     *
     * @param listener
     */
    public void setCCDomSocketListener(DomSocketListener listener) {
        // This listener receives only dom_operate_message payloads, passed on unparsed.
        this.domListener = listener;
    }

    /**
     * 设置PPT触发动画监听器
     *
     * @param listener
     */
    public void setCCPPTTriggerListener(CCPPTTriggerListener listener) {
        // This listener receives only trigger_operate_message payloads, passed on unparsed.
        this.pptTriggerListener = listener;
    }

    /**
     * 禁止用户操作文档/桌面
     * @param listener
     */
    public void setCCSWitchOperateSettingListener(SwitchOperateListener listener){
        // This listener receives only switch_operate_settings payloads, passed on unparsed.
        this.switchOperateListener = listener;
    }
    @Override
    protected void onConnet() {
        // Forwards the base class's connect hook (spelled onConnet here) to the connection
        // listener, if one is set.
        if (socketListener != null) {
            socketListener.onConnect();
        }
    }


    @Override
    protected void onReconnecting() {
        if (socketListener != null) {
            socketListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnect() {
        // Two listeners are told about a reconnect: the connection listener first, then the doc
        // listener.
        if (socketListener != null) {
            socketListener.onReconnect();
        }
        if (docListener != null) {
            docListener.onReconnect();
        }
    }

    @Override
    protected void onDisconnect() {
        if (socketListener != null) {
            socketListener.onDisconnect();
        }
    }

    @Override
    protected void onReconnectFailed() {
        if (socketListener != null) {
            socketListener.onReconnectFailed();
        }
    }

    /**
     * These hooks are empty. Errors, connect or reconnect errors, timeouts, connecting and
     * reconnect attempts reach no listener. Listeners learn of failures only through onDisconnect
     * and onReconnectFailed.
     */
    @Override
    protected void onError() {
    }

    @Override
    protected void onConnecting() {
    }

    @Override
    protected void onReConnectError() {
    }

    @Override
    protected void onConnectError() {
    }

    @Override
    protected void onConnectTimeout() {
    }

    @Override
    protected void onReconnectAttempt() {
    }


    /**
     * 绑定事件
     */
    @Override
    protected void bindInteractEvent() {
        // Each line subscribes one handler field to one socket event. An incoming event name with
        // no line here gets no handler, so adding a new event needs both a constant and a
        // registration. Sub-actions of switch_settings and router are not registered separately;
        // they arrive inside those two events.
        on(chatMessageEvent, chatMessageHandler);
        on(mediaChatEvent, mediaChatHandler);
        on(publishStreamEvent, publishStreamHandler);
        on(endStreamEvent, endStreamHandler);
        on(roomUserCountEvent, roomUserCountHandler);
        on(announcementEvent, announcementHandler);
        on(switchSettingsEvent, switchSettingsHandler);
        on(roomContextEvent, roomContextHandler);
        on(kickOutEvent, kickOutHandler);
        on(speakContextEvent, speakContextHandler);
        on(switchUserSettingsEvent, switchUserSettingsHandler);
        on(warnTeacherSelfdownEvent, warnTeacherSelfDownHandler);
        on(deviceFailEvent, deviceFailHandler);
        on(speakLockEvent, speakLockHandler);
        on(pageChangeEvent, pageChangeHandler);
        on(animationChangeEvent, animationChangeHandler);
        on(drawEvent, drawHandler);
        on(roomTimerEvent, roomTimerHandler);
        on(startRollcallEvent, startRollcallHandler);
        on(rollcallListEvent, rollcallListHandler);
        on(answerRollcallEvent, answerRollcallHandler);
        on(startVoteEvent, startVoteHandler);
        on(stopVoteEvent, stopVoteHandler);
        on(voteResultEvent, voteResultHandler);
        on(routerEvent, routerHandler);
        on(broadcastMsgEvent, broadcastMsgHandler);
        on(switchPlatformEvent, switchPlatformHandler);
        on(switchPlatformToTalkerEvent, switchPlatformToTalkerHandler);
        on(domOperateEvent, domOperateHandler);
        on(raiseHandsEvent, raiseHandsHandler);
        on(rewardEveryoneEvent, rewardEveryoneHandler);
        on(triggerOperateEvent, triggerOperateHandler);
        on(switchOperateSettingsEvent,switchOperateSettingsHandler);
        on(roomGroupEvent,roomGroupHandler);
        on(speakRotateEvent,speakRotateHandler);
        on(practiceEvent, practiceHandler);
        on(subToTalkerEvent, subToTalkerHandler);
    }

    /**
     * The chat text is passed on as the raw string; parsing is left to the listener. args[0] is
     * cast to String, so the payload must arrive as a string.
     */
    protected ResultListener chatMessageHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "chat_message ----" + (String) args[0]);
            if (chatListener != null)
                chatListener.chatmessagelistener((String) args[0]);
        }

    };

    /**
     * Image chat payloads are forwarded unparsed. On the sending side, socketsendPic wraps the
     * link as {"type":"img","content":...}.
     */
    protected ResultListener mediaChatHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "media_chat ->" + (String) args[0]);
            if (chatListener != null)
                chatListener.chatimagelistener((String) args[0]);
        }

    };
    /**
     * publish_stream and end_stream both forward the raw payload to the live listener, to
     * startlivelistener and stoplistener respectively.
     */
    protected ResultListener publishStreamHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "publish_stream ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.startlivelistener((String) args[0]);
        }

    };
    protected ResultListener endStreamHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "end_stream ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.stoplistener((String) args[0]);
        }

    };
    /**
     * Unlike most handlers, this one does not log and parses before checking the listener. A
     * JSONException from ParseUtil is printed and the listener is not called.
     */
    protected ResultListener roomUserCountHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            try {
                Count roomCount = ParseUtil.parseUserCount((String) args[0]);
                if (liveListener != null)
                    liveListener.roomusercountlistener(roomCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * All work is in handleSwitchSettings, because one switch_settings message can report several
     * changed settings at once.
     */
    protected ResultListener switchSettingsHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "switch_settings ->" + (String) args[0]);
            handleSwitchSettings((String) args[0]);

        }

    };
    /**
     * room_context, kick_out, speak_context, switch_user_settings, speak_lock and device_fail all
     * pass the raw string to a matching live-listener method without parsing.
     */
    protected ResultListener roomContextHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "room_context ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.RoomContextListener((String) args[0]);
        }

    };
    protected ResultListener kickOutHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "kick_out ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.KickOutListener((String) args[0]);
        }

    };
    protected ResultListener speakContextHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "speak_context ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.onSpeakContext((String) args[0]);
        }

    };
    protected ResultListener switchUserSettingsHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "switch_user_settings ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.usersettinglistener((String) args[0]);

        }

    };

    protected ResultListener speakLockHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "speak_lock ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.locklistener((String) args[0]);
        }

    };
    protected ResultListener deviceFailHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "device_fail ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.devicefaillistener((String) args[0]);
        }

    };
    /**
     * The payload is logged but not passed on; teatcherdownlistener takes no arguments.
     */
    protected ResultListener warnTeacherSelfDownHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "warn_teacher_selfdown ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.teatcherdownlistener();

        }

    };
    /**
     * This log line leaves out the payload, unlike the animation and draw handlers below.
     */
    protected ResultListener pageChangeHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("socket_doc -- page_change ->");
            if (docListener != null)
                docListener.PageChangeListener((String) args[0]);
        }

    };
    protected ResultListener animationChangeHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("socket_doc -- animation_change ->" + (String) args[0]);
            if (docListener != null)
                docListener.PPtAnimationListener((String) args[0]);
        }

    };
    /**
     * Draw payloads received here have the same shape as those built by line, eraser, undo, clear
     * and sendDrawData. In non-live mode those methods hand their JSON straight to
     * drawlistenerlistener instead.
     */
    protected ResultListener drawHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("socket_doc draw ->" + args[0]);
            if (docListener != null)
                docListener.drawlistenerlistener((String) args[0]);
        }

    };

    /**
     * Parsing happens only when a listener is set, so no parse work is done without one. A
     * JSONException is printed and the event dropped.
     */
    protected ResultListener startRollcallHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "start_rollcall ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    NamedInfo data = ParseUtil.parseNamedInfo((String) args[0]);
                    interactListener.StartRollCallListener(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Here the result is parsed before the listener check, so a malformed list is reported even
     * when no interact listener is set.
     */
    protected ResultListener rollcallListHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "rollcall_list ->" + (String) args[0]);
            try {
                NamedResult data = ParseUtil.parseNamedResult((String) args[0]);
                if (interactListener != null)
                    interactListener.RollCallListListener(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * parseUserId pulls only the answering user's id out of the payload. The catch covers any
     * Exception, not just JSON errors, so a failure inside the listener is printed too.
     */
    protected ResultListener answerRollcallHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "answer_rollcall ->" + (String) args[0]);
            try {
                String data = ParseUtil.parseUserId((String) args[0]);
                if (interactListener != null)
                    interactListener.AnswerRollCallListener(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };


    /**
     * parseRoomTimer turns the payload into a long array, which goes to roomtimerlistener
     * unchanged; its meaning is defined by ParseUtil.
     */
    protected ResultListener roomTimerHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "room_timer ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    long[] times = ParseUtil.parseRoomTimer((String) args[0]);
                    interactListener.roomtimerlistener(times);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * start_vote, stop_vote and vote_result are each parsed into a Vote, a vote id or a VoteResult
     * before the interact listener is called. A parse error drops the event.
     */
    protected ResultListener startVoteHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "start_vote ->" + (String) args[0]);
            try {
                Vote vote = ParseUtil.parseVote((String) args[0]);
                if (interactListener != null)
                    interactListener.startanswerlistener(vote);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    protected ResultListener stopVoteHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "stop_vote ->" + (String) args[0]);
            try {
                String data = ParseUtil.parseVoteId((String) args[0]);
                if (interactListener != null)
                    interactListener.stopanswerlister(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    protected ResultListener voteResultHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "vote_result ->" + (String) args[0]);
            try {
                VoteResult voteResult = ParseUtil.parseVoteResult((String) args[0]);
                if (interactListener != null)
                    interactListener.answerresultlistener(voteResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * Router messages carry their own action field; handleRouter resolves it and chooses the
     * listener.
     */
    protected ResultListener routerHandler = new ResultListener() {
        @Override
        public void call(Object... args) {

            Logger.log("--socket--", "router ->" + (String) args[0]);

            handleRouter((String) args[0]);
        }
    };

    /**
     * Broadcast and announcement payloads are passed raw to the media listener.
     */
    protected ResultListener broadcastMsgHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "roombroadcast ->" + (String) args[0]);
            if (otherListener != null)
                otherListener.onBroadcastMessage((String) args[0]);
        }

    };

    protected ResultListener announcementHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "announcement ->" + (String) args[0]);
            if (otherListener != null)
                otherListener.onAnnouncement((String) args[0]);
        }

    };

    /**
     * optString returns an empty string for a missing key. So {"id":"1"} gives
     * onTeacherSwitchPlatform("1", ""): the "id" field is the first argument and the "time" field
     * the second. Malformed JSON is caught and the listener is not called.
     */
    protected ResultListener switchPlatformHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mSwitchPlatformListener ->" + (String) args[0]);
            try {
                JSONObject jsonObject = new JSONObject((String) args[0]);
                String status = jsonObject.optString("id");
                String url = jsonObject.optString("time");
                if (liveListener != null)
                    liveListener.onTeacherSwitchPlatform(status, url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * The payload is only logged; onTalkerSwitchPlatform takes no arguments.
     */
    protected ResultListener switchPlatformToTalkerHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mTalkerSwitchPlatformListener ->" + (String) args[0]);
            if (liveListener != null)
                liveListener.onTalkerSwitchPlatform();

        }

    };

    protected ResultListener domOperateHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mDomOperateMessageListener ->" + (String) args[0]);
            if (domListener != null)
                domListener.onDomOperateMessage((String) args[0]);

        }

    };

    /**
     * Only the hand_user_id field is passed on. If it is absent, optString gives "" and the
     * listener is still called.
     */
    protected ResultListener raiseHandsHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mRaiseHandsListener ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    interactListener.raiseHands(jsonObject.optString("hand_user_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * parseRewardDatas turns the payload into a list of SendReward, passed whole to
     * rewardEveryone. Any exception is printed and the call skipped.
     */
    protected ResultListener rewardEveryoneHandler = new ResultListener() {

        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mRewardEveryoneListener ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    List<SendReward> sendRewards = ParseUtil.parseRewardDatas((String) args[0]);
                    interactListener.rewardEveryone(sendRewards);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * The try block also catches exceptions thrown by the listener itself, so one failing callback
     * does not reach the socket layer.
     */
    protected ResultListener triggerOperateHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mTriggerOperateMessageListener ->" + (String) args[0]);
            try {
                if (pptTriggerListener != null)
                    pptTriggerListener.onCCPPTTriggerListener((String) args[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * args is checked for null, but args[0] is read without a length check. Missing fields get
     * defaults: {"type":2} gives practice(2, "").
     */
    protected ResultListener practiceHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            if (args != null) {
                String data = (String) args[0];
               Logger.log("--socket--", "mPracticeListener ->" +data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String operationId = jsonObject.optString("operationId");
                    int type = jsonObject.optInt("type");
                    if(interactListener!=null){
                        interactListener.practice(type,operationId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Both ids use optString, so a missing one arrives as "". For example, {"subUserId":"a"} gives
     * practiceSub("", "a").
     */
    protected ResultListener subToTalkerHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mSubToTalkerListener ->" );
            if (args != null) {
                String data = (String) args[0];
                Logger.log("--socket--", "mPracticeListener ->" +data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String unSubUserId = jsonObject.optString("unSubUserId");
                    String subUserId = jsonObject.optString("subUserId");
                    if(interactListener!=null){
                        interactListener.practiceSub(unSubUserId,subUserId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The payload is passed raw. Exceptions, including those from the listener, are printed.
     */
    protected ResultListener switchOperateSettingsHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mSwitchOperateSettingListener ->"+(String) args[0]);
            try {
                if (switchOperateListener != null)
                    switchOperateListener.onSwitchOperateSettings((String) args[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The status is read with optInt, so a missing or non-numeric status becomes 0. For example,
     * {} gives roomGroup(0). JSON is parsed only when a media listener is set.
     */
    protected ResultListener roomGroupHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mRoomGroupListener ->" + (String) args[0]);
            try {
                if (otherListener != null){
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    otherListener.roomGroup(jsonObject.optInt("status"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Same pattern as room_group: the status defaults to 0 via optInt, and nothing is parsed
     * without a media listener.
     */
    protected ResultListener speakRotateHandler = new ResultListener() {
        @Override
        public void call(Object... args) {
            Logger.log("--socket--", "mSpeakRotateListener ->" + (String) args[0]);
            try {
                if (otherListener != null){
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    otherListener.speakRotate(jsonObject.optInt("status"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };



    /**
     * parseChangeAction lists the settings named as changed in the message, and parseSetting
     * builds one bean holding the full state. Each listed action then picks one value from that
     * bean. For example, ["allow_chat","is_follow"] gives onGag(bean.isAollowChat()) and then
     * onFollow(bean.getFollowId()). An empty list calls nothing, and a JSONException from either
     * parse stops the method before any callback.
     */
    private void handleSwitchSettings(String message) {
        try {
            ArrayList<String> actions = ParseUtil.parseChangeAction(message);
            CCInteractBean bean = ParseUtil.parseSetting(message);
            for (String action : actions) {
                // A String switch compares with equals, and its case labels must be compile-time
                // constants, which the final literal fields are. Unlisted actions fall to default
                // and are ignored.
                switch (action) {
                    case videoModeEvent:
                        if (liveListener != null)
                            liveListener.onUpdate(bean.getMediaMode());
                        break;
                    case allowChatEvent:
                        if (liveListener != null)
                            liveListener.onGag(bean.isAollowChat());
                        break;
                    case classTypeEvent:
                        if (liveListener != null)
                            liveListener.onUpdateLianmaiMode(bean.getLianmaiMode());
                        break;
                    case isFollowEvent:
                        if (liveListener != null)
                            liveListener.onFollow(bean.getFollowId());
                        break;
                    case allowAudioEvent:
                        if (liveListener != null)
                            liveListener.onAllowAudio(bean.isAllAllowAudio());
                        break;
                    case talkerAudioEvent:
                        if (liveListener != null)
                            liveListener.OnTalkerAudioStatus(bean.getTalkerOpenAudio());
                        break;
                    // allow_speak triggers onAllowKickOut and passes no value from the bean.
                    case allowSpeakEvent:
                        if (liveListener != null)
                            liveListener.onAllowKickOut();
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves the real action of a router message and sends a typed payload to the interact,
     * media or live listener. Any JSONException, including one from a missing required key in a
     * single case, ends the method with nothing delivered for that message.
     */
    private void handleRouter(String message) {
        try {
            // The whole message is parsed once here and used by the cases that read fields
            // directly. The ParseUtil helpers below parse the original string again.
            JSONObject value = new JSONObject(message);
            String action = ParseUtil.parseRouterAction(message);
            // The action name is found in up to two steps. For example,
            // {"action":"router","operate":"video_sync","type":"video_scale"} first becomes
            // "video_sync" and then "video_scale". getString throws if operate or type is missing,
            // which aborts the message.
            if ("router".equals(action)) {
                action = value.getString("operate");
            }
            if ("video_sync".equals(action)) {
                action = value.getString("type");
            }
            switch (action) {
                // Builds a fresh object for the listener: the id becomes timeId, and type and
                // handler are copied with getString, so either one missing aborts the message.
                case avMediaEvent:
                    JSONObject e = new JSONObject();
                    e.put("timeId", value.optString("id"));
                    e.put("type", value.getString("type"));
                    e.put("handler", value.getString("handler"));
                    // A missing msg, or a msg whose text is "null" (getString renders a JSON null
                    // that way), yields no msg key, because org.json drops a key that is put with
                    // null. Otherwise msg must be a JSON object, or getJSONObject throws.
                    if (!value.has("msg"))
                        e.put("msg", (JSONObject) null);
                    else if (value.getString("msg").equals("null"))
                        e.put("msg", (JSONObject) null);
                    else
                        e.put("msg", value.getJSONObject("msg"));
                    if (otherListener != null)
                        otherListener.onInsertMedia(e);
                    break;
                // The listener receives the action name itself ("warm_open" or "warm_close")
                // rather than any field of the payload.
                case warmOpenEvent:
                    if (otherListener != null)
                        otherListener.onWarmOpen(action);
                    break;
                case warmCloseEvent:
                    if (otherListener != null)
                        otherListener.onWarmClose(action);
                    break;
                // rtmp_sync carries no data the listener needs; onRtmpSync is called with true.
                case rtmpSyncEvent:
                    if (otherListener != null)
                        otherListener.onRtmpSync(true);
                    break;
                // If the action was reached through video_sync, the type field read here is
                // "video_scale" itself. Otherwise type holds whatever the sender put there.
                // Missing type or streamid become "".
                case videoScaleEvent:
                    String event = value.optString("type");
                    String streamid = value.optString("streamid");
                    if (liveListener != null)
                        liveListener.videoScale(streamid, event);
                    break;
                // The brainstorm, ballot, ballot-result and reward parsers receive the whole
                // original message string, not just the data field.
                case sendBrainstomEvent:
                    BrainStom brainStom = ParseUtil.parseBrainStomData(message);
                    if (interactListener != null)
                        interactListener.sendBrainstom(brainStom);

                    break;
                case endBrainstomEvent:
                    // The brainstorm id sits at data.id. If data or id is missing, a JSONException
                    // aborts the message.
                    String id = value.getJSONObject("data").getString("id");
                    if (interactListener != null)
                        interactListener.endBrainstom(id);
                    break;
                case sendVoteEvent:
                    Ballot ballot = ParseUtil.parseBallotData(message);
                    if (interactListener != null)
                        interactListener.sendVote(ballot);
                    break;
                case endVoteEvent:
                    BallotResult ballotResult = ParseUtil.parseBallotResultData(message);
                    if (interactListener != null)
                        interactListener.endVote(ballotResult);
                    break;
                // Cup, hammer and flower share parseRewardData and differ only in which interact
                // method is called.
                case cupEvent:
                    SendReward cup = ParseUtil.parseRewardData(message);
                    if (interactListener != null)
                        interactListener.cup(cup);
                    break;
                case hammerEvent:
                    SendReward hammer = ParseUtil.parseRewardData(message);
                    if (interactListener != null)
                        interactListener.hammer(hammer);
                    break;
                case flowerEvent:
                    SendReward flower = ParseUtil.parseRewardData(message);
                    if (interactListener != null)
                        interactListener.flower(flower);
                    break;
                // data is read as text and parsed again. getString returns the JSON text of a
                // nested object, so this works both for the object nested by sendPublishMessage
                // and for data sent as a JSON string.
                case publishMessageEvent:
                    JSONObject data = new JSONObject(value.getString("data"));
                    if (otherListener != null)
                        otherListener.onPublishMessage(data);
                    break;
                // media_sync and audio_sync hand the whole parsed router object to the listener
                // unchanged.
                case mediaSyncEvent:
                    if (otherListener != null)
                        otherListener.onMediaSync(value);
                    break;
                case audioSyncEvent:
                    if (otherListener != null)
                        otherListener.onAudioSync(value);
                    break;
                // parseCustomData turns the message into a CCCustomBean before the media listener
                // is called.
                case updateStatusEvent://同步用户自定义数据
                    CCCustomBean bean = ParseUtil.parseCustomData(message);
                    if (otherListener != null)
                        otherListener.onUpdateStatus(bean);
                    break;
                case switchOnEvent:
                    if (otherListener != null)
                        otherListener.onSwitchOn();
                    break;
                case switchOffEvent:
                    if (otherListener != null)
                        otherListener.onSwitchOff();
                    break;
                // Mirrors sendPublishStreamExceptionEvent. isNull is true for both an absent key
                // and a JSON null, and the listener is called only when both ids are present. For
                // example, {"streamid":"s1","userid":null} is dropped. A missing data object
                // throws and aborts.
                case publishStreamExceptionEvent://老师推流异常通知
                    JSONObject dataJson = value.getJSONObject("data");
                    String streamId = null;
                    if (!dataJson.isNull("streamid")) {
                        streamId = dataJson.getString("streamid");
                    }
                    String userId = null;
                    if (!dataJson.isNull("userid")) {
                        userId = dataJson.getString("userid");
                    }
                    if (userId != null && streamId != null) {
                        if (otherListener != null) {
                            otherListener.onPublishStreamException(userId, streamId);
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A true result only means emit returned without an exception, not that the server applied the
     * change. This method and sockettoggleVideo catch any Exception; the methods below catch only
     * JSONException, so other runtime exceptions reach their callers.
     */
    public boolean sockettoggleAudio(boolean state, String uid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "allow_audio");
            sendUserSetting(obj, state, uid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean sockettoggleVideo(boolean state, String uid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "allow_video");
            sendUserSetting(obj, state, uid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Draw, assistant, chat and trigger permissions also send the role; audio, video and hand_up
     * send only the user id, msgid and value.
     */
    public boolean switchAuthDraw(boolean state, String uid, String role) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "allow_draw");
            obj.put("role", role);
            sendUserSetting(obj, state, uid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean SetupTeacher(boolean state, String uid, String role) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "allow_assistant");
            obj.put("role", role);
            sendUserSetting(obj, state, uid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean handup(boolean state, String uid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "hand_up");
            sendUserSetting(obj, state, uid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean gagOne(boolean state, String uid, String role) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "allow_chat");
            obj.put("role", role);
            sendUserSetting(obj, state, uid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean tiggerOne(boolean state, String uid, String role) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", "allow_trigger");
            obj.put("role", role);
            sendUserSetting(obj, state, uid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fills in the rest of a switch_user_settings request: userId, a msgid of
     * liveId_userId_millis, and the boolean as the string "true" or "false". For example, live
     * "r1", user "u2" and millis 1000 give msgid "r1_u2_1000". Incoming messages on this same
     * event go to usersettinglistener.
     */
    private void sendUserSetting(JSONObject json, boolean state, String uid) throws JSONException {
        json.put("userId", uid);
        String msgid = CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis();
        json.put("msgid", msgid);
        json.put("value", String.valueOf(state));
        Logger.log(json.toString());
        emit(switchUserSettingsEvent, json.toString());
    }

    /**
     * 用户设置的多属性控制
     *
     * @param userId
     * @param changed
     * @param value
     */
    public void updateUserSetting(String userId, String changed, String value) {
        // Unlike the boolean helpers, this one lets the caller choose any changed key and pass
        // value as a string as-is, with no role. JSON errors are printed and the caller is not
        // told.
        try {
            JSONObject obj = new JSONObject();
            obj.put("changed", changed);
            obj.put("userId", userId);
            String msgid = buildMsgId();
            obj.put("msgid", msgid);
            obj.put("value", value);
            Logger.log("updateUserSetting", obj.toString());
            emit(switchUserSettingsEvent, obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //消息ID：房间号_用户ID_当前时间毫秒数.
    private String buildMsgId() {
        // Only the millisecond part changes between calls by the same user in the same room, so
        // two calls in the same millisecond produce the same id.
        String msgid = CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis();
        return msgid;
    }

    /**
     * 发送文本消息
     *
     * @param content 消息内容
     */
    public void socketsendMsg(String content) throws ChatMessageException {
        // TextUtils.isEmpty rejects both null and "". The length limit counts UTF-16 chars, so 300
        // chars are sent and 301 throw. The text is emitted raw, not wrapped in JSON.
        if (TextUtils.isEmpty(content))
            throw new ChatMessageException("禁止发送空消息");
        if (content.length() > 300)
            throw new ChatMessageException("聊天内容不能超过300个字符");
        emit(chatMessageEvent, content);
        Logger.log("--socket--", "send chat message [ " + content + " ]");
    }

    /**
     * 发送图片消息
     *
     * @param messagecontent 消息内容(图片链接)
     */
    public void socketsendPic(String messagecontent) throws PicMessageException, JSONException {
        // Only emptiness is checked here; no length limit applies to the link. A JSONException
        // from put is declared to the caller rather than caught.
        if (TextUtils.isEmpty(messagecontent))
            throw new PicMessageException("禁止发送空消息");
        JSONObject msg = new JSONObject();
        msg.put("type", "img");
        msg.put("content", messagecontent);
        emit(mediaChatEvent, msg.toString());
        Logger.log("--socket--", "send chat pic [ " + messagecontent + " ]");
    }

    /**
     * 获取房间人数
     */
    public void getRoomCount() {
        // Sends the event with no payload. The answer arrives on the same room_user_count event
        // and goes through roomUserCountHandler.
        emit(roomUserCountEvent);
    }

    /**
     * 踢出房间
     *
     * @param userID 用户ID
     */
    public boolean kickOut(String userID) {
        // true means only that the request was emitted. The server's result would arrive later
        // through the kick_out handler.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userID);
            emit(kickOutEvent, json.toString());
            Logger.log("--socket--", "KICK_OUT: " + json.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发起点名
     *
     * @param publisherId 发起点名者ID
     * @param duration    点名持续时间
     */
    public boolean startNamed(String publisherId, long duration) {
        try {
            JSONObject json = new JSONObject();
            json.put("publisherId", publisherId);
            // The roll call id is the current time in milliseconds, so two roll calls started in
            // the same millisecond share an id. duration is sent unchanged, with no unit
            // conversion.
            long rollcallId = new Date().getTime();
            json.put("rollcallId", rollcallId);
            json.put("duration", duration);
            emit(startRollcallEvent, json.toString());
            Logger.log("--socket--", "START_ROLL_CALL: " + json.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 回答点名
     *
     * @param publisherId 发起点名者ID
     * @param userName    回答点名者姓名
     * @param rollcallId  点名ID
     */
    public boolean studentNamed(String rollcallId, String publisherId,
                                String userId, String userName) {
        // The parameters run rollcallId, publisherId, userId, userName, which is not the order in
        // the Javadoc. Callers must follow the signature.
        try {
            JSONObject json = new JSONObject();
            json.put("publisherId", publisherId);
            json.put("rollcallId", rollcallId);
            json.put("userId", userId);
            json.put("userName", userName);
            emit(answerRollcallEvent, json.toString());
            Logger.log("--socket--", "ANSWER_ROLL_CALL: " + json.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文档向前向后翻页
     *
     * @param fileName
     * @param totalPage
     * @param pageNum
     * @param time
     */
    public boolean socketdocPageChange(String docId, String fileName,
                                       int totalPage, String url, boolean useSDK, int pageNum,
                                       int mode, int width, int height, String time) {

        try {
            JSONObject msg = new JSONObject();

            msg.put("action", "page_change");
            JSONObject value = new JSONObject();
            value.put("docid", docId);
            value.put("fileName", fileName);
            value.put("totalPage", totalPage);
            String string = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            value.put("liveid", string);
            value.put("url", url);
            value.put("useSDK", useSDK);
            value.put("mode", mode);

            value.put("page", pageNum);
            value.put("width", width);
            value.put("height", height);

            // Built the same way as buildMsgId, reusing the live id already fetched above.
            String msgid = string + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis();
            value.put("msgid", msgid);

            msg.put("value", value);
            // time is a millisecond timestamp as text, and the value sent is the whole seconds
            // elapsed since it. For example, 65500 ms gives 65. A non-numeric or null time throws;
            // the catch below then returns false and nothing is sent.
            msg.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000L);
            // When live, the change is emitted. Otherwise the same JSON is fed to the local doc
            // listener so the local view still turns the page. true is returned even when not live
            // and no doc listener is set.
            if (CCAtlasClient.getInstance().isRoomLive()) {
                Logger.log("--socket--", "isliving, pusher send PAGE_CHANGE: ");
                emit(pageChangeEvent, msg.toString());
            } else {
                if (docListener != null) {
                    Logger.log("--socket--", "no start live, pusher send PAGE_CHANGE: ");
                    docListener.PageChangeListener(msg.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * PPT动画向前向后翻页
     *
     * @param fileName ppt文件名
     * @param step     播放步数
     * @param page     ppt文档页码
     * @param time
     */
    public JSONObject pptAnimationChange(String fileName, int step, int page, long time, boolean isliving) throws JSONException {
        // docid is filled from the fileName argument. time is stored as given, not turned into
        // elapsed seconds as in the page-change and draw methods. The message is returned in both
        // cases, so a caller that is not live can still apply it locally.
        JSONObject msg = new JSONObject();
        msg.put("action", "animation_change");
        JSONObject value = new JSONObject();
        value.put("docid", fileName);
        value.put("step", step);
        value.put("page", page);
        value.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
        msg.put("value", value);
        msg.put("time", time);
        if (isliving) {
            emit(animationChangeEvent, msg.toString());
        }
        Logger.log("--socket--", "ANIMATION_CHANGE: " + msg.toString());
        return msg;
    }

    /**
     * Emits on warn_teacher_selfdown, the same event the incoming handler maps to
     * teatcherdownlistener.
     */
    public void teacherDown(String teacherId) throws JSONException {
        JSONObject msg = new JSONObject();
        msg.put("teacherId", teacherId);
        emit(warnTeacherSelfdownEvent, msg.toString());
        Logger.log("--socket--", "TEACHER_DOWN: " + msg.toString());
    }

    /**
     * With isSingle, voteOption is the first element of selected as a scalar; an empty list throws
     * IndexOutOfBoundsException, which is not caught here. Otherwise the whole list becomes an
     * array, so [0,2] gives "voteOption":[0,2].
     */
    public boolean socketsendVoteSelected(String voteId, String publisherId,
                                          String userName, boolean isSingle, ArrayList<Integer> selected) {
        try {
            JSONObject json = new JSONObject();
            json.put("voteId", voteId);
            json.put("publisherId", publisherId);
            json.put("userName", userName);
            if (isSingle) {
                json.put("voteOption", selected.get(0));
            } else {
                JSONArray array = new JSONArray();
                for (int i = 0; i < selected.size(); i++) {
                    array.put(i, selected.get(i));
                }
                json.put("voteOption", array);
            }
            emit(replyVoteEvent, json.toString());
            Logger.log("--socket--", "REPLY_VOTE: " + json.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 画线多点
     *
     * @param viewerName
     * @param viewerID
     * @param docName
     * @param pageType
     * @param canvasWidth
     * @param canvasHeight
     * @param color
     * @param linethick
     * @param pointsArray
     * @param id
     * @param time
     */
    public void line(String viewerName, String viewerID, String docName,
                     int pageType, String docId, int canvasWidth, int canvasHeight,
                     String color, double linethick,
                     ArrayList<LinePoint> pointsArray, String id, String time)
            throws JSONException {
        // time is optional: null or blank adds no time key. A non-numeric value throws
        // NumberFormatException, which the JSONException catch does not stop, so it reaches the
        // caller.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        if (time != null) {
            try {
                if (time.trim().length() != 0) {
                    json.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject data = new JSONObject();
        JSONObject value = new JSONObject();
        JSONArray draw = new JSONArray();
        // This overload fixes alpha as the number 1 and, below, type as 2. The type-taking
        // overload computes both, and sends alpha as a string.
        data.put("alpha", 1);
        data.put("color", color);
        data.put("viewername", viewerName);
        data.put("viewerid", viewerID);
        data.put("drawid", id);
        data.put("docid", docId);
        // A null pointsArray throws inside the loop and is caught, so the message is still sent
        // with an empty draw array.
        try {
            for (LinePoint point : pointsArray) {
                JSONObject p = new JSONObject();
                p.put("x", point.x);
                p.put("y", point.y);
                draw.put(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("draw", draw);
        data.put("height", canvasHeight);
        data.put("name", docName);
        data.put("page", pageType);
        try {
            data.put("thickness", linethick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put("type", 2);
        data.put("width", canvasWidth);

        value.put("fileName", docName);
        value.put("page", pageType);
        value.put("data", data);

        json.put("value", value);

        String drawmsg = json.toString();

        // Same live check as page change: emit when live, otherwise pass the identical JSON to the
        // local doc listener.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Logger.log("--socket--", "is living DRAW-line: " + drawmsg);
            emit(drawEvent, json.toString());
        } else {
            Logger.log("--socket--", "not start live DRAW-line: " + drawmsg);
            if (docListener != null) {
                docListener.drawlistenerlistener(drawmsg);
            }
        }

    }


    /**
     * content is emitted unchanged on dom_operate_message, the same event whose incoming messages
     * go to the dom listener.
     */
    public void sendDocOperator(String content) {
        Logger.log("--socket--", "send_doc_msg: sendDocOperator" + content);
        emit(domOperateEvent, content);
    }

    /**
     * 控制视频布局位置
     */
    public void videoOperator(double left, double top, double width, double height, int zIndex, String uid, String streamid,
                              String role, int display, String rid, String live_type, String recordid, String operation
    ) {

        // Nests the payload in three levels: position and property inside data, data inside value,
        // value inside the outer object with action, time and message_from.
        try {
            JSONObject position = new JSONObject();
            position.put("left", left);
            position.put("top", top);
            position.put("width", width);
            position.put("height", height);
            position.put("zIndex", zIndex);

            JSONObject property = new JSONObject();
            property.put("uid", uid);
            property.put("streamid", streamid);
            property.put("role", role);

            JSONObject data = new JSONObject();
            data.put("display", display);
            data.put("position", position);
            data.put("property", property);

            JSONObject value = new JSONObject();
            value.put("rid", rid);
            value.put("type", live_type);
            value.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
            value.put("recordid", recordid);
            value.put("operation", operation);
            value.put("data", data);


            JSONObject object = new JSONObject();
            object.put("action", domOperateEvent);
            // time is the live time parsed as a long. If it is null or not numeric, the exception
            // lands in the empty catch, so nothing is sent and nothing is logged.
            object.put("time", Long.parseLong(CCAtlasClient.getInstance().getLiveTime()));
            object.put("value", value);
            // message_from is the pusher-side user id from CCAtlasClient, the same id used in
            // msgid strings.
            object.put("message_from", CCAtlasClient.getInstance().getUserIdInPusher());
            emit(domOperateEvent, object.toString());
        } catch (Exception e) {
        }

    }

    /**
     * 画直线
     */
    public void line(int type, String viewerName, String viewerID,
                     String docName, int pageType, String docId, int width, int height, String color,
                     double linethick, ArrayList<LinePoint> pointsArray, String id, String time)
            throws JSONException {

        // Same message shape as the other line overload, but the caller chooses the draw type, and
        // alpha depends on it.
        JSONObject msg = new JSONObject();
        msg.put("action", "draw");

        if (time != null) {
            try {
                if (time.trim().length() != 0) {
                    msg.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject value = new JSONObject();

        JSONObject data = new JSONObject();
        JSONArray draw = new JSONArray();

        String alpha;
        // Type 13 gets alpha "0.5"; every other type gets "1". sendDrawData uses the same rule.
        if (type == 13) {
            alpha = "0.5";
        } else {
            alpha = "1";
        }

        data.put("alpha", alpha);
        data.put("color", color);
        data.put("viewername", viewerName);
        data.put("viewerid", viewerID);
        data.put("drawid", id);
        data.put("docid", docId);

        try {
            for (LinePoint point : pointsArray) {
                JSONObject p = new JSONObject();
                p.put("x", point.x);
                p.put("y", point.y);
                draw.put(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("draw", draw);
        data.put("height", height);
        data.put("name", docName);
        data.put("page", pageType);
        try {
            data.put("thickness", linethick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's type goes out unchanged and is the only thing that separates this from the
        // fixed type 2 of the other overload.
        data.put("type", type);

        data.put("width", width);

        value.put("fileName", docName);
        value.put("page", pageType);
        value.put("data", data);
        msg.put("value", value);

        String drawmsg = msg.toString();

        if (CCAtlasClient.getInstance().isRoomLive()) {
            Logger.log("--socket--", "is living DRAW-line: " + drawmsg);
            emit(drawEvent, msg.toString());
        } else {
            Logger.log("--socket--", "not start live DRAW-line: " + drawmsg);
            if (docListener != null) {
                docListener.drawlistenerlistener(drawmsg);
            }
        }
    }

    public void sendDrawData(DrawBaseBean drawBaseBean, String viewerName,
                             String viewerID, String time) throws JSONException {


        // Builds a draw message from a DrawBaseBean. Time handling and the live-or-local routing
        // match the line methods.
        JSONObject msg = new JSONObject();

        msg.put("action", "draw");


        if (time != null) {
            try {
                if (time.trim().length() != 0) {
                    msg.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject value = new JSONObject();

        JSONObject data = new JSONObject();
        // pusherType decides alpha (13 gives "0.5") and whether a draw block is added at all; only
        // type 5 gets one here.
        int pusherType = drawBaseBean.getPusherType();
        String alpha = "1";
        if (pusherType == 13) {
            alpha = "0.5";
        }
        data.put("alpha", alpha);
        data.put("color", drawBaseBean.getCurrentColor());
        data.put("viewername", viewerName);
        data.put("viewerid", viewerID);
        data.put("drawid", drawBaseBean.getCurrentDrawId());
        data.put("docid", drawBaseBean.getCurrentDocId());

        // type 5: text drawing
        if (pusherType == 5) {
            // The cast assumes any bean with pusherType 5 is a DrawTextBean; any other class
            // throws ClassCastException to the caller. ppt_width is the width divided by 1.33 and
            // cut to an int, so 800 becomes 601, while width keeps 800.
            DrawTextBean bean = (DrawTextBean) drawBaseBean;
            JSONObject draw = new JSONObject();
            draw.put("x", bean.getX());
            draw.put("y", bean.getY());
            draw.put("label", bean.getLabel());
            draw.put("ppt_width", (int) (bean.getPpt_width() / 1.33));
            draw.put("ppt_height", bean.getPpt_Height());

            draw.put("width", bean.getPpt_width());
            draw.put("height", bean.getPpt_Height());
            draw.put("size", bean.getTextSize());

            data.put("draw", draw);
        }

        // Fields common to all draw types are filled from the bean after the type-specific block.
        data.put("height", drawBaseBean.getDrawHeight());
        data.put("name", drawBaseBean.getCurrentFileName());
        data.put("page", drawBaseBean.getCurrentPage());
        try {
            data.put("thickness", drawBaseBean.getCurrentSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put("type", pusherType);
        data.put("width", drawBaseBean.getDrawWidth());

        value.put("fileName", drawBaseBean.getCurrentFileName());
        value.put("page", drawBaseBean.getCurrentPage());
        value.put("data", data);

        msg.put("value", value);

        String drawmsg = msg.toString();
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Logger.log("--socket--", "is living DRAW-data: " + drawmsg);
            emit(drawEvent, msg.toString());
        } else {
            Logger.log("--socket--", "not start live DRAW-data: " + drawmsg);
            if (docListener != null) {
                docListener.drawlistenerlistener(drawmsg);
            }
        }
    }

    public void eraser(String viewerName, String viewerID, String docName,
                       int pageType, String docId, int canvasWidth, int canvasHeight,
                       String color, double linethick,
                       ArrayList<LinePoint> pointsArray, String id, String time)
            throws JSONException {


        // Unlike line, there is no guard on time: null or non-numeric time throws to the caller. A
        // null pointsArray also throws here, because the loop has no try.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        json.put("time", (System.currentTimeMillis() - Long
                .valueOf(time)) / 1000L);
        JSONObject value = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray draw = new JSONArray();
        data.put("alpha", 1);
        data.put("color", color);
        data.put("viewername", viewerName);
        data.put("viewerid", viewerID);
        data.put("drawid", id);
        data.put("docid", docId);
        for (LinePoint point : pointsArray) {
            JSONObject p = new JSONObject();
            p.put("x", point.x);
            p.put("y", point.y);
            draw.put(p);
        }

        data.put("draw", draw);
        data.put("height", canvasHeight);
        data.put("name", docName);
        data.put("page", pageType);
        try {
            data.put("thickness", linethick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // type 10: eraser
        data.put("type", 10);
        data.put("width", canvasWidth);

        value.put("fileName", docName);
        value.put("page", pageType);
        value.put("data", data);

        json.put("value", value);

        String drawmsg = json.toString();


        if (CCAtlasClient.getInstance().isRoomLive()) {
            Logger.log("--socket--", "is living DRAW-eraser: " + drawmsg);
            emit(drawEvent, json.toString());
        } else {
            Logger.log("--socket--", "not start live DRAW-eraser: " + drawmsg);
            if (docListener != null) {
                docListener.drawlistenerlistener(drawmsg);
            }
        }

    }

    public void undo(String viewerName, String docName, int pageType,
                     String docId, String id, String time) throws JSONException {

        // Undo sends only the draw id, doc id, page and type 9, with no points or colour;
        // viewerName is not used. time must be numeric and non-null.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        json.put("time", (System.currentTimeMillis() - Long
                .valueOf(time)) / 1000L);
        JSONObject value = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("drawid", id);
        data.put("docid", docId);
        data.put("page", pageType);
        // type 9: undo
        data.put("type", 9);
        value.put("fileName", docName);
        value.put("page", pageType);
        value.put("data", data);
        json.put("value", value);
        String drawmsg = json.toString();

        if (CCAtlasClient.getInstance().isRoomLive()) {
            Logger.log("--socket--", "is living DRAW-undo: " + drawmsg);
            emit(drawEvent, drawmsg);
        } else {
            Logger.log("--socket--", "not start live DRAW-undo: " + drawmsg);
            if (docListener != null) {
                docListener.drawlistenerlistener(drawmsg);
            }
        }

    }

    public void clear(String viewerName, String docName, int pageType,
                      String docId, String id, String time) throws JSONException {
        // time must be non-null because trim is called on it, but blank time adds no time key.
        // Clear otherwise sends the same fields as undo, with type 0.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        if (time.trim().length() != 0) {
            json.put("time", (System.currentTimeMillis() - Long
                    .valueOf(time)) / 1000L);
        }

        JSONObject value = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("drawid", id);
        data.put("docid", docId);
        data.put("page", pageType);
        // type 0: clear
        data.put("type", 0);
        value.put("fileName", docName);
        value.put("page", pageType);
        value.put("data", data);
        json.put("value", value);
        String drawmsg = json.toString();

        if (CCAtlasClient.getInstance().isRoomLive()) {
            Logger.log("--socket--", "is living DRAW-clear:" + drawmsg);
            emit(drawEvent, json.toString());
        } else {
            Logger.log("--socket--", "not start live DRAW-clear:" + json.toString());
            if (docListener != null) {
                docListener.drawlistenerlistener(drawmsg);
            }
        }

    }

    /**
     * 路由:举手发言答题
     */
    public boolean socketsendBrainStomData(String qid, String uid, String reply, String uname, String title, String time) {
        // The reply travels inside a router message with type "brainstom" and action
        // "reply_brainstom". time becomes elapsed seconds as in the draw methods; a non-numeric
        // time throws NumberFormatException, which this catch does not stop.
        try {
            JSONObject msg = new JSONObject();

            msg.put("id", qid);
            msg.put("uid", uid);
            msg.put("title", title);
            msg.put("uname", uname);
            msg.put("reply", reply);
            long time2 = (System.currentTimeMillis() - Long.valueOf(time)) / 1000L;
            JSONObject json = new JSONObject();
            json.put("type", "brainstom");
            json.put("action", "reply_brainstom");
            json.put("time", time2);
            json.put("data", msg);
            emit(routerEvent, json.toString());
            Logger.log("--socket--", "ROUTER-" + "socketsendBrainStomData:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 路由:颁奖==赞
     */
    public boolean sendCupData(String userId, String name, String reward) {
        // The reward id is the device's Build.SERIAL. time is absolute seconds since the epoch,
        // not the elapsed value the brainstorm and ballot replies send. Receivers match the action
        // "cup" in handleRouter.
        try {
            JSONObject msg = new JSONObject();
            JSONArray varray = new JSONArray();

            msg.put("id", Build.SERIAL);
            msg.put("uid", userId);
            msg.put("uname", name);
            msg.put("sender", reward);
            long time = System.currentTimeMillis() / 1000L;
            JSONObject json = new JSONObject();
            json.put("type", "reward");
            json.put("action", "cup");
            json.put("time", time);
            json.put("data", msg);
            emit(routerEvent, json.toString());
            Logger.log("--socket--", "ROUTER-" + "sendCupData:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 路由:颁奖==花
     */
    public boolean sendFlowerData(String userId, String name, String reward) {
        // Identical to sendCupData except for the action "flower", which handleRouter maps to
        // interactListener.flower.
        try {
            JSONObject msg = new JSONObject();
            JSONArray varray = new JSONArray();

            msg.put("id", Build.SERIAL);
            msg.put("uid", userId);
            msg.put("uname", name);
            msg.put("sender", reward);
            long time = System.currentTimeMillis() / 1000L;
            JSONObject json = new JSONObject();
            json.put("type", "reward");
            json.put("action", "flower");
            json.put("time", time);
            json.put("data", msg);
            emit(routerEvent, json.toString());
            Logger.log("--socket--", "ROUTER-" + "sendFlowerData:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 发送用户投票
     */
    public boolean sendBallotData(String qid, String uid, ArrayList<Integer> choices, String uname, String title, String time) {
        // The choices are copied in order, so [1,3] becomes "choices":[1,3]. A null choices list
        // or a non-numeric time throws an exception this catch does not stop.
        try {
            JSONObject msg = new JSONObject();
            JSONArray varray = new JSONArray();
            msg.put("id", qid);
            msg.put("uid", uid);
            msg.put("title", title);
            msg.put("uname", uname);
            for (int i = 0; i < choices.size(); i++) {
                varray.put(i, choices.get(i));
            }
            msg.put("choices", varray);
            long time2 = (System.currentTimeMillis() - Long
                    .valueOf(time)) / 1000L;
            JSONObject json = new JSONObject();
            json.put("type", "vote");
            json.put("action", "reply_vote");
            json.put("time", time2);
            json.put("data", msg);
            emit(routerEvent, json.toString());
            Logger.log("--socket--", "ROUTER-" + "sendBallotData:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 上报老师推流异常
     *
     * @param uid
     */
    public void sendPublishStreamExceptionEvent(String streamid, String uid) {
        // type and action are both "publishStreamEvent", which matches the handleRouter case that
        // reads data.streamid and data.userid. A receiver ignores the message if either id is
        // null.
        try {
            JSONObject mRootObject = new JSONObject();
            mRootObject.put("type", publishStreamExceptionEvent);
            mRootObject.put("action", publishStreamExceptionEvent);

            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("streamid", streamid);
            mJsonObject.put("userid", uid);

            mRootObject.put("data", mJsonObject);
            emit(routerEvent, mRootObject.toString());
            Logger.log("--socket--", "ROUTER-" + "sendPublishStreamExceptionEvent:" + mRootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("--socket--", "ROUTER-" + "sendPublishStreamExceptionEvent:" + e.toString());
        }
    }

    /**
     * 发送发送流消息
     *
     * @param json
     */
    public void sendPublishMessage(JSONObject json) {
        // The caller's object goes in as data. The receiving side in handleRouter reads data with
        // getString and parses it again.
        try {
            JSONObject mRootObject = new JSONObject();
            mRootObject.put("type", publishMessageEvent);
            mRootObject.put("action", publishMessageEvent);
            mRootObject.put("data", json);
            emit(routerEvent, mRootObject.toString());
            Logger.log("--socket--", "ROUTER-" + "sendPublishMessage:" + mRootObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("--socket--", "ROUTER-" + "sendPublishMessage:" + e.toString());
        }
    }

    /**
     * 老师出发切换平台请求
     *
     * @param token
     * @param id
     * @param source_room_id
     * @param time
     * @return
     */
    public boolean sendSwitchPlatform(String token, String id, String source_room_id, String time) {
        // time is sent as the given string. The request goes out on switch_platform_to_talker, the
        // same name whose incoming messages trigger onTalkerSwitchPlatform.
        try {
            JSONObject msg = new JSONObject();
            msg.put("id", token);
            msg.put("user_id", id);
            msg.put("room_id", source_room_id);
            msg.put("time", time);
            emit(switchPlatformToTalkerEvent, msg.toString());
            Logger.log("--socket--", "" + "sendSwitchPlatform" + msg.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 模板文件做页面达成动画效果
     */
    public void sendDocPPTTrigger(String content) {
        // The content is emitted unchanged on trigger_operate_message; incoming messages on that
        // event reach the PPT trigger listener.
        Logger.log("--socket--", "send_doc_msg: sendDocPPTTrigger" + content);
        emit(triggerOperateEvent, content);
    }

    /*插入媒体路由*/
    public void sendInsertMedia(String content) {
        // content must already be a complete router payload; nothing is wrapped or checked.
        // Receivers resolve its action in handleRouter, for example avMedia.
        Logger.log("--socket--", "rount: sendInsertMedia" + content);
        emit(routerEvent, content);
    }

    /*发送小组开启状态*/
    public void sendRoomGroup(String userId, int status) {
        // Sends {"userId":...,"status":...} on room_group. Incoming messages on that event reach
        // the media listener through roomGroupHandler, which reads status with optInt.
        try {
            Logger.log("--socket--", "rount: sendRoomGroup?userId=" + userId + "&status=" + status);
            JSONObject msg = new JSONObject();
            msg.put("userId", userId);
            msg.put("status", status);
            emit(roomGroupEvent, msg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
