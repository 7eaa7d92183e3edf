/*
 * Runs one client's side of a live classroom as a process-wide singleton. Login sets up the API
 * domain and authenticates. Join fetches the room config and then the interact data, stores it in
 * interactBean, maps the role and platform, builds and inits a platform-specific LiveManager, and
 * connects the chat socket, an MQTT channel and, after a token request, a CcImManager channel.
 * Socket, MQTT, IM and SDK callbacks built in the constructor keep interactBean, roomContext, the
 * stream lists, mute maps and reward counters current. They use usersSeq/settingSeq and msgid
 * caches to drop stale or repeated data, then pass events to listeners the app registers, posting
 * UI-facing calls to the main Looper. leave undoes a join: it unpublishes, releases liveManager,
 * clears the lists and many listeners, and releases the socket, MQTT and IM managers, so a new
 * join must follow before media or room calls work again.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.PlayerListener;
import com.bokecc.common.live.config.AgoraConfig;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.live.config.TrtcConfig;
import com.bokecc.common.live.config.ZegoConfig;
import com.bokecc.common.report.ReportManager;
import com.bokecc.common.request.ResponseCallback;
import com.bokecc.common.utils.Logger;
import com.bokecc.engine.CcImManager;
import com.bokecc.im.engine.callback.CoursewareCallback;
import com.bokecc.im.engine.callback.IMResponseCallback;
import com.bokecc.im.engine.listener.BleDrawListener;
import com.bokecc.live.agora.AgoraLiveManager;
import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.live.trtc.LiveIdProvider;
import com.bokecc.live.trtc.TrtcLiveManager;
import com.bokecc.resolution.ZegoLiveManager;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDispatchBean;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.common.util.AcquisitionDB.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.MultipleInitException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.BasicInfoRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ChatHistoryRequest;
import com.bokecc.sskt.base.common.network.CityListRequest;
import com.bokecc.sskt.base.common.network.DomSyncRequest;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.InsertMediaRequest;
import com.bokecc.sskt.base.common.network.InteractInfoRequest;
import com.bokecc.sskt.base.common.network.LogoutRequest;
import com.bokecc.sskt.base.common.network.MediaUrlRequest;
import com.bokecc.sskt.base.common.network.OneKeyRewardRequest;
import com.bokecc.sskt.base.common.network.RewardRequest;
import com.bokecc.sskt.base.common.network.RoomAuthRequest;
import com.bokecc.sskt.base.common.network.RoomConfigRequest;
import com.bokecc.sskt.base.common.network.RoomContextRequest;
import com.bokecc.sskt.base.common.network.RoomDescRequest;
import com.bokecc.sskt.base.common.network.SaveGroupRequest;
import com.bokecc.sskt.base.common.network.ServerUrls;
import com.bokecc.sskt.base.common.network.SpeakDeviceRequest;
import com.bokecc.sskt.base.common.network.lianmai.DownMaiRequest;
import com.bokecc.sskt.base.common.network.lianmai.UpMaiRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.request.LiveStatusRequest;
import com.bokecc.sskt.base.common.network.request.PublishStartReportRequest;
import com.bokecc.sskt.base.common.network.request.PublishStopReportRequest;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.network.request.UpdateLianmaiStatusRequest;
import com.bokecc.sskt.base.common.network.upload.DocUploadRequest;
import com.bokecc.sskt.base.common.network.upload.PicTokenRequest;
import com.bokecc.sskt.base.common.report.ImStatusReporter;
import com.bokecc.sskt.base.common.util.CCBroadcastReceiver;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.messaging.MqttManager;
import com.bokecc.sskt.base.messaging.SyncMessageListener;
import com.bokecc.sskt.base.mqtt.token.CoursewareIMListener;
import com.bokecc.sskt.base.mqtt.token.MqttSession;
import com.bokecc.sskt.base.mqtt.token.MqttTokenInfo;
import com.bokecc.sskt.base.mqtt.token.MqttTokenRequest;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.LiveSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final with a private constructor; the single instance comes from getInstance through
 * InstanceHolder, and every piece of session state below lives in that one object, so two rooms
 * cannot be held at once.
 */
public final class CCAtlasClient {



	/**
	 * Role value that is accepted together with PRESENTER (0) by the teacher-side checks in
	 * toggleAudio, gagOne, tiggerOne, startNamed, ccSendCupData, AuthTeacherToTalker and
	 * switchAuthUserDraw, and that onAllowAudio treats like the presenter.
	 */
	public static final int ASSISTANT = 4;

	public static final int Bitrate_Level1080 = 2000;
	public static final int Bitrate_Level240 = 200;
	public static final int Bitrate_Level480 = 300;
	public static final int Bitrate_Level720 = 750;

	public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";

	/**
	 * 视频模式纯音频
	 */
	public static final int MEDIA_MODE_AUDIO = 0;

	/**
	 * 视频模式音视频
	 */
	public static final int MEDIA_MODE_BOTH = 1;


	/**
	 * 主讲
	 */
	public static final int PRESENTER = 0;

	/**
	 * 观众
	 */
	public static final int AUDITOR = 2;

	/**
	 * 巡课的角色
	 */
	public static final int INSPECTOR = 3;

	/**
	 * Role value for a talker: onJoinConfigReceived maps the server role string "talker" to 1, and
	 * studentNamed and ccSendFlowerData are allowed only for this role.
	 */
	public static final int TALKER = 1;

	/**
	 * 连麦相关常量
	 */
	/**
	 * 自由连麦
	 */
	public static final int LIANMAI_MODE_FREE = 0;

	/**
	 * 指定连麦
	 */
	public static final int LIANMAI_MODE_NAMED = 1;

	/**
	 * 自主连麦
	 */
	public static final int LIANMAI_MODE_AUTO = 3;

	/**
	 * 闲置状态
	 */
	public static final int LIANMAI_STATUS_IDLE = 0;

	/**
	 * 在麦状态
	 */
	public static final int LIANMAI_STATUS_IN_MAI = 1;

	/**
	 * 上麦状态
	 */
	public static final int LIANMAI_STATUS_UP_MAI = 2;

	/**
	 * 连麦ing状态
	 */
	public static final int LIANMAI_STATUS_MAI_ING = 3;

	/**
	 * 邀请上麦状态
	 */
	public static final int LIANMAI_STATUS_INVITE_MAI = 4;

	/**
	 * 准备上麦状态
	 */
	public static final int LIANMAI_STATUS_PRE_MAI = 5;

	/**
	 * Values of interactBean.getPlatform(): onJoinConfigReceived builds an AgoraLiveManager for 1
	 * and a ZegoLiveManager for 2 (a TrtcLiveManager for 6, 7 or 8), and getUserName,
	 * getInsertMediaType and the speak-status methods branch on the same numbers.
	 */
	public static final int PLATFORM_NETWORK = 1;

	public static final int PLATFORM_ATLAS = 2;

	public static final int PLATFORM_PUSHER = 3;

	public static final int ROTATE_STATUS_CLOSE = 0;
	public static final int ROTATE_STATUS_MODIFY = 2;
	public static final int ROTATE_STATUS_OPEN = 1;

	/**
	 * The only resolutions setResolution keeps; any other requested value is replaced by
	 * getDefaultResolution() before the room maximum is applied.
	 */
	public static final int Resolution_1080P = 1080;
	public static final int Resolution_240P = 240;
	public static final int Resolution_480P = 480;
	public static final int Resolution_720P = 720;

	public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
	public static final String SHARE_SCREEN_STREAM_NAME = "\u5171\u4eab\u684c\u9762";

	public static final int TEMPLATE_DOUBLE_TEACHER = 16;
	public static final int TEMPLATE_SINGLE = 2;
	public static final int TEMPLATE_SPEAK = 1;
	public static final int TEMPLATE_TILE = 4;

	public static final int UPDATE_FORCE_FLAG = 1;
	public static final int UPDATE_GENERAL_FLAG = 2;

	public static final int PC = 0x00;
	public static final int MOBILE = 0x01;
	/**
	 * Frame rate sent in the publish start/stop reports and in the speak-on/off reports; nothing
	 * in this class assigns it after initialization.
	 */
	private static int frameRate = 50;


	private static final String TAG = "CCAtlasClient";
	/**
	 * Render views by key: the Integer 0 for the local preview made by startPreview, and a
	 * stream's display name for views made by SubscribeStream. disconnectSocket clears it, and so
	 * does teacherSwitchPlatform before it rejoins.
	 */
	private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();
	/**
	 * Callbacks of SubscribeStream stored under the stream's display name; only written here and
	 * cleared by disconnectSocket.
	 */
	private final HashMap<Object, CCAtlasCallBack> callbackMap = new HashMap<Object, CCAtlasCallBack>();

    private final long readTimeout = 10 * 1000;

    private final long connectTimeout = 10 * 1000;

    private final long writeTimeout = 10 * 1000;
	private final List<EasyCall> pendingCalls = new ArrayList<EasyCall>();
	/**
	 * Room id as passed to login or join; getRoomId falls back to it until interactBean exists,
	 * and the deprecated five-argument join puts it in front when teacherSwitchPlatform and
	 * talkerSwitchPlatform rejoin.
	 */
	private String mRoomId;
	private String userId;
	private String userName;
	/**
	 * The token argument of join (documented as appId); it is sent with the interact, live
	 * start/stop, media, group and chat-history requests, used as the uid for the MQTT token
	 * request, and returned by getUserId.
	 */
	private String sessionToken;
	/**
	 * Join callback stored by onJoinConfigReceived; the chat socket answers it with onSuccess on
	 * connect or with failure 8003 when reconnecting gives up, and nulls it afterwards so each
	 * join is answered at most once from here.
	 */
	private CCAtlasCallBack<CCInteractBean> interactCallback;
	/**
	 * Latest roll call from StartRollCallListener; studentNamed needs it (rollcall id and
	 * publisher id) to answer, and getRollCallInfo returns it.
	 */
	private NamedInfo namedInfo;
	private OnBrainStomListener brainStormListener;
	private OnRoomTimerListener roomTimerListener;
	private OnSendHammerListener sendHammerListener;
	private OnSendFlowerListener sendFlowerListener;
	private OnSendCupListener sendCupListener;
	private OnBallotListener ballotListener;
	private OnRollCallListener rollCallListener;
	private OnReceiveNamedListener receiveNamedListener;
	private OnAnswerNamedListener answerNamedListener;
	private OnStartNamedListener startNamedListener;
	private OnMediaSyncListener mediaSyncListener;
	private OnInterludeMediaListener interludeMediaListener;//中途视频加入教室监听
	private OnInterWramMediaListener interWramMediaListener;
	private OnTalkerAudioStatusListener talkerAudioStatusListener;
	private OnSwitchSpeak switchSpeakListener;
	private CCInteractListener interactListener;
	/**
	 * Room and self data from InteractInfoRequest; null before a join succeeds and again after
	 * disconnectSocket or changeDomainRelease, which is why most public methods test it before
	 * use.
	 */
	private CCInteractBean interactBean;
	private OnRtmpSyncListener rtmpSyncListener;
	private OnUserHand userHandListener;

	private OnPublishMessageListener publishMessageListener;
	private OnRoomBroadcastListener roomBroadcastListener;

    private OnPPTTriggerListener pptTriggerListener2 = null;

	private OnUserRoomStatus userRoomStatusListener;

    private OnDomSyncListener domSyncListener = null;
	private OnDoubleTeacherListener doubleTeacherListener;
	private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
	private CCDomSyncBackupListener domSyncBackupListener;
	private IMServerListener imServerListener;
	private OnBarLeyListener barLeyListener;
	private OnBarLeyClientObserver barLeyClientObserver;
	private OnUserSyncMessageListener userSyncMessageListener;
	private OnChatManagerListener chatManagerListener;
	private OnOperationDocListener operationDocListener;
	private OnDocSyncMessageListener docSyncMessageListener;
	private OnDoubleTeacherDocListener doubleTeacherDocListener;
	private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
	private OnUserCountUpdateListener userCountUpdateListener;
	private OnClassStatusListener classStatusListener;
	private OnMediaListener mediaListener;
	private OnTeacherGoListener teacherGoListener;
	private OnTeacherDownListener teacherDownListener;
	private OnRecivePublishError publishErrorListener;
	private OnServerListener serverListener;
	private CCLiveEventCallBack liveEventCallBack;
	private OnVideoControlListener videoControlListener;
	private OnLockListener lockListener;
	private OnFollowUpdateListener followUpdateListener;
	private OnSwitchOperateListener switchOperateListener = null;
	/**
	 * Set by refreshGroups: true when this client's id appears in any group of the fetched list.
	 */
	private boolean inGroup;
	/**
	 * Set by refreshGroups: true only when this client is in a group and the list's group type is
	 * 2.
	 */
	private boolean isGroupTypeTwo;

    /**
     * Set to true by KickOutListener; while true, handleRoomContext does not release and reconnect
     * the socket when this client is missing from the online list.
     */
    private boolean isAssistantOnline = false;
	/**
	 * True after refreshGroups builds mute data or saveGroupInfo saves a grouping; saving with
	 * action 0 sets it back to false.
	 */
	private boolean groupsLoaded;
	/**
	 * Streams subscribed through SubscribeStream; all three subscribe methods refuse a stream
	 * already in this list, and unSubscribeStream removes it.
	 */
	private CopyOnWriteArrayList<StreamViewState> localStreams = new CopyOnWriteArrayList<StreamViewState>();
	/**
	 * Every remote stream state announced through onUserJoined, nulls included; setSubStreamAudio
	 * walks it to mute or unmute, and talkerSwitchPlatform and the clearing paths empty it.
	 */
	public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams = new CopyOnWriteArrayList<StreamViewState>();
	/**
	 * States of users that went offline; subscribing a stream found here throws StreamException.
	 * It is only emptied by disconnectSocket, changeDomainRelease and streamServerReConnect.
	 */
	private CopyOnWriteArrayList<StreamViewState> removedStreams = new CopyOnWriteArrayList<StreamViewState>();
	public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
	/**
	 * One SubscribeRemoteStream per remote user id: onUserJoined adds it and calls
	 * onStreamAllowSub, onUserOffline or the stop of a class removes it and calls onStreamRemoved.
	 * A copy-on-write list, so those loops may remove while iterating.
	 */
	public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
	/**
	 * Joined stream states not yet dropped; streamServerReConnect drains it, announcing each one
	 * to barLeyClientObserver as removed.
	 */
	private CopyOnWriteArrayList<StreamViewState> pendingStreams = new CopyOnWriteArrayList<StreamViewState>();
	/**
	 * Online list saved by handleRoomContext just before it reconnects the socket;
	 * handleUserDisconnect later reads it to re-send this user's earlier custom and lianmai
	 * states, and it is set to null once the lianmai update replies.
	 */
	ArrayList<CCUser> cachedUsers;
	public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<String, SubscribeRemoteStream>();
	/**
	 * Values from the keyValue socket handler; putIfAbsent keeps the first value seen for each
	 * key, so later values for the same key are ignored.
	 */
	private ConcurrentHashMap<String, String> sharedKeyValues = new ConcurrentHashMap<String, String>();
	/**
	 * Per-user mute flags built by refreshGroups from the group list; muteStream consults it
	 * whenever a remote stream is rendered, and resetMuteState or saving with action 0 clears it.
	 */
	private Map<String, CCUser> muteUserMap = new HashMap<>();
	private boolean barLeyClass = false;
	private boolean doubleTeacherEnabled = false;
	/**
	 * One-shot flag set by enableAudio and disableAudio (whatever they switch to): the next
	 * allow_audio change about this client that reaches dealAudio only clears it, so the echo of
	 * its own change is not applied again.
	 */
	private boolean audioDisabled = false;
	/**
	 * One-shot flag for video, set by enableVideo and disableVideo and cleared by the next self
	 * allow_video change that dealVideo sees, which is then skipped.
	 */
	private boolean ignoreSelfVideo = false;
	/**
	 * True only while onAllowAudio applies a room-wide audio switch to this client;
	 * applyUserSetting passes its negation as the prompt flag, so those mediaListener calls carry
	 * prompt false.
	 */
	private boolean audioSwitching = false;
	/**
	 * Only read by sendRoomInfo, which reports it as the video resolution.
	 */
	private String videoResolution = "640x480";
	/**
	 * Last resolution chosen by setResolution after capping; sent in the publish reports and
	 * reused when the speak and publish paths reset the resolution.
	 */
	private int defaultResolution = 240;
	/**
	 * Derived from the resolution in setResolution (250, 500, 800 or 2000) and sent in the publish
	 * and speak reports.
	 */
	private int bitrate = 250;
	private int defaultAudioBitrate = 240;
	/**
	 * 0 presenter, 1 talker or 3 inspector as mapped at join; most teacher-only operations check
	 * for 0 or 4, and several socket handlers skip work for role 0.
	 */
	private int role;
	/**
	 * Written by onSpeakContext from the lianmai status of role-4 users (0 stays 0, anything else
	 * becomes 1) and returned by getSpeakStatus; volatile because socket threads write it.
	 */
	private volatile int lianmaiState;
	/**
	 * True after onPublishSuccess, and forced by stopLocalPublish, unpublish and switchOnPublish;
	 * publish refuses with 1007 while it is true, and unPublish sends a stop report only when it
	 * is true and then clears it.
	 */
	private boolean published = false;
	private boolean isSetupTeacher = false;
	/**
	 * Latest camera angle from an allow_user setting of type camera_angle, kept as the string the
	 * server sent.
	 */
	private String cameraAngle = "0";
	private String mAreaCode;
	/**
	 * City list saved by dispatch; updateServerDomain searches it during join to turn an area code
	 * into a domain, and does nothing while it is null.
	 */
	private ArrayList<CCCityInteractBean> mCityList;
	private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionList = new CopyOnWriteArrayList<CCSubScriptionBean>();
    /**
     * Set once handleRoomContext has shifted the live time by the age of a context message; it is
     * not reset in this class, so later contexts leave the live time alone.
     */
    private volatile boolean isClosing;
	private CCOnCoursewareListener coursewareListener;
	/**
	 * The BleDrawListener set by setPracticeListener; whiteboard draw and page-change events from
	 * CcImManager are forwarded to it on the main thread, and disconnectSocket clears it.
	 */
	private BleDrawListener audioEngine;
	private CustomCallback customCallback;
	/**
	 * Records the result of the last lianmai status update: true on success, false on failure.
	 */
	@Deprecated
	private boolean isLegacyMode = false;

	/**
	 * Reused by teacherSwitchPlatform to remember whether the presenter was publishing before the
	 * switch, so after rejoining it restarts the class and publishes again only in that case.
	 */
	private boolean initialized = false;

	private Context context;

	/**
	 * Handler on the main Looper; runOnUiThread posts every main-thread callback through it.
	 */
	private Handler mainHandler;

	/**
	 * Stream and connection observer; set through setOnNotifyStreamListener, which rejects null,
	 * read by the SDK and socket handlers, and nulled by disconnectSocket.
	 */
	public OnNotifyStreamListener mClientObserver;

	/**
	 * Room context parsed by handleRoomContext, holding the online users that most lookups scan;
	 * volatile because socket threads replace it while callers read it.
	 */
	private volatile RoomContext roomContext;

	private ChatSocketListener chatSocketListener;

	private LiveSocketListener liveSocketListener;

	private ClassSocketListener classSocketListener;
	private MediaSocketListener mediaSocketListener;
	private ConnectionListener connectionListener;
	private CCPPTTriggerListener pptTriggerListener;
	private SwitchOperateListener roomListener;
	private DomSocketListener domSocketListener;
	/**
	 * Built in onJoinConfigReceived for the room's platform, after releasing any previous one;
	 * leave releases it and sets it to null, so media calls outside a session fall through their
	 * null checks.
	 */
	private LiveManager liveManager;

    /**
     * Receives events from whichever LiveManager is current, passes them to mClientObserver and
     * liveEventCallBack, and reports init, join, publish and play outcomes through
     * ImStatusReporter.
     */
    private LiveEngineListener liveManagerListener = new LiveEngineListener() {

        // A presenter returns here and publishes after joining the channel; other roles start
        // pulling the live only when the class is already live (status 1), otherwise
        // startlivelistener does it when the class starts.
        public void onInitSuccess() {
            Logger.info("CCAtlasClient", "liveManagerListener/onInitSuccess");
            ImStatusReporter.reportInitSuccess();
            if (role == 0) return;
            if (interactBean.getLiveStatus() != 1) return;
            liveManager.startLive();
        }

        public void onInitFailure(int code) {
            Logger.info("CCAtlasClient", "liveManagerListener/onInitFailure?errCode=" + code);
            ImStatusReporter.reportInitFailure(code);
            if (mClientObserver != null) {
                mClientObserver.onServerInitFail();
            }
        }

        // Joining the channel is treated as the server connection, and a presenter starts
        // publishing straight away.
        public void onJoinChannelSuccess() {
            Logger.info("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
            ImStatusReporter.reportJoinSuccess();
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            if (role == 0) {
                liveManager.publishStream();
            }
        }

        public void onJoinFailure(int code) {
            Logger.info("CCAtlasClient", "liveManagerListener/onJoinFailure?errorCode=" + code);
            ImStatusReporter.reportJoinFailure(code);
            if (mClientObserver != null) {
                mClientObserver.onStreamError();
            }
        }

        // Stream ids containing "-2-" or "-3-" are not stored as the main stream id nor sent to
        // the lianmai status endpoint; every successful publish still sends the start report, sets
        // published and is reported.
        public void onPublishSuccess(String streamId) {
            Logger.info("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamId);
            if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                interactBean.setZegoStreamId(streamId);
                updateLianmaiStatusRequest(streamId, "1");
            }
            reportPublishStart();
            published = true;
            ImStatusReporter.reportPublishSuccess(platform, streamId);
        }

        // A failed publish is sent to the lianmai status endpoint with result "0"; published is
        // not changed here.
        public void onPublishFailure(String streamId, int code, String errorMsg) {
            Logger.info("CCAtlasClient", "liveManagerListener/onPublishFailure?code=" + code
                    + ",errorMsg=" + errorMsg);
            updateLianmaiStatusRequest(streamId, "0");
            ImStatusReporter.reportPublishFailure(platform, streamId, code, errorMsg);
        }

        public void onRemoteStreamSuccess(String streamId) {
            Logger.info("CCAtlasClient", "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamId);
            ImStatusReporter.reportPlaySuccess(platform, streamId);
        }

        public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) {
            Logger.info("CCAtlasClient", "liveManagerListener/onRemoteStreamFailure?streamId=" + streamId
                    + "&errCode=" + errCode + "&errorMsg=" + errorMsg);
            ImStatusReporter.reportPlayFailure(platform, streamId, errCode, errorMsg);
        }

        public void onCameraOpen(int time, int isOpen) {
        }

        public void onWebrtcSendSdp(String streamId, String sdp, String sdpType){

        }

        public void onWebrtcSendIceCandidate(String streamId, String label, int candidate, String candidateSdp){

        }
        @Override
        public void onFirstRemoteVideoDecoded(final int width, final int height, final int second, final int streamtype){

        }

        // Passes SDK events through unchanged; the map of parameters is whatever the LiveManager
        // built.
        public void onLiveEvent(int errorCode, HashMap<String, String> paramera) {
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(errorCode, paramera);
            }
        }

        public void onDisconnect() {
            Logger.info("CCAtlasClient", "liveManagerListener/onDisconnect");
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            ImStatusReporter.reportLiveConnectionStatus(400);
        }

        public void onReconnect() {
            Logger.info("CCAtlasClient", "liveManagerListener/onReconnect");
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            ImStatusReporter.reportLiveConnectionStatus(201);
        }

        @Override
        public void onPublishQuality(QualityStats qualityStats) {
            // Quality stats reach the observer only while the room is live (liveStatus 1), so
            // stats produced before start or after stop are dropped.
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPublishQuality(qualityStats);
            }
        }

        @Override
        public void onPlayQuality(String streamId, QualityStats qualityStats) {
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPlayQuality(streamId, qualityStats);
            }
        }

        @Override
        public void onSoundLevelUpdate(List<SoundLevelInfo> list) {
            if (mClientObserver != null) {
                mClientObserver.onSoundLevelUpdate(list);
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevelInfo) {
            if (mClientObserver != null) {
                mClientObserver.onCaptureSoundLevelUpdate(soundLevelInfo);
            }
        }

        // Records the state in both stream lists, offers it to the barLey observer in that mode,
        // and creates one subscribable entry per user id.
        @Override
        public void onUserJoined(StreamViewState state) {
            Logger.info("CCAtlasClient", "liveManagerListener/onUserJoined?stream=" + ((state == null) ? "null" : state.toString()));
            mAllRemoteStreams.add(state);
            pendingStreams.add(state);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamAdded(state);
            }
            // The joined stream may now be subscribed: once while its user and this client stay in
            // the channel.
            boolean held = false;
            // The loop ORs over every entry instead of stopping at a match; e.g. entries for users
            // A and B and a joined state for B give held = true, so no second entry or
            // onStreamAllowSub is produced for B.
            for (SubscribeRemoteStream stream : mSubableRemoteStreams) {
                held |= state != null && TextUtils.equals(stream.getRemoteStream().getUserId(), state.getUserId());
            }
            // A null state only lands in the two lists above; it never becomes a subscribable
            // entry or reaches the observer.
            if (state != null && !held) {
                SubscribeRemoteStream stream = new SubscribeRemoteStream(state);
                mSubableRemoteStreams.add(stream);
                if (mClientObserver != null) {
                    mClientObserver.onStreamAllowSub(stream);
                }
            }
            ImStatusReporter.reportUserJoined(state);
        }

        @Override
        public void onUserOffline(StreamViewState state, boolean isFrom) {
            Logger.info("CCAtlasClient", "liveManagerListener/onUserOffline?stream=" + ((state == null) ? "null" : state.toString()));
            removedStreams.add(state);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamRemoved(state);
            }
            // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is
            // allowed; every entry with this user id is removed and announced once.
            for (SubscribeRemoteStream stream : mSubableRemoteStreams) {
                if (state != null && TextUtils.equals(stream.getRemoteStream().getUserId(), state.getUserId())) {
                    mSubableRemoteStreams.remove(stream);
                    if (mClientObserver != null) {
                        mClientObserver.onStreamRemoved(stream);
                    }
                }
            }
            // When the SDK flags the offline event with isFrom, a publish-stop report is sent for
            // this client's stream.
            if (isFrom){
                reportPublishStop();
            }
            ImStatusReporter.reportUserOffline(state);
        }
    };

    private SyncMessageListener mqListener;
	private CoursewareIMListener coursewareSocketListener;
	private CoursewareCallback callback;
    private ClassApiClient apiClient;
    private static ArrayList<String> msgIdCache = new ArrayList<String>();

    /**
     * Private; InstanceHolder is the only caller. All socket, MQTT and IM listeners are built
     * first, then the context, main Handler and API client are stored and the socket listeners
     * registered; an exception in those last steps is printed and swallowed, leaving the instance
     * without them.
     */
    private CCAtlasClient(final Context context) {
        this.connectionListener = new ConnectionListener() {
            @Override
            public void onConnect() {
                // The pending join callback is answered on the main thread and then dropped, so
                // only the first connect after a join reports success; later connects only reach
                // serverListener.
                if (CCAtlasClient.this.interactCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        public void run() {
                            CCAtlasClient.this.interactCallback.onSuccess(interactBean);
                            CCAtlasClient.this.interactCallback = null;
                        }
                    });
                }
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onConnect();
                }
                ImStatusReporter.reportSocketStatus(200, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onReconnecting() {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onReconnecting();
                }
                ImStatusReporter.reportSocketStatus(402, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onReconnect() {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onReconnect();
                }
                ImStatusReporter.reportSocketStatus(201, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onDisconnect() {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onDisconnect();
                }
                ImStatusReporter.reportSocketStatus(400, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }

            @Override
            public void onReconnectFailed() {
                // Reconnect failure is reported to serverListener twice (onDisconnect(3) then
                // onReconnectFailed), and a join still waiting for its socket fails with 8003.
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onDisconnect(3);
                    CCAtlasClient.this.serverListener.onReconnectFailed();
                }
                if (CCAtlasClient.this.interactCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        public void run() {
                            CCAtlasClient.this.interactCallback.onFailure(8003,
                                    Logger.getString(R.string.cc_join_error_socket));
                            CCAtlasClient.this.interactCallback = null;
                        }
                    });
                }
                ImStatusReporter.reportSocketStatus(401, roomId, interactBean == null ? "" : interactBean.getChatURL());
            }
        };

        this.chatSocketListener = new ChatSocketListener() {
            @Override
            public void chatmessagelistener(String data) {
                if (CCAtlasClient.this.chatManagerListener != null) {
                    CCAtlasClient.this.chatManagerListener.onChatMessage(data);
                }
            }

            @Override
            public void chatimagelistener(String data) {
                if (CCAtlasClient.this.chatManagerListener != null) {
                    CCAtlasClient.this.chatManagerListener.onChatImage(data);
                }
            }
        };
        liveSocketListener = new LiveSocketListener() {
            @Override
            public void startlivelistener(String data) {
                try {
                    if (interactBean.getLiveStatus() == 1) {
                        if (TextUtils.isEmpty(interactBean.getLiveTime())
                                || " ".equals(interactBean.getLiveTime())) {
                            interactBean.setLiveTime("" + System.currentTimeMillis());
                        }
                        return;
                    }
                    // The live time is stored as epoch milliseconds in a string; the drawing and
                    // IM senders subtract it from the current time to get the elapsed time.
                    interactBean.setLiveTime("" + System.currentTimeMillis());
                    interactBean.setLiveStatus(1);
                    // Non-presenters start pulling the live here; the presenter publishes through
                    // publish instead.
                    if (role != 0) {
                        liveManager.startLive();
                    }
                    if (CCAtlasClient.this.classStatusListener != null) {
                        CCAtlasClient.this.classStatusListener.onStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("startlivelistener:" + e.getMessage());
                }

            }

            @Override
            public void stoplistener(String data) {
                try {
                    if (interactBean.getLiveStatus() == 0) {
                        return;
                    }
                    interactBean.setLiveStatus(0);
                    CCAtlasClient.this.doubleTeacherEnabled = false;
                    // Once out of the channel no user-left events arrive, so every subscribable
                    // entry is removed and announced here; a restart announces again those still
                    // present.
                    if (role != 0) {
                        liveManager.stopLive();
                        // out of the channel, no user's leave is heard: the restart announces those still there
                        for (SubscribeRemoteStream stream : mSubableRemoteStreams) {
                            mSubableRemoteStreams.remove(stream);
                            if (mClientObserver != null) {
                                mClientObserver.onStreamRemoved(stream);
                            }
                        }
                    }
                    if (CCAtlasClient.this.classStatusListener != null) {
                        CCAtlasClient.this.classStatusListener.onStop();
                    }
                    // Both permissions of this client return to allowed and the live time becomes
                    // "0" along with the stopped status.
                    CCAtlasClient.this.subscriptionList.clear();
                    if (CCAtlasClient.this.interactBean != null) {
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowAudio(true);
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowVideo(true);
                        CCAtlasClient.this.interactBean.setLiveTime("0");
                        CCAtlasClient.this.interactBean.setLiveStatus(0);
                    }

                    // The rest needs the online list; without a room context or list it ends here,
                    // so the cup counters and notifyStreamsRemoved are skipped.
                    if (CCAtlasClient.this.roomContext == null) {
                        return;
                    }
                    List<CCUser> list = CCAtlasClient.this.roomContext.getOnLineUsers();
                    if (list == null)
                        return;
                    // Every online user's audio and video permission is restored; for this client
                    // the local capture is turned back on and mediaListener is told with prompt
                    // true.
                    for (CCUser user : list) {
                        user.getUserSetting().setAllowAudio(true);
                        user.getUserSetting().setAllowVideo(true);
                        if(CCAtlasClient.this.interactBean != null && user.getUserId().equals(CCAtlasClient.this.interactBean.getUserId()))
                        {
                            if(CCAtlasClient.this.liveManager != null) {
                                CCAtlasClient.this.liveManager.setLocalAudioEnabled(true);
                                CCAtlasClient.this.liveManager.setLocalVideoEnabled(true);
                            }
                            if(CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onAudio(user.getUserId(), true, true);
                            }
                            if(CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onVideo(user.getUserId(), true, true);
                            }
                        }
                    }
                    // Only cup counts are cleared at stop; flower counts are kept until leave or
                    // getRewardHistory replaces them.
                    if (CCAtlasClient.this.cupCounts != null) {
                        CCAtlasClient.this.cupCounts.clear();
                    }

                    notifyStreamsRemoved();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("stoplistener:" + e.getMessage());
                }

            }

            @Override
            public void roomusercountlistener(Count count) {
                if (CCAtlasClient.this.userCountUpdateListener != null) {
                    CCAtlasClient.this.userCountUpdateListener.onUpdate(count.getClassCount(),
                            count.getAudienceCount());
                }
            }

            // A context carrying both sequences is applied only if either is ahead of the stored
            // value; e.g. stored 5/3 and incoming 5/4 is applied and stores 5/4, while incoming
            // 5/3 or 4/3 is dropped. A context without them is always applied.
            @Override
            public void RoomContextListener(String data) {
                try {
                    Logger.info("CCAtlasClient", "RoomContextListener ");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("usersSeq") && jsonObject.has("settingSeq")) {
                        int usersSeq = jsonObject.optInt("usersSeq");
                        int settingSeq = jsonObject.optInt("settingSeq");
                        Logger.info("CCAtlasClient", "RoomContextListener usersSeq:" + usersSeq + ", mUsersSeq:"
                                + mUsersSeq + ", settingSeq:" + settingSeq + ", mSettingSeq:" + mSettingSeq);
                        if (usersSeq > mUsersSeq || settingSeq > mSettingSeq) {
                            mUsersSeq = usersSeq;
                            mSettingSeq = settingSeq;
                            handleRoomContext(data, false);
                        } else {
                            Logger.info("CCAtlasClient", "RoomContextListener data not latest");
                        }
                    } else
                        handleRoomContext(data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError("CCAtlasClient", e);
                }
            }

            // Unlike RoomContextListener, an equal usersSeq is accepted here and only a lower one
            // is dropped; a message without usersSeq is always applied.
            @Override
            public void onSpeakContext(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("usersSeq")) {
                        int usersSeq = jsonObject.optInt("usersSeq");
                        Logger.info("CCAtlasClient",
                                "speakContextListener : data usersSeq:" + usersSeq + ", loacal mUsersSeq:"
                                        + CCAtlasClient.this.mUsersSeq);
                        if (usersSeq < CCAtlasClient.this.mUsersSeq) {
                            Logger.info("CCAtlasClient", "speakContextListener : data not latest");
                            return;
                        }
                        CCAtlasClient.this.mUsersSeq = usersSeq;
                    }
                    if (CCAtlasClient.this.roomContext == null
                            || CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    // The speak data is merged into the existing online list, so the previous
                    // lianmai status of each user is still available for the comparison below.
                    ArrayList<CCUser> list = ParseUtil.parseOnLineUsers(data,
                            CCAtlasClient.this.roomContext.getOnLineUsers());
                    CCAtlasClient.this.roomContext.setOnLineUsers(list);
                    if (CCAtlasClient.this.barLeyListener != null) {
                        CCAtlasClient.this.barLeyListener.onQueueMai(data);
                    }
                    // In lianmai mode 1, a user whose status went from 0 to 1 in this update is
                    // reported as a raised hand. For each role-4 user, lianmaiState becomes 0 or
                    // 1; with several such users, the last in the list decides.
                    for (CCUser u : list) {
                        if (CCAtlasClient.this.interactBean != null
                                && CCAtlasClient.this.interactBean.getLianmaiMode() == 1
                                && u.getLianmaiStatusPre() == 0 && u.getLianmaiStatus() == 1) {
                            if (CCAtlasClient.this.userHandListener != null)
                                CCAtlasClient.this.userHandListener.UserHand(u);
                        }
                        if (u.getUserRole() == 4) {
                            if (u.getLianmaiStatus() == 0) {
                                lianmaiState = 0;
                            } else {
                                lianmaiState = 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }
            }

            // Stores the changed setting on the online user and, when it is this client, on
            // interactBean, then acts on the single field named by changed.
            @Override
            public void usersettinglistener(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // 根据msgid排除一些重复的UserSetting消息
                    if (jsonObject.has("msgid")) {
                        String msgid = jsonObject.optString("msgid");
                        // msgIdCache is static and only emptied by disconnectSocket, so an id is
                        // ignored for the rest of the session once seen.
                        if (CCAtlasClient.msgIdCache.contains(msgid))
                            return;
                        CCAtlasClient.msgIdCache.add(msgid);
                    }
                    UserSettingResult userSettingResult = ParseUtil.parseUserSetting(jsonObject);
                    Logger.info("CCAtlasClient",
                            "speakContextListener : data settingSeq:"
                                    + userSettingResult.getSettingSeq() + ", loacal mSettingSeq:"
                                    + mSettingSeq);

                    if (CCAtlasClient.this.barLeyListener != null) {
                        CCAtlasClient.this.barLeyListener.switchSetting(userSettingResult);
                    }
                    if (CCAtlasClient.this.roomContext != null
                            && CCAtlasClient.this.roomContext.getOnLineUsers() != null) {
                        // Only the first online user with the id gets the new setting; the loop
                        // stops there.
                        for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                            if (user.getUserId().equals(userSettingResult.getUserId())) {
                                user.setUserSetting(userSettingResult.getUserSetting());
                                break;
                            }
                        }
                    }

                    //自己
                    if (interactBean != null && interactBean.getUserId().equals(userSettingResult.getUserId())) {
                        interactBean.setUserSetting(userSettingResult.getUserSetting());
                    }
                    String changed = userSettingResult.getChanged();
                    // The switch is on a String, so a null changed value throws
                    // NullPointerException, which the catch below logs after the settings above
                    // were already stored.
                    switch (changed) {
                        case "allow_audio":
                            dealAudio(userSettingResult, false);
                            break;
                        case "allow_video":
                            dealVideo(userSettingResult, false);
                            break;
                        case "allow_chat":
                            if (CCAtlasClient.this.chatManagerListener != null) {
                                CCAtlasClient.this.chatManagerListener.onGagOne(userSettingResult.getUserId(), userSettingResult
                                        .getUserSetting().isAllowChat());
                            }
                            break;
                        case "allow_draw":
                            // allowDraw is kept for notifyDoubleTeacherState; the document
                            // listener is told only while double-teacher mode is off.
                            // allow_assistant and allow_trigger follow the same rule.
                            allowDraw = userSettingResult.getUserSetting().isAllowDraw();
                            if (CCAtlasClient.this.operationDocListener != null) {
                                if (!doubleTeacherEnabled) {
                                    CCAtlasClient.this.operationDocListener.onAuth(userSettingResult
                                            .getUserId(), userSettingResult.getUserSetting().isAllowDraw());
                                }

                            }
                            break;
                        case "hand_up":
                            if (CCAtlasClient.this.barLeyListener != null) {
                                CCAtlasClient.this.barLeyListener.onHandup(userSettingResult.getUserId(), userSettingResult.getUserSetting().isHandUp());
                            }
                            break;
                        case "camera_angle":
                            cameraAngle = userSettingResult.getUserSetting().getCameraAngle();
                            if (CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onCameraAngle(userSettingResult.getUserId(), cameraAngle);
                            }
                            break;
                        case "allow_share":
                            final boolean share = userSettingResult.getUserSetting().isAllowShare();
                            if (CCAtlasClient.this.mediaListener != null) {
                                CCAtlasClient.this.mediaListener.onScreenShare(userSettingResult.getUserId(), share);
                            }
                            break;
                        case "allow_assistant":
                            isSetupTeacher = userSettingResult.getUserSetting().isSetupTeacher();
                            if (CCAtlasClient.this.operationDocListener != null) {
                                if (!doubleTeacherEnabled) {
                                    CCAtlasClient.this.operationDocListener.onSetTeacherStatus(userSettingResult
                                            .getUserId(), userSettingResult.getUserSetting().isSetupTeacher());
                                }
                            }
                            break;
                        case "allow_trigger":
                            allowPPT = userSettingResult.getUserSetting().isAllowPPT();
                            if (CCAtlasClient.this.operationDocListener != null) {
                                if (!doubleTeacherEnabled) {
                                    CCAtlasClient.this.operationDocListener.onPPTTigger(userSettingResult
                                            .getUserId(), allowPPT);
                                }
                            }
                            break;
                        // A reset re-applies both audio and video with prompt true.
                        case "reset":
                            dealAudio(userSettingResult, true);
                            dealVideo(userSettingResult, true);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }
            }

            // Besides passing the message on, this marks the assistant as online, which stops
            // handleRoomContext from reconnecting the socket.
            @Override
            public void KickOutListener(String data) {
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onKickOut(data);
                }
                isAssistantOnline = true;
            }

            // The lock flag is applied to this client's bean when the id is its own and to every
            // online user carrying that id.
            @Override
            public void locklistener(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = ParseUtil.parseLockData(data);
                    String userId = jsonObject.getString("id");
                    boolean lock = jsonObject.getBoolean("lock");
                    if (CCAtlasClient.this.lockListener != null) {
                        CCAtlasClient.this.lockListener.onLock(userId, lock);
                    }
                    if (interactBean.getUserId().equals(userId)) {
                        interactBean.setLock(lock);
                    }
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(userId)) {
                            user.setLock(lock);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void devicefaillistener(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    if (CCAtlasClient.this.publishErrorListener != null) {
                        CCAtlasClient.this.publishErrorListener.onError(jsonObject.getString("userid"),
                                jsonObject.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void teatcherdownlistener() {
                if (CCAtlasClient.this.teacherDownListener != null) {
                    CCAtlasClient.this.teacherDownListener.onTeacherDown();
                }
            }

            // Media mode updates and lianmai mode updates both reach barLeyListener through the
            // same onUpdate method, with only the number to tell them apart.
            @Override
            public void onUpdate(int mediaMode) {
                interactBean.setMediaMode(mediaMode);
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onUpdate(mediaMode);
                }
            }

            @Override
            public void onGag(boolean allowChat) {
                interactBean.setAollowChat(allowChat);
                if (CCAtlasClient.this.chatManagerListener != null) {
                    CCAtlasClient.this.chatManagerListener.onGag(allowChat);
                }
            }

            @Override
            public void onUpdateLianmaiMode(int mode) {
                interactBean.setLianmaiMode(mode);
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onUpdate(mode);
                }
            }

            @Override
            public void onFollow(String userId) {
                interactBean.setFollowId(userId);
                if (CCAtlasClient.this.followUpdateListener != null) {
                    CCAtlasClient.this.followUpdateListener.onFollow(userId);
                }
            }

            // The room-wide audio switch is stored first. Presenter and role 4 only hear about it;
            // other roles apply it to themselves through enableAudio or disableAudio with
            // broadcast, with audioSwitching raised so the resulting mediaListener calls carry
            // prompt false.
            @Override
            public void onAllowAudio(boolean allowAudio) {
                interactBean.setAllAllowAudio(allowAudio);
                if (CCAtlasClient.this.role == 0 || CCAtlasClient.this.role == 4) {
                    if (CCAtlasClient.this.interactListener != null) {
                        CCAtlasClient.this.interactListener.onAllowAudio(allowAudio);
                    }
                    return;
                }
                audioSwitching = true;
                if (interactBean.isAllAllowAudio()) {
                    enableAudio(true);
                } else {
                    disableAudio(true);
                }
                audioSwitching = false;
            }

            @Override
            public void onAllowKickOut() {
                if (CCAtlasClient.this.roomContext == null) {
                    return;
                }
                if (CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onAllowKickOut();
                }
            }

            @Override
            public void OnTalkerAudioStatus(int open) {
                interactBean.setTalkerOpenAudio(open);
                if (CCAtlasClient.this.talkerAudioStatusListener != null) {
                    CCAtlasClient.this.talkerAudioStatusListener.OnTalkerAudioStatus(open);
                }
            }

            @Override
            public void videoScale(String streamId, String data) {
                if (CCAtlasClient.this.videoControlListener != null) {
                    CCAtlasClient.this.videoControlListener.OnVideoControl(streamId, data);
                }

            }

            // Both platform-switch messages are handed to methods that decide by role:
            // teacherSwitchPlatform acts only for the presenter, talkerSwitchPlatform only for
            // others.
            @Override
            public void onTeacherSwitchPlatform(String platformType, String platformAccount) {
                teacherSwitchPlatform(platformType, platformAccount);

            }

            @Override
            public void onTalkerSwitchPlatform() {
                talkerSwitchPlatform();

            }
        };

        classSocketListener = new ClassSocketListener() {
            @Override
            public void roomtimerlistener(long[] data) {
                if (CCAtlasClient.this.roomTimerListener != null) {
                    if (data[1] < 0) {
                        CCAtlasClient.this.roomTimerListener.onStop();
                    } else {
                        CCAtlasClient.this.roomTimerListener.onTimer(data[0], data[1]);
                    }
                }
            }

            @Override
            public void StartRollCallListener(NamedInfo info) {
                namedInfo = info;
                if (receiveNamedListener != null) {
                    receiveNamedListener.onReceived(namedInfo.getDuration());
                }
            }

            // A new roll-call list clears the answered ids, so answers are counted afresh for each
            // roll call.
            @Override
            public void RollCallListListener(NamedResult nameResult) {
                activeUserIds.clear();
                if (role == 0 || role == 4) {
                    if (startNamedListener != null) {
                        startNamedListener.onStartNamedResult(nameResult.isAllow(),
                                nameResult.getNamedids());
                    }
                }
            }

            // The listener gets the ids that answered before this one; e.g. the first answer from
            // A reports (A, []) and then the list becomes [A], and a second answer from A is
            // ignored.
            @Override
            public void AnswerRollCallListener(String userId) {
                // 过滤重复应答的用户
                if (!activeUserIds.contains(userId)) {
                    if (answerNamedListener != null) {
                        answerNamedListener.onAnswered(userId, activeUserIds);
                    }
                    activeUserIds.add(userId);
                }
            }

            @Override
            public void startanswerlistener(Vote vote) {
                if (rollCallListener != null) {
                    rollCallListener.onStart(vote);
                }
            }

            @Override
            public void stopanswerlister(String id) {
                if (rollCallListener != null) {
                    rollCallListener.onStop(id);
                }
            }

            @Override
            public void answerresultlistener(VoteResult result) {
                if (rollCallListener != null) {
                    rollCallListener.onResult(result);
                }
            }

            @Override
            public void sendBrainstom(BrainStom brainStom) {
                if (brainStormListener != null)
                    brainStormListener.onStart(brainStom);
            }

            @Override
            public void endBrainstom(String id) {
                if (brainStormListener != null)
                    brainStormListener.onStop(id);
            }

            @Override
            public void sendVote(Ballot ballot) {
                if (ballotListener != null)
                    ballotListener.onStart(ballot);
            }

            @Override
            public void endVote(BallotResult result) {
                if (ballotListener != null)
                    ballotListener.onResult(result);
            }

            // The counter goes up before any check, so it counts even when the user is offline or
            // the room is not live; e.g. a count of 2 becomes 3. Only the user flags and the
            // listener depend on those checks.
            @Override
            public void cup(SendReward info) {
                int i = getCupNum(info.getUserId());
                i += 1;
                cupCounts.put(info.getUserId(), i);
                if (roomContext == null) {
                    return;
                }
                if (roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (!isRoomLive()) {
                    return;
                }
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    if (user.getUserId().equals(info.getUserId())) {
                        user.setSendCup(true);
                        user.setCupIndex(0);
                        if (sendCupListener != null) {
                            sendCupListener.onSendCup(info);
                        }
                        break;
                    }
                }
            }

            // Each reward goes through the same steps as cup, but a failed check only skips that
            // reward and the listener's onSendCups is used.
            @Override
            public void rewardEveryone(List<SendReward> rewards) {
                for (int j = 0; j < rewards.size(); j++) {
                    SendReward info = rewards.get(j);
                    int i = getCupNum(info.getUserId());
                    i += 1;
                    cupCounts.put(info.getUserId(), i);
                    if (roomContext == null) {
                        continue;
                    }
                    if (roomContext.getOnLineUsers() == null) {
                        continue;
                    }
                    if (!isRoomLive()) {
                        continue;
                    }
                    List<CCUser> list = roomContext.getOnLineUsers();
                    for (CCUser user : list) {
                        if (user.getUserId().equals(info.getUserId())) {
                            user.setSendCup(true);
                            user.setCupIndex(0);
                            if (sendCupListener != null) {
                                sendCupListener.onSendCups(info);
                            }
                            break;
                        }
                    }
                }
            }

            // Only online users with role 0 are marked and announced; the counter is still raised
            // for any id.
            @Override
            public void flower(SendReward info) {
                int i = getFlowerNum(info.getUserId());
                i += 1;
                flowerCounts.put(info.getUserId(), i);
                if (roomContext == null) {
                    return;
                }
                if (roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (!isRoomLive()) {
                    return;
                }
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    // 在线用户中找到UserId一样的赋值给user，去除监课中发送鲜花
                    if (user.getUserRole() == 0
                            && user.getUserId().equals(info.getUserId())) {
                        user.setSendFlower(true);
                        user.setFlowerIndex(0);
                        if (sendFlowerListener != null) {
                            sendFlowerListener.onSendFlower(info);
                        }
                        break;
                    }
                }
            }

            // Marks the first online user with this id as raised with the current time from
            // Logger, then tells interactListener.
            @Override
            public void raiseHands(String userId) {
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    if (user.getUserId().equals(userId)) {
                        user.setHandup(true);
                        user.setHandUpTime(Logger.getCurrentTime());
                        if (interactListener != null) {
                            interactListener.raiseHands(userId);
                        }
                        break;
                    }
                }
            }

            // No counter is kept for hammers; the listener fires only for an online user while the
            // room is live.
            @Override
            public void hammer(SendReward info) {
                if (roomContext == null) {
                    return;
                }
                if (roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (!isRoomLive()) {
                    return;
                }
                List<CCUser> list = roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    if (user.getUserId().equals(info.getUserId())) {
                        if (sendHammerListener != null) {
                            sendHammerListener.onSendHammer(info);
                        }
                        break;
                    }
                }
            }

            @Override
            public void practice(int result, String resultId) {
                if (interactListener != null) {
                    interactListener.practice(result, resultId);
                }
            }

            @Override
            public void practiceSub(String practiceId, String codeUrl) {
                if (interactListener != null) {
                    interactListener.practiceSub(practiceId, codeUrl);
                }
            }
        };

        mediaSocketListener = new MediaSocketListener() {
            // Media, audio and insert-media sync messages reach their listeners only when this
            // client is not the presenter; getInstance() here is this same object.
            @Override
            public void onMediaSync(JSONObject object) {
                if (CCAtlasClient.this.mediaSyncListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                    }
                }
            }

            @Override
            public void onAudioSync(JSONObject object) {
                if (CCAtlasClient.this.mediaSyncListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                    }
                }
            }

            @Override
            public void onInsertMedia(JSONObject object) {
                if (CCAtlasClient.this.interludeMediaListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.interludeMediaListener.onInterlude(object);
                    }
                }
            }

            @Override
            public void onWarmOpen(String data) {
                if (CCAtlasClient.this.interWramMediaListener != null) {
                    CCAtlasClient.this.interWramMediaListener.onInterWram(data);
                }
            }

            @Override
            public void onWarmClose(String data) {
                if (CCAtlasClient.this.interWramMediaListener != null) {
                    CCAtlasClient.this.interWramMediaListener.onInterWram(data);
                }
            }

            @Override
            public void onPublishMessage(JSONObject object) {
                if (CCAtlasClient.this.publishMessageListener != null) {
                    CCAtlasClient.this.publishMessageListener.onPublishMessage(object);
                }
            }

            @Override
            public void onRtmpSync(boolean isClassLive) {
                if (CCAtlasClient.this.rtmpSyncListener != null) {
                    CCAtlasClient.this.rtmpSyncListener.onRtmpSync(isClassLive);
                }
            }

            // Every online user with the id takes the custom value, and customCallback is called
            // once per such user.
            @Override
            public void onUpdateStatus(CCCustomBean bean) {
                if (CCAtlasClient.this.roomContext == null) {
                    return;
                }

                List<CCUser> list = CCAtlasClient.this.roomContext.getOnLineUsers();
                for (CCUser user : list) {
                    if (user.getUserId().equals(bean.getUserId())) {
                        user.setCustom(bean.getCustom());
                        if (customCallback != null) {
                            customCallback.customStatusUpdated(bean);
                        }
                    }
                }
            }

            // Turning double-teacher off also drops the group mute state.
            @Override
            public void onSwitchOff() {
                doubleTeacherEnabled = false;
                resetMuteState();
            }


            @Override
            public void onPublishStreamException(String userId, String streamId) {
                Logger.log("CCAtlasClient", "onPublishStreamException?userId=" + userId + "&streamId=" + streamId);
            }

            // A null key or value is ignored, and putIfAbsent keeps the first value for each key.
            public void keyValue(String key, String value) {
                if (value == null || key == null)
                    return;
                sharedKeyValues.putIfAbsent(key, value);
            }

            // A group id of 0 ends grouping locally; any other value fetches the group list and
            // rebuilds the mute map.
            @Override
            public void roomGroup(int groupId) {
                refreshGroups(groupId);
            }

            @Override
            public void speakRotate(int rotate) {
                if (CCAtlasClient.this.interactListener != null) {
                    CCAtlasClient.this.interactListener.speakRotate(rotate);
                }
            }

            @Override
            public void onAnnouncement(String data) {

            }

            // Turning double-teacher on re-offers the status-8 streams and passes the
            // double-teacher state to the document and draw listeners.
            @Override
            public void onSwitchOn() {
                doubleTeacherEnabled = true;
                notifyDoubleTeacherState();
            }

            @Override
            public void onBroadcastMessage(String data) {
                if (roomBroadcastListener != null) {
                    roomBroadcastListener.onReceiveContent(data);
                }
            }
        };

        domSocketListener = new DomSocketListener() {
            @Override
            public void onDomOperateMessage(String data) {
                Object message;
                try {
                    // A message that fails to parse is treated like a duplicate: it is logged as
                    // same data and not forwarded.
                    message = CCAtlasClient.filterNewMessages(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = null;
                }
                // filterNewMessages returns null for data already seen, so each distinct message
                // reaches domSyncListener at most once. The raw string is forwarded, not the
                // parsed object.
                if (message != null) {
                    if (domSyncListener != null) {
                        domSyncListener.onOnDomSync(data);
                    }
                } else {
                    Logger.warn("CCAtlasClient", "CCDomSocketListener same data");
                }
            }
        };
        pptTriggerListener = new CCPPTTriggerListener() {
            @Override
            public void onCCPPTTriggerListener(String data) {
                // The message is dropped when value.viewerid equals this client's user id; a
                // message without value or viewerid throws JSONException, which is logged.
                try {
                    JSONObject requestObj = new JSONObject(data);
                    JSONObject value = requestObj.getJSONObject("value");
                    String viewerid = value.getString("viewerid");
                    // 忽略自己发的消息
                    if (viewerid.equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        return;
                    }
                    if (pptTriggerListener2 != null) {
                        pptTriggerListener2.onPPTTrigger(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("PPT trigger data is error!");
                }
            }
        };
        roomListener = new SwitchOperateListener() {
            @Override
            public void onSwitchOperateSettings(String data) {
                try {
                    if (CCAtlasClient.this.switchOperateListener != null) {
                        CCAtlasClient.this.switchOperateListener.onSwitchOperate(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("PPT trigger data is error!");
                }
            }
        };
        // Result callback handed to CcImManager.connect; both outcomes are only logged.
        callback = new CoursewareCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.info("CCAtlasClient", "CCCoursewareIM:onSuccess");
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.info("CCAtlasClient", "CCCoursewareIM:onFailure");
            }
        };
        coursewareSocketListener = new CoursewareIMListener() {
            @Override
            public void onMessage(String data) {
                // Type "detail" asks the listener to load a whole courseware, with isclean 2
                // mapped to true and any other value to false; any other type becomes one
                // CCCoursewareInfo item. Both calls run on the main thread.
                try {
                    JSONObject requestObj = new JSONObject(data);
                    JSONObject value = requestObj.optJSONObject("value");
                    if (value != null) {
                        String type = value.optString("type");
                        JSONObject childData = value.optJSONObject("data");
                        if (type.equals("detail")) {
                            String courseid = value.optString("courseid");
                            String nonce = value.optString("nonce");
                            int isclean = value.optInt("isclean");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coursewareListener != null) {
                                        boolean isClean = (2 == isclean);
                                        coursewareListener.loadCourseware(courseid, nonce, isClean);
                                    }
                                }
                            });
                        } else {
                            final CCCoursewareInfo info = new CCCoursewareInfo(type, childData);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coursewareListener != null) {
                                        coursewareListener.receiveCoursewareItem(info);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
            }

        };
        mqListener = new SyncMessageListener() {
            @Override
            public void onListSync(long version) {
                if (CCAtlasClient.this.userSyncMessageListener != null) {
                    CCAtlasClient.this.userSyncMessageListener.OnUserSyncMessageReceived(version);
                }
            }

            @Override
            public void onDocSync(JSONObject object) {
                if (CCAtlasClient.this.docSyncMessageListener != null) {
                    CCAtlasClient.this.docSyncMessageListener.OnDocSyncMessageReceived(object);
                }
            }

            @Override
            public void onPageChange(JSONArray array) {
                if (CCAtlasClient.this.docSyncMessageListener != null) {
                    CCAtlasClient.this.docSyncMessageListener.OnDocSyncMessageReceived(array);
                }
            }

            // Drawing whose pathId begins with this client's user id is its own and is skipped.
            // Without interact data the user id is "", which every string starts with, so any
            // non-empty pathId is skipped then.
            @Override
            public void onDrawOperation(String method, JSONObject mobj) {
                Logger.info("CCAtlasClient", "onCourseware?type=" + method + "&data=" + mobj);
                if (mobj != null) {
                    String pathid = mobj.optString("pathId");
                    if (!TextUtils.isEmpty(pathid) && pathid.startsWith(getUserIdInPusher())) {
                        Logger.info("CCAtlasClient", "current user draw");
                        return;
                    }
                }
                final CCCoursewareInfo info = new CCCoursewareInfo(method, mobj);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (coursewareListener != null) {
                            coursewareListener.receiveCoursewareItem(info);
                        }
                    }
                });
            }

            @Override
            public void onDocDomOperationSync(JSONArray array) {
                // Only entries with unseen msgids are passed on, as a new array; when every entry
                // was seen before the whole batch is dropped.
                final Object message = CCAtlasClient.filterNewMessages(array);
                if (message != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info("CCAtlasClient", "onDocDomOperationSync mqtt message data is latest");
                            if (domSyncBackupListener != null) {
                                domSyncBackupListener.onDocDomOperationSync((JSONArray) message);
                            }
                        }
                    });
                } else {
                    Logger.warn("CCAtlasClient", "onDocDomOperationSync same data");
                }
            }


            public void onInterlude(JSONObject object) {
                if (CCAtlasClient.this.interludeMediaListener != null) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.this.interludeMediaListener.onInterlude(object);
                    }
                }
            }

            // Only sequence numbers arrive here; if either is ahead of the stored values the full
            // room data is fetched over HTTP, and requestAllRoomData checks again before applying
            // it. The stored sequences are not changed here.
            @Override
            public void onClassMessageSeq(JSONObject object) {
                if (object == null)
                    return;

                int usersSeq = object.optInt("usersSeq");
                int settingSeq = object.optInt("settingSeq");
                if (usersSeq > mUsersSeq || settingSeq > mSettingSeq) {
                    Logger.info("CCAtlasClient", "request requestAllRoomData  http");
                    CCAtlasClient.this.requestAllRoomData();
                } else {
                    Logger.info("CCAtlasClient", "onClassSyncMessage  not latest data");
                }
            }
        };
        try
        {
            this.context = context;
            this.mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            this.apiClient = ClassApiClient.getInstance();
            ClassApiClient.getInstance().setTimeouts(10000L, 10000L, 10000L);
            this.registerSocketListeners();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Holds the chat URL built by buildChatUrl at join, not a bare room id; it is passed to
     * CCSocketManager.init and to the socket status reports.
     */
    private String roomId;

    /**
     * Default 4 until join replaces it with interactBean.getPlatform(); 4 matches none of the
     * platform branches.
     */
    private int platform = 4;

    /**
     * Raw maps from user id to Integer count. They are filled by cup and rewardEveryone, and cleared when
     * the class stops.
     */
    private HashMap cupCounts = new HashMap();

    /**
     * Same shape as cupCounts for flowers: flower adds one per event, getRewardHistory replaces it
     * with server totals, and leave clears it; it is not cleared when the class stops.
     */
    private HashMap flowerCounts = new HashMap();

    /**
     * Both sequences start at 0. Updates with these values or lower are treated as stale by
     * RoomContextListener and onClassMessageSeq.
     */
    private volatile int mSettingSeq;

    /**
     * join resets both sequences to 0 when new interact data arrives, so the first context of each
     * join with any positive sequence is applied.
     */
    private volatile int mUsersSeq;

    private boolean allowDraw = false;

    private boolean allowPPT = false;
    /**
     * User ids that answered the current roll call, reset by RollCallListListener.
     */
    private ArrayList<String> activeUserIds = new ArrayList<String>();

    /**
     * Set through setClearUserCache; when true, leave sends a LogoutRequest for the session.
     */
    private boolean autoRetry = true;

    private Map<String, CCUser> onlineUserMap = new HashMap<>();
    /**
     * Online list from the previous handleRoomContext; it becomes previousOnlineUsers on the next
     * call for the exit check.
     */
    private volatile ArrayList<CCUser> onlineUsers;

	/**
	 * Lazy holder: the instance is built on the first getInstance call, with whatever context
	 * CCInteractSDK holds at that moment, and class initialization guarantees that happens once.
	 */
	private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
	
	public static CCAtlasClient getInstance(){
		return InstanceHolder.instance;
	}
	/**
	 * Only logs: the exception is thrown and caught on the spot, so callers continue whether or
	 * not the SDK was initialised.
	 */
	private void checkSdkInit(){
		if(CCInteractSDK.getInstance() == null){
			try {
				throw new MultipleInitException("请调用CCInteractSDK.init()进行初始化操作");
			} catch (MultipleInitException e) {
				e.printStackTrace();
			}
		}
	}
	
	// ---------------------- 互动房间进入中间参数
	private String roomId2;
	/**
	 * Created and registered once per session by registerAudioReceiver; leave unregisters it and
	 * sets it to null so the next join registers a fresh one.
	 */
	private CCBroadcastReceiver audioReceiver;

	/**
	 * 绑定进行socket监听
	 */
	private void registerSocketListeners() {
		// Called once from the constructor; the listeners read the client's current fields when
		// events arrive, so later listener setters take effect without registering again.
		CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);
		CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);
		CCSocketManager.getInstance().setInteractSocketListener(classSocketListener);
		CCSocketManager.getInstance().setSocketListener(connectionListener);
		CCSocketManager.getInstance().setSocketListener(connectionListener);
		CCSocketManager.getInstance().setOtherSocketListener(mediaSocketListener);
		CCSocketManager.getInstance().setCCDomSocketListener(domSocketListener);
		CCSocketManager.getInstance().setCCPPTTriggerListener(pptTriggerListener);
		CCSocketManager.getInstance().setCCSWitchOperateSettingListener(roomListener);

	}

	/**
	 * 获取房间介绍
	 * 
	 * @param roomid
	 *            房间id
	 * @param callback
	 *            回调接口
	 */
	public synchronized void getRoomMsg(String roomid,
			final CCAtlasCallBack<String> callback) {
		// The request runs asynchronously; the callback is called from CCRequestCallback with the
		// raw description text or the error code.
		Logger.log("CCAtlasClient","1-2/getRoomMsg?roomId="+roomid);
		ObjectHelper.requireNonNull(roomid, "roomId == null");
		new RoomDescRequest(roomid, new CCRequestCallback<String>() {

			@Override
			public void onSuccess(String t) {
				callback.onSuccess(t);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 通过用户id获取城市列表
	 *
	 * @param userid
	 *            用户id
	 * @param callback
	 *            回调接口
	 */
	public synchronized void dispatch(String userid,
									  final CCAtlasCallBack<CCCityListSet> callback) {
		// Besides handing the set on, this keeps its live list in mCityList, which join later
		// searches for the area code's domain; dispatch therefore has to run before join for area
		// routing to apply.
		Logger.log("CCAtlasClient","1-2/dispatch?userid="+userid);
		ObjectHelper.requireNonNull(userid, "userid == null");
		new CityListRequest(userid, new CCRequestCallback<CCCityListSet>() {
			@Override
			public void onSuccess(CCCityListSet cityListSet) {
				handleCityList(cityListSet);
			}

			private void handleCityList(CCCityListSet cityListSet) {
				//保存城市列表
				mCityList = cityListSet.getLiveListSet();
				callback.onSuccess(cityListSet);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 根据所选的区域码,给ServerUrls.BASE_URL赋值
	 *
	 * @param data_area_code
	 *            区域码
	 */
	private void updateServerDomain(String data_area_code){
		if(mCityList==null || data_area_code==null){
			return;
		}
		for(int i=0;i<mCityList.size();i++){
			CCCityInteractBean ccCityInteractBean = mCityList.get(i);
			if (ccCityInteractBean.getdataareacode().equals(data_area_code)){
				ServerUrls.BASE_URL = "https://" + ccCityInteractBean.getDomain();
				return;
			}
		}
	}

	/**
	 * 获取登录凭证sessionId
	 * 
	 * @param roomid
	 *            房间id
	 * @param userid
	 *            用户id
	 * @param role
	 *            用户角色
	 * @param name
	 *            用户昵称
	 * @param pwd
	 *            密码
	 * @param callback
	 *            回调接口
	 */
	public synchronized void login(final String roomid, final String userid,
			final int role, final String name, final String pwd,
			final CCAtlasCallBack<String> callback) {
		// Sets up the API domain first (the user id goes to changeServerDomain as its lookup key),
		// then authenticates. changeServerDomain reports success on every outcome, so the auth
		// request always runs, from the main thread.
		Logger.log("CCAtlasClient","1-2/login?roomId="+roomid + "&userId="+userid+"&role="+role+"&nickname="+name+"&password=***");
		ObjectHelper.requireNonNull(roomid, "roomid == null");
		ObjectHelper.requireNonNull(userid, "userid == null");
		ObjectHelper.requireNonNull(name, "nickname == null");

		//保存原始传入roomId
		mRoomId = roomid;

		//设置服务器地址
		changeServerDomain(null, null, userid, new CCAtlasCallBack<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				new RoomAuthRequest(roomid, userid, role, name, pwd,
						new CCRequestCallback<String>() {

							@Override
							public void onSuccess(String t) {
								callback.onSuccess(t);
							}

							@Override
							public void onFailure(int errorCode, String errorMsg) {
								callback.onFailure(errorCode, errorMsg);
							}
						});
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 进入互动房间
	 * 
	 * @param roomid
	 *            房间id
	 * @param sessionId
	 *            房间凭证
	 * @param token
	 *            appId
	 * @param areaCode
	 *            区域码
	 * @param callback
	 *            回调接口
	 */
	public synchronized void join(final String roomid, String sessionId, String token,String areaCode,
								  final CCAtlasCallBack<CCInteractBean> callback) {
		// Same as the six-argument join with isUpdateRtmpLayout false.
		join(roomid,sessionId,token,areaCode,false,callback);
	}

	public synchronized void join(final String roomid, String sessionId, String token,String areaCode,
			boolean isUpdateRtmpLayout, final CCAtlasCallBack<CCInteractBean> callback) {
		// First step of a join: fetch the room config. A versionCheck of 1 fails the join with
		// 8004 and the update text; a null config calls neither callback method.
		Logger.log("CCAtlasClient","1-2/join?roomId="+roomid + "&sessionId="+sessionId+"&appId="+token+"&areaCode="+areaCode+"&isUpdateRtmpLayout="+isUpdateRtmpLayout);
		ObjectHelper.requireNonNull(sessionId, "sessionId == null");//登录凭证
		ObjectHelper.requireNonNull(token, "appId == null");
		//保存原始传入roomId
		mRoomId = roomid;

		new RoomConfigRequest(mRoomId, new CCRequestCallback<CCRoomConfig>() {
			@Override
			public void onSuccess(CCRoomConfig ccRoomConfig) {
				handleRoomConfig(ccRoomConfig);
			}

			/**
			 * 房间相关配置结果处理
			 * @param ccRoomConfig
			 */
			private void handleRoomConfig(CCRoomConfig ccRoomConfig) {
				if (ccRoomConfig != null) {
					CCVersionInfo versionInfo = ccRoomConfig.getVersionInfo();
					if (1 == versionInfo.getVersionCheck()){//版本检查，是否允许通过
						callback.onFailure(8004, versionInfo.getUpdateDesc());
						return;
					}
					onJoinConfigReceived(sessionId, token, areaCode, callback, isUpdateRtmpLayout, ccRoomConfig);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailure(errorCode, errorMsg);
				ImStatusReporter.reportFailure(token, sessionId, errorCode,"room/config:" + errorMsg, System.currentTimeMillis());
			}
		});
	}

	private void onJoinConfigReceived(final String sessionId, final String token, final String areaCode, final CCAtlasCallBack<CCInteractBean> callback, final boolean isUpdateRtmpLayout, final CCRoomConfig ccRoomConfig) {
		// Second join step: stores the session values, points BASE_URL at the area's domain, and
		// asks for the interact data that drives the rest.
		final long startTime = System.currentTimeMillis();
		// Kept until the chat socket connects, which is where the join finally reports success.
		interactCallback = callback;
		roomId2 = sessionId;
		sessionToken = token;
		mAreaCode = areaCode;

		updateServerDomain(areaCode);

		new InteractInfoRequest(sessionToken, roomId2, mAreaCode,
				new CCRequestCallback<CCInteractBean>() {

					@Override
					public void onSuccess(CCInteractBean bean) {
						// Sequences restart at 0 for the new session so the first room context
						// after this join is applied.
						mSettingSeq = 0; // 清空消息序列
						mUsersSeq = 0; // 清空消息序列
						interactBean = bean;// 保存互动课堂数据bean
						interactBean.setPracticeInfo(ccRoomConfig.getPracticeInfo());
						interactBean.setVersionInfo(ccRoomConfig.getVersionInfo());

						//把房间配置信息设置给interactbean
						interactBean.setRoomBackgroundUrl(ccRoomConfig.getBackground_url());
						interactBean.setRoomBackgroundColor(ccRoomConfig.getBackground_color());
						interactBean.setRoomMirror(ccRoomConfig.isMirror());
						interactBean.setAssistCamera(ccRoomConfig.getAssistCamera());
						interactBean.setPipPermison(ccRoomConfig.getPipPermission());
						interactBean.setRoomAutoUpMic(ccRoomConfig.isAutoUpMic());
						interactBean.setWhiteboardType(ccRoomConfig.getWhiteboardType());
						interactBean.setCameraAngle(ccRoomConfig.getCameraAngle());
						//实例化角色
						platform = interactBean.getPlatform();
						Logger.log("CCAtlasClient","join-huoDePlatform:"+platform);
						//角色转化
						String cchLiveRole = interactBean.getUserRole();
						if ("presenter".equals(cchLiveRole)) {
							role = 0;
						} else if ("talker".equals(cchLiveRole)) {
							role = 1;
						}else if ("inspector".equals(cchLiveRole)) {
							role = 3;
						} else {
							callback.onFailure(8002,Logger.getString(R.string.cc_join_error_role));
							Logger.log("CCAtlasClient","8002"+Logger.getString(R.string.cc_join_error_role));
							ImStatusReporter.reportFailure(token, sessionId, 8002,Logger.getString(R.string.cc_join_error_role), startTime);
							return;
						}
						// Any LiveManager from a previous session is released first so its
						// settings do not carry over.
						if(liveManager!=null){
							liveManager.release();//先释放，防止因为之前直播时参数还在
						}

						// Each platform gets its own config: the Agora branch passes app id, aid,
						// token, the CDN switch and RTMP URL; the Zego branch passes app id, sign,
						// token and stream id; platforms 6, 7 and 8 pass the TRTC app id and user
						// signature.
						if (platform == 1) {
							LiveConfig liveConfig = new LiveConfig();
							liveConfig.setRoomId(interactBean.getRoom().getRoomId());
							liveConfig.setRole(role);
							liveConfig.setPlatform(interactBean.getPlatform());
							AgoraConfig agoraConfig = new AgoraConfig();
							agoraConfig.setAppId(interactBean.getAgoAppId());
							agoraConfig.setAid(interactBean.getAid());
							agoraConfig.setToken(interactBean.getAgoToken());
							agoraConfig.setPubCdnSwitch(interactBean.getPubCdnSwitch());//保存直推开关
							agoraConfig.setRtmpCdn(interactBean.getAgoRtmpCdn());//保存获取到的rtmpurl
							agoraConfig.setUpdateRtmpLayout(isUpdateRtmpLayout);
							liveConfig.setRtcConfig(agoraConfig);
							liveManager = new AgoraLiveManager(context, liveConfig, liveManagerListener);
						}else if(platform == 2){//即构
							LiveConfig liveConfig = new LiveConfig();
							liveConfig.setRoomId(interactBean.getRoom().getRoomId());
							liveConfig.setRole(role);
							liveConfig.setPlatform(interactBean.getPlatform());
							liveConfig.setUserId(interactBean.getUserId());//自己的user_id
							ZegoConfig zegoConfig = new ZegoConfig();
							zegoConfig.setAppId(interactBean.getmZegoAppId());
							zegoConfig.setAppSign(interactBean.getmZegoAppsign());
							zegoConfig.setToken(interactBean.getmZegoToken());
							zegoConfig.setStreamId(interactBean.getZegoStreamId());
							liveConfig.setRtcConfig(zegoConfig);
							liveManager = new ZegoLiveManager(context, liveConfig, liveManagerListener);

						} else if(platform == 6
								|| platform == 7
								|| platform == 8 ) {//trtc
							LiveConfig liveConfig = new LiveConfig();
							liveConfig.setRoomId(interactBean.getRoom().getRoomId());
							liveConfig.setRole(role);
							liveConfig.setUserId(interactBean.getTrtc_user_id());//自己的user_id

							TrtcConfig trtcConfig = new TrtcConfig();
							trtcConfig.setAppId(interactBean.getTrtc_appid());
							trtcConfig.setUserSig(interactBean.getTrtc_user_sig());
							liveConfig.setRtcConfig(trtcConfig);
							// The LiveIdProvider reads interactBean.getLiveId() on each call, so
							// the TrtcLiveManager sees the live id that startLive or getLiveStatus
							// stores later.
							liveManager = new TrtcLiveManager(context, liveConfig,ccRoomConfig.getStream_separate(), liveManagerListener
									,
									new LiveIdProvider() {
								@Override
								public String getLiveid() {
									return interactBean.getLiveId();
								}
							});


						} else {
							// Platforms outside 1, 2, 6, 7 and 8 fail the join with 8001; no
							// socket, MQTT or IM connection is made.
							callback.onFailure(8001,Logger.getString(R.string.cc_join_error_platform));
							Logger.log("CCAtlasClient","8001"+Logger.getString(R.string.cc_join_error_platform));
							ImStatusReporter.reportFailure(token, sessionId, 8001,Logger.getString(R.string.cc_join_error_platform), startTime);
							return;
						}
						// Init happens before any socket connection; its outcome comes back
						// through liveManagerListener, which may start pulling the live.
						liveManager.init();
						registerAudioReceiver();

						// 连接聊天服务器新版
						roomId = buildChatUrl();
						CCSocketManager.getInstance().init(roomId);//请求chat服务器地址和token

						//连接mqtt
						MqttManager.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(),
								interactBean.getMqServerToken(),mqListener);
						//获取mqtoken
						requestMqttToken(sessionToken,getRoomId());
						//更新双师状态
						if(doubleTeacherListener!=null){
							doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch()==1);
						}
						// The double-teacher flag comes from the interact data: a switch value of
						// 1 turns it on.
						doubleTeacherEnabled = interactBean.getDoubleTechSwitch()==1;
						//自定义属性赋值
						ImStatusReporter.setBaseInfo(token, interactBean.getUserRole(),interactBean.getRoom().getRoomId(),
								interactBean.getUserId(),interactBean.getUserName(),interactBean.getPlatform(),areaCode);
						//上报进入成功
						ImStatusReporter.reportSuccess(token, sessionId, startTime);
						//获取打赏历史
						getRewardHistory(new CCAtlasCallBack<ArrayList<CCUser>>() {
							@Override
							public void onSuccess(ArrayList<CCUser> bean) {
								if (interactListener != null) {
									interactListener.updateUserData();
								}
							}

							@Override
							public void onFailure(int errorCode, String errorMsg) {

							}
						});
						//判断是否要刷新分组
						if (ccRoomConfig.getGroup_status() == 1) {
							refreshGroups(1);
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						callback.onFailure(errorCode, errorMsg);
						ImStatusReporter.reportFailure(token, sessionId, errorCode,errorMsg, startTime);
					}
				});

	}

	/** Headset, Bluetooth and becoming-noisy broadcasts route the room's audio while it runs. */
	private void registerAudioReceiver() {
		// Registers only when no receiver is held, so calling it twice in one session does nothing
		// the second time.
		if (audioReceiver == null) {
			audioReceiver = new CCBroadcastReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
			context.registerReceiver(audioReceiver, filter);
		}
	}

	/**
	 * 获取暖场视频地址.
	 */
	public void getWarmVideoUrl(final CCAtlasCallBack callback) {
		Logger.log("CCAtlasClient","1-2/getWarmVideoUrl");
		// Fails with 9002 before join; otherwise asks for the playback URL of the room's warm-up
		// video id and media type.
		if (interactBean == null) {
			callback.onFailure(9002,"mInteractBean==null");
			return;
		}
		new MediaUrlRequest(sessionToken, interactBean.getVideoId(),
				interactBean.getMediaType(), new CCRequestCallback<String>() {
					@Override
					public void onSuccess(String s) {
						callback.onSuccess(s);
					}

					@Override
					public void onFailure(int i, String s) {
						callback.onFailure(i,s);
					}
				});
	}

	/**
	 * 根据videoid获取点播地址
	 * @param videoid
	 * @param mediatype 媒体类型
	 * @param callback    回调接口
	 */
	public void getMediaVideoUrl(String videoid,final int mediatype,final CCAtlasCallBack<String> callback){
		Logger.log("CCAtlasClient","1-2/getMediaVideoUrl?videoId="+videoid+"&mediaType="+mediatype);
		// Same 9002 guard as getWarmVideoUrl, but for any video id and media type.
		if (interactBean == null) {
			callback.onFailure(9002,"mInteractBean==null");
			return;
		}
		new MediaUrlRequest(sessionToken, videoid,
				mediatype, new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String s) {
				callback.onSuccess(s);
			}

			@Override
			public void onFailure(int i, String s) {
				callback.onFailure(i,s);
			}
		});
	}

	public CCInteractBean getInteractBean() {
		// Never returns null: before join a fresh empty CCInteractBean is returned, so changes
		// made to that object are not kept.
		checkSdkInit();
		return interactBean==null?new CCInteractBean():interactBean;
	}

	/** 获取插入式音频的链接. */
	public String getIntercutAudioUrl() {
		// null when there is no interact data or no audio media; optString gives "" when the media
		// has no src.
		if (interactBean == null || !interactBean.getHasAudioMedia()) {
			return null;
		}
		return interactBean.getAudio().optString("src");
	}

	/** 获取插入式视频的链接. */
	public String getIntercutVideoUrl() {
		if (interactBean == null || !interactBean.getHasVideoMedia()) {
			return null;
		}
		return interactBean.getVideo().optString("src");
	}

	/**
	 * 判断房间是否直播中
	 * */
	public boolean isRoomLive() {
		return interactBean != null && interactBean.getLiveStatus() == 1;
	}

	/** 我的用户角色. */
	public int getRole() {
		return role;
	}

	/** 获取房间id. */
	public String getRoomId() {
		checkSdkInit();
		// Prefers the id from the interact data, then the id given to login or join, then an empty
		// string.
		return interactBean != null ? interactBean.getRoom().getRoomId()
				: (mRoomId == null ? "" : mRoomId);
	}

	/** 获取房间凭证. */
	public String getmSessionId() {
		return roomId2;
	}

	/** 获取校验凭证. */
	public String getUserId() {
		// Returns the join token (sessionToken), not a user id; the user id used for streams and
		// messages comes from getUserIdInPusher.
		return sessionToken;
	}

	/** 获取推流的userid. */
	public String getUserIdInPusher() {
		if(interactBean!=null){
			return interactBean.getUserId();
		}else {
			return "";
		}
	}

	/** 老师跟随的userid. */
	public String teacherFollowUserID(){
		if(interactBean!=null){
			return interactBean.getFollowId();
		}else {
			return "";
		}
	}

	/** 获取房间信息. */
	public Room getRoom() {
		checkSdkInit();
		if (interactBean != null) {
			return interactBean.getRoom();
		}
		return null;
	}

	/** 获取直播时间，无互动数据时为当前时间戳. */
	public String getLiveTime() {
		// Without interact data, the current time in epoch milliseconds as a string.
		if (interactBean == null) {
			CCInteractBean temp = new CCInteractBean();
			temp.setLiveTime(System.currentTimeMillis() + "");
			return temp.getLiveTime();
		}
		return interactBean.getLiveTime();
	}

	/** 获取在线用户列表. */
	public ArrayList<CCUser> getUserList() {
		checkSdkInit();
		if (roomContext == null) {
			return null;
		} else {
			return roomContext.getOnLineUsers();
		}
	}

	/**
	 * 根据用户id获取用户信息.
	 * 
	 * @param userid
	 *            用户id
	 * @return 用户信息
	 */
	public CCUser getUser(String userid) {
		checkSdkInit();
		// Linear search by user id; null before a room context exists or when the id is not
		// online.
		if (getUserList() != null) {
			for(CCUser ccUser:getUserList()){
				if(userid.equals(ccUser.getUserId())){
					return ccUser;
				}
			}
		}
		return null;
	}
    private volatile ArrayList<CCUser> previousOnlineUsers;

    /**
     * The first online user with role 0 is taken as the teacher; null when none is online.
     */
    public String getTeacherName() {
        checkSdkInit();
        ArrayList<CCUser> users = getUserList();
        String teacherName = null;
        if (users != null) {
            for (CCUser user : users) {
                if (user.getUserRole() == 0) {
                    teacherName = user.getUserName();
                    break;
                }
            }
        }
        return teacherName;
    }

    public String getUserName(String s) {
        checkSdkInit();
        // Matching depends on the platform: on 2 the stream id must start with the user id, on 1
        // the user's UID must end with the stream id; e.g. on platform 2 user "u7" matches stream
        // "u7-1". Other platforms never match and give "".
        ObjectHelper.requireNonNull(s, "streamId cannot be null");
        String userName = "";
        ArrayList<CCUser> rtcIds = getUserList();
        if (rtcIds != null) {
            for (int i = 0; i < rtcIds.size(); i++) {
                CCUser user = rtcIds.get(i);
                if (platform == 2) {
                    String userId = user.getUserId();
                    if (!TextUtils.isEmpty(userId) && s.startsWith(userId)) {
                        return user.getUserName();
                    }
                } else if (platform == 1) {
                    String uid = user.getUID();
                    if (!TextUtils.isEmpty(uid) && uid.endsWith(s)) {
                        return user.getUserName();
                    }
                }
            }
        }
        return userName;
    }


    public int getMediaMode() {
        checkSdkInit();
        // Defaults to 1 (audio and video) before join.
        return interactBean == null ? 1 : interactBean.getMediaMode();
    }

    /**
     * Compares by user id, not by CCUser.equals, so a refreshed object for the same user still
     * counts as present.
     */
    private boolean containsUser(ArrayList<CCUser> users, CCUser user) {
        boolean result = false;
        for (CCUser cachedUser : users) {
            if (cachedUser.getUserId().equals(user.getUserId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The flag decides whether leave sends a logout request.
     */
    public void setClearUserCache(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return surfaceViews;
    }

    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return mSubableRemoteStreams;
    }

    public String getDomainUrl() {
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    public String getUserJoinTime(String userId) {
        String joinTime = null;
        // If several online entries share the id, the last one's join time is returned; null
        // without a room context.
        if(roomContext == null){
            return null;
        }
        ArrayList<CCUser> onlineUsers = roomContext.getOnLineUsers();
        for (CCUser user : onlineUsers) {
            if (user.getUserId().equals(userId)) {
                joinTime = user.getJoinTime();
            }
        }
        return joinTime;
    }

    /**
     * Applies a full room context: adjusts the live time once, swaps in the parsed context, syncs
     * local capture with stored permissions, reports joins and exits, restores or reconnects this
     * client, and reports whether a teacher is present.
     */
    private void handleRoomContext(String data, boolean isRoomStatus) throws JSONException {
        // Done at most once per client: the stored live time is shifted forward by the age of the
        // message, e.g. a live time of 1000 and a message 300 ms old gives 1300. A non-numeric
        // live time is left as it was, but isClosing is still set.
        if (interactBean != null && interactBean.getLiveTime() != null && !isClosing) {
            long overTime = System.currentTimeMillis() - ParseUtil.parseTimestamp(data);
            try {
                long liveTime = Long.valueOf(interactBean.getLiveTime());
                interactBean.setLiveTime(String.valueOf(liveTime + overTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isClosing = true;
        }
        // The old list is taken before parsing so joins and the reconnect decision can compare
        // against it.
        ArrayList<CCUser> oldOnlineUsers = null;
        if (roomContext != null) {
            oldOnlineUsers = roomContext.getOnLineUsers();
        }

        if (onlineUsers != null) {
            previousOnlineUsers = onlineUsers;
        }

        // The parser receives the old context and the bean, so the new context is built on top of
        // what was there.
        roomContext = ParseUtil.parseRoomContext(data, roomContext, interactBean);
        // Local capture follows this client's stored permissions after each context, so a muted
        // user stays muted across resyncs.
        UserSetting userSetting = getInteractBean().getUserSetting();
        if (userSetting != null && liveManager != null) {
            liveManager.setLocalAudioEnabled(userSetting.isAllowAudio());
            liveManager.setLocalVideoEnabled(userSetting.isAllowVideo());
        }

        // Only a growth in count produces a join notice, and notifyUserJoined reports just the
        // first new user; a change with equal counts, e.g. one user leaving and another joining,
        // reports nothing.
        if (oldOnlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() > oldOnlineUsers.size()) {
            notifyUserJoined(oldOnlineUsers);
        }

        // Compared against the list from the previous call, so a shrink since then reports the
        // first user that left.
        if (previousOnlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() < previousOnlineUsers.size()) {
            notifyUserExited(previousOnlineUsers);
        }

        if (roomContext != null) {
            onlineUsers = roomContext.getOnLineUsers();
        }

        // hasInspector ends true when this client appears online with a role other than 3 (its
        // earlier states are then restored) or when this client is an inspector; otherwise it is
        // treated as missing from the room.
        boolean hasInspector = false;
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (interactBean != null && user.getUserId().equals(interactBean.getUserId()) && user.getUserRole() != 3) {
                handleUserDisconnect(user);
                hasInspector = true;
            }
        }
        if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
            hasInspector = true;
        }

        // 自己不在在线列表中时重连 socket
        if (oldOnlineUsers != null && !hasInspector && !isAssistantOnline) {
            // The old list is kept in cachedUsers so that handleUserDisconnect can re-send this
            // client's custom and lianmai states once it shows up again after the socket
            // reconnects.
            cachedUsers = oldOnlineUsers;
            CCSocketManager.getInstance().release();
            CCSocketManager.getInstance().init(buildChatUrl());
        }

        // The listener gets true when no online user has role 0.
        if(teacherGoListener != null ) {
            boolean isTeacherLeav = true;
            for (CCUser u:roomContext.getOnLineUsers()) {
                if(u.getUserRole()==0) {
                    isTeacherLeav = false;
                }
            }
            teacherGoListener.OnTeacherGo(isTeacherLeav);
        }

        Logger.log("CCAtlasClient","---->atlas--1-->RoomContextListener: ");
        if (barLeyListener != null) {
            barLeyListener.onRoomContext(data);
        }
    }

    public SurfaceView startPreview(Context context, int renderMode) {
        // Returns null without a LiveManager. For talker and inspector roles the preview also
        // applies room state: in audio-only mode (0) local video goes off, and when room audio is
        // off local audio goes off, each change stored and broadcast on the socket.
        Logger.log("CCAtlasClient", "1-5/startPreview?renderMode=" + renderMode);
        if (liveManager != null) {
            SurfaceView remoteSurfaceView = liveManager.createLocalPreview(context, renderMode);
            surfaceViews.put(0, remoteSurfaceView);
            if (role == 1 || role == 3) {
                if (getMediaMode() == 0) {
                    if (liveManager != null) {
                        liveManager.setLocalVideoEnabled(false);
                    }
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.setLocalAudioEnabled(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return remoteSurfaceView;
        }
        return null;
    }

    public View startPreview2(Context context, int renderMode) {
        // Same room-state handling as startPreview, but returns a plain View and does not store it
        // in surfaceViews.
        Logger.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + renderMode);
        if (liveManager != null) {
            View mView = liveManager.createLocalPreviewView(context, renderMode);
            if (role == 1 || role == 3) {
                if (getMediaMode() == 0) {
                    if (liveManager != null) {
                        liveManager.setLocalVideoEnabled(false);
                    }
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.setLocalAudioEnabled(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return mView;
        }
        return null;
    }

    public void stopPreview() {
        Logger.log("CCAtlasClient", "1-5/stopPreview");
        if (liveManager != null) {
            liveManager.stopPreview();
        }
    }


    /**
     * 查询直播状态
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callBack) {
        // Fails with 1009 before join; a successful reply also stores its live id in interactBean,
        // which publish and getRewardHistory rely on.
        Logger.log("CCAtlasClient", "1-5/getLiveStatus");
        if (interactBean == null) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatusRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean result) {
                if (interactBean != null) {
                    interactBean.setLiveId(result.getLiveId());
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    public void startLive(int isRecord, CCAtlasCallBack<Void> callBack) {
        // Starts the class with no callback data.
        startLive(isRecord, null, callBack);
    }

    public void startLive(final int isRecord, final String callbackData, final CCAtlasCallBack<Void> callBack) {
        // On success the live id is stored and the status set to 1 before the callback, so a start
        // message arriving later on the socket only fills in a missing live time. Both outcomes
        // are reported with the request time.
        Logger.log("CCAtlasClient", "1-5/startLive?isRecord=" + isRecord + "&callbackData=" + callbackData);
        if (interactBean == null) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        final long sysUnixtime = System.currentTimeMillis();
        new StartLiveRequest(interactBean.getRoom().getRoomId(), sessionToken, isRecord, callbackData, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                interactBean.setLiveId(result);
                interactBean.setLiveStatus(1);
                callBack.onSuccess(null);
                ImStatusReporter.reportStartLiveSuccess(interactBean.getRoom().getRoomId(), sessionToken, isRecord, sysUnixtime);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
                ImStatusReporter.reportStartLiveFailure(interactBean.getRoom().getRoomId(), sessionToken, isRecord, errorCode, errorMsg, sysUnixtime);
            }
        });
    }

    public void stopLive(final CCAtlasCallBack<Void> callBack) {
        // On success the status becomes 0 and the group mute state is dropped; the socket's stop
        // message then sees status 0 and does nothing more.
        Logger.log("CCAtlasClient", "1-5/stopLive");
        if (interactBean == null) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new StopLiveRequest(interactBean.getRoom().getRoomId(), sessionToken, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                interactBean.setLiveStatus(0);
                resetMuteState();
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 开启推流
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callBack) {
        // The live status is checked first: only a started class lets the presenter publish and
        // other roles join the channel, otherwise 1008. Success is reported as soon as the request
        // is handed to liveManager; published becomes true only in onPublishSuccess.
        Logger.log("CCAtlasClient", "1-5/publish");
        if (published) {
            if (callBack != null) {
                callBack.onFailure(1007, "already publish");
            }
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean result) {
                if (result.getStart()) {
                    if (liveManager != null) {
                        if (role == 0) {
                            liveManager.publishStream();
                        } else {
                            liveManager.joinChannel();
                        }
                        callBack.onSuccess(null);
                    } else {
                        callBack.onFailure(1006, "joinChannel:streamManager=null!");
                    }
                } else {
                    callBack.onFailure(1008, "Live does not start");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 关闭推流
     */
    public synchronized void unPublish(CCAtlasCallBack<Void> callBack) {
        // Always stops publishing on liveManager and reports success on the main thread; a stop
        // report is sent only when a publish had succeeded.
        Logger.log("CCAtlasClient", "1-5/unPublish");
        if (liveManager != null) {
            liveManager.stopPublish();
        }
        if (published) {
            reportPublishStop();
        }
        published = false;
        notifySuccess(callBack, null);
    }


    /**
     * 推流开始上报
     */
    private void reportPublishStart() {
        // Reports the current stream id with bitrate, frame rate and resolution as last set by
        // setResolution.
        if (interactBean == null) {
            return;
        }
        new PublishStartReportRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), bitrate, frameRate, defaultResolution);
    }

    /**
     * 推流结束上报
     */
    private void reportPublishStop() {
        if (interactBean == null) {
            return;
        }
        new PublishStopReportRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), bitrate, frameRate, defaultResolution);
    }


    /**
     * 更新连麦状态
     */
    public void updateLianmaiStatusRequest(String streamId, String publishResult) {
        // Success marks isLegacyMode; failure clears it and undoes a publish that had succeeded
        // through unPublish(null), then reports status 400.
        Logger.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamId + "&publishResult=" + publishResult);
        if (interactBean == null) {
            return;
        }

        final long sysUnixtime = System.currentTimeMillis();
        new UpdateLianmaiStatusRequest(interactBean.getRoom().getRoomId(), interactBean.getLiveId(), interactBean.getUserId(), streamId, publishResult, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                isLegacyMode = true;
                ImStatusReporter.reportLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", sysUnixtime);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isLegacyMode = false;
                if (published) {
                    unPublish(null);
                }
                if (interactBean == null) {
                    return;
                }
                if (interactBean.getRoom() == null) {
                    return;
                }
                ImStatusReporter.reportLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 400, errorMsg, sysUnixtime);
            }
        });
    }


    public void setResolution(int resolution) {
        // Same as setResolution with portrait rendering.
        setResolution(resolution, true);
    }

    /**
     * 设置分辨率（不超过房间最大分辨率），并据此设置码率
     *
     * @param resolution              分辨率
     * @param isVideoRenderPortrait   是否竖屏渲染
     */
    public void setResolution(int resolution, boolean isVideoRenderPortrait) {
        // E.g. asking 1080 in a room whose maximum is 720 gives 720 and bitrate 800; 360 is not a
        // listed value, so it becomes getDefaultResolution() first. A room maximum outside the
        // four values leaves the resolution uncapped, and a missing bean is caught and printed.
        Logger.log("CCAtlasClient", "1-5/setResolution?resolution=" + resolution + "&isVideoRenderPortrait=" + isVideoRenderPortrait);
        if (resolution != 240 && resolution != 480 && resolution != 720 && resolution != 1080) {
            resolution = getDefaultResolution();
        }
        try {
            int maxResolution = interactBean.getMax_resolution();
            if (maxResolution == 1080) {
                if (resolution > 1080) {
                    resolution = 1080;
                }
            } else if (maxResolution == 720) {
                if (resolution > 720) {
                    resolution = 720;
                }
            } else if (maxResolution == 480) {
                if (resolution > 480) {
                    resolution = 480;
                }
            } else if (maxResolution == 240) {
                if (resolution > 240) {
                    resolution = 240;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        defaultResolution = resolution;

        // Bitrate steps: up to 240 gives 250, up to 480 gives 500, up to 720 gives 800, and
        // anything above gives 2000.
        if (defaultResolution <= 240) {
            bitrate = 250;
        } else if (defaultResolution <= 480) {
            bitrate = 500;
        } else if (defaultResolution <= 720) {
            bitrate = 800;
        } else {
            bitrate = 2000;
        }
        // liveManager is not null-checked here, unlike the other stream calls.
        liveManager.setResolution(resolution, isVideoRenderPortrait);
    }

    public int[] getResolution() {
        // Lists the resolutions up to the room maximum; no interact data or an unknown maximum
        // gives all four.
        Logger.log("CCAtlasClient", "1-5/getResolution");
        int[] allResolution = new int[]{240, 480, 720, 1080};
        if (interactBean == null) {
            return allResolution;
        }
        int maxResolution = interactBean.getMax_resolution();
        if (maxResolution == 240) {
            return new int[]{240};
        } else if (maxResolution == 480) {
            return new int[]{240, 480};
        } else if (maxResolution == 720) {
            return new int[]{240, 480, 720};
        } else if (maxResolution == 1080) {
            return new int[]{240, 480, 720, 1080};
        }
        return allResolution;
    }

    public int getDefaultResolution() {
        // A server default outside the four values becomes 720 when above 720 and 240 otherwise;
        // e.g. 1000 gives 720 and 360 gives 240. Without interact data it is 240.
        Logger.log("CCAtlasClient", "1-5/getDefaultResolution");
        int defaultResolution = 240;
        if (interactBean != null) {
            defaultResolution = interactBean.getDefault_resolution();
            if (defaultResolution != 240 && defaultResolution != 480 && defaultResolution != 720 && defaultResolution != 1080) {
                defaultResolution = defaultResolution > 720 ? 720 : 240;
            }
        }
        return defaultResolution;
    }


    public boolean setAppOrientation(boolean isPortrait) {
        // Portrait is sent as orientation 0 and landscape as 1; false means no LiveManager exists.
        Logger.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPortrait);
        if (liveManager != null) {
            if (isPortrait) {
                liveManager.setOrientation(0);
            } else {
                liveManager.setOrientation(1);
            }
            return true;
        }
        return false;
    }


    public boolean setAppOrientation(int mode) {
        Logger.log("CCAtlasClient", "1-5/setAppOrientation?orientation=" + mode);
        if (liveManager != null) {
            liveManager.setOrientation(mode);
            return true;
        }
        return false;
    }

    public boolean setLocalVideoMirror(boolean isMirror) {
        Logger.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + isMirror);
        if (liveManager != null) {
            liveManager.setVideoMirror(isMirror);
            return true;
        }
        return false;

    }

    public boolean switchCamera() {
        Logger.log("CCAtlasClient", "1-5/switchCamera");
        if (liveManager != null) {
            return liveManager.switchCamera();
        }
        return false;
    }

    public void enableVideo(boolean isDoBroadcast) {
        // Sets ignoreSelfVideo even without broadcast, so the next allow_video change about this
        // client is skipped once by dealVideo; with broadcast the bean, online list and
        // mediaListener are updated and the toggle goes out on the socket.
        Logger.log("CCAtlasClient", "1-5/enableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.setLocalVideoEnabled(true);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast && interactBean != null) {
            applyUserSetting(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    public void disableVideo(boolean isDoBroadcast) {
        Logger.log("CCAtlasClient", "1-5/disableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.setLocalVideoEnabled(false);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast && interactBean != null) {
            applyUserSetting(false, 1);
            CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
        }
    }

    public void enableAudio(boolean isDoBroadcast) {
        // Same shape as enableVideo for audio, using the audioDisabled skip flag that dealAudio
        // checks.
        Logger.log("CCAtlasClient", "1-5/enableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.setLocalAudioEnabled(true);
        }
        audioDisabled = true;
        if (isDoBroadcast && interactBean != null) {
            applyUserSetting(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    /**
     * Ids gagged through gagOne; isAuditorGag reads it and disconnectSocket clears it.
     */
    private ArrayList<String> auditorGagList = new ArrayList<>();

    /**
     * Static list of msgids already seen by filterNewMessages; disconnectSocket clears it.
     */
    private static ArrayList<String> pendingNamedUsers = new ArrayList<>();

    public void disableAudio(boolean isDoBroadcast) {
        // Sets audioDisabled like enableAudio, so dealAudio skips the next self allow_audio
        // change.
        Logger.log("CCAtlasClient", "1-5/disableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null)
            liveManager.setLocalAudioEnabled(false);
        audioDisabled = true;
        if (isDoBroadcast) {
            if (null != interactBean) {
                applyUserSetting(false, 0);
                CCSocketManager.getInstance().sockettoggleAudio(false, interactBean
                        .getUserId());
            }
        }
    }


    /**
     * Applies the corner mode through liveManager; the return value is always null.
     */
    public View setViewCorner(View view, int cornerMode) {
        if (liveManager != null)
            liveManager.setCorner(view, cornerMode);
        return null;
    }

    public View rotateView(View view, int orientation, int coverRate, int pictureRate) {
        if (liveManager != null)
            liveManager.rotateView(view, orientation, coverRate, pictureRate);
        return null;
    }


    /**
     * 订阅远端流
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param callback      订阅后的回调实例
     * @throws StreamException
     */
    public synchronized void SubscribeStream(StreamViewState remoteStream,int renderMode, CCAtlasCallBack<StreamViewState>
            callback) throws StreamException {
        // Subscribes without mirroring.
        SubscribeStream(remoteStream,renderMode,callback,false);


    }


    /**
     * 订阅远端流
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param callback      SDK回调实例
     * @param isMirror      view是否镜像
     * @throws StreamException
     */
    public synchronized void SubscribeStream(StreamViewState remoteStream,int renderMode, CCAtlasCallBack<StreamViewState>
            callback,boolean isMirror) throws StreamException {
        // Checks in order: interact data, a non-null stream, not already subscribed, not removed.
        // On success the view is stored in surfaceViews and callbackMap under the display name,
        // the stream joins localStreams and the callback fires on the main thread; without a view
        // nothing is recorded and the callback never fires.
        Logger.log("CCAtlasClient", "1-6/SubscribeStream?renderMode=" + renderMode + "&mirror=" + isMirror);
        if (this.interactBean == null) {
            throw new StreamException("InteractBean is null");
        } else if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }else {

            liveManager.setStreamVideo(remoteStream, true);
            liveManager.setStreamAudio(remoteStream, true);
            SurfaceView renderView = liveManager.subscribeSurface(context, remoteStream,renderMode,isMirror);
            if (renderView != null) {
                surfaceViews.put(remoteStream.getDisplayName(), renderView);
                remoteStream.setSurfaceView(renderView);
                localStreams.add(remoteStream);
                callbackMap.put(remoteStream.getDisplayName(), callback);
                notifySuccess(callback, remoteStream);
                Logger.log("CCAtlasClient", "subscribe:success!");
            } else {
                Logger.log("CCAtlasClient", "subscribe:fail!");
            }
        }
    }

    /**
     * 新增 订阅远端流
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param isMirror      是否镜像
     * @param callback      SDK回调实例
     * @throws StreamException
     */
    public synchronized void SubscribeStream2(Context context,StreamViewState remoteStream, int renderMode, boolean
            isMirror,CCAtlasCallBack<StreamViewState> callback) throws
            StreamException {
        // Same checks as SubscribeStream, but playback follows the group mute flags through
        // muteStream and the stream is not added to localStreams, so the duplicate check cannot
        // catch it afterwards.
        Logger.log("CCAtlasClient", "1-6/SubscribeStream2?renderMode=" + renderMode + "&mirror=" + isMirror);
        if (this.interactBean == null){
            throw new StreamException("InteractBean is null");
        } else if (remoteStream == null){
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if ( removedStreams.contains(remoteStream) ){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        } else {
            muteStream(remoteStream);
            View renderView = liveManager.subscribeView(context, remoteStream, renderMode, isMirror);
           if (renderView != null){
                remoteStream.setRenderView(renderView);
                notifySuccess(callback, remoteStream);
                Logger.log("CCAtlasClient", "subscribe:success!");
            } else {
                Logger.log("CCAtlasClient", "subscribe:fail!");
            }

        }
    }

    /**
     * 新增 订阅远端流
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param isMirror      是否镜像
     * @throws StreamException
     */
    public synchronized View subscribeRemoteStream(Context context,StreamViewState remoteStream, int renderMode, boolean
            isMirror) throws StreamException {
        // Like SubscribeStream2 but returns the view (or null) instead of using a callback.
        Logger.log("CCAtlasClient", "1-6/subscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream
                .getDisplayName() : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);

        if (this.interactBean == null){
            throw new StreamException("InteractBean is null");
        } else if (remoteStream == null){
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if ( removedStreams.contains(remoteStream) ){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        } else {
            muteStream(remoteStream);
            View renderView = liveManager.subscribeView(context, remoteStream, renderMode, isMirror);
            if (renderView != null){
                Logger.log("CCAtlasClient", "subscribe:success!");
                return renderView;
            } else {
                Logger.log("CCAtlasClient", "subscribe:fail!");
                return null;
            }

        }
    }


    /**
     * 取消订阅远端流
     * @param subscribeStream   要取消订阅的流对象
     * @param callback      SDK回调实例
     * @throws StreamException
     */
    public synchronized void unSubscribeStream(StreamViewState subscribeStream, final CCAtlasCallBack<Void>
            callback) throws StreamException {
        // Without interact data it returns quietly instead of throwing; audio and video are
        // stopped before the stream is removed, and the callback runs on the main thread.
        Logger.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (subscribeStream != null ?
                subscribeStream.getDisplayName() : "null"));
        if (this.interactBean == null) {
            return;
        } else if (subscribeStream == null) {
            throw new StreamException("remoteStream is null");
        } else {
            this.liveManager.setStreamAudio(subscribeStream, false);
            this.liveManager.setStreamVideo(subscribeStream, false);
            this.liveManager.removeStream(subscribeStream);

            this.localStreams.remove(subscribeStream);
            notifySuccess(callback, null);
            Logger.log("CCAtlasClient", "unSubscribeStream:success!");
        }
    }


    /**
     * 创建远端流view
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     */
    public SurfaceView setSubRender(Context context,StreamViewState remoteStream, int renderMode) {
        // Creates the view without mirroring.
        return setSubRender(context, remoteStream, renderMode, false);
    }

    /**
     * 创建远端流view
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param mirror        是否镜像
     */
    public SurfaceView setSubRender(Context context,StreamViewState remoteStream, int renderMode, boolean mirror) {
        // A null stream means the local preview view; a remote view gets its playback state from
        // muteStream after it is made. Null comes back without interact data or a LiveManager.
        Logger.log("CCAtlasClient", "1-6/setSubRender?streamId" + (remoteStream != null ? remoteStream.getDisplayName()
                : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);

        checkSdkInit();
        if (this.interactBean == null) {
            return null;
        } else if (remoteStream == null) {
            if(this.liveManager != null)
                return this.liveManager.createLocalPreview(context, renderMode);
        } else {
            if(this.liveManager != null) {
                SurfaceView renderView = this.liveManager.subscribeSurface(context, remoteStream, renderMode, mirror);
                muteStream(remoteStream);
                return renderView;
            }
        }
        muteStream(remoteStream);
        return null;
    }

    /**
     * 新增 创建远端流view
     * @param context       view的上下文
     * @param remoteStream  远端流对象
     * @param renderMode    渲染模式
     * @param isMirror      是否镜像
     */
    public View setSubRender2(Context context,StreamViewState remoteStream, int renderMode, boolean isMirror) {
        // Same as setSubRender but returns a plain View; muteStream runs for remote streams in
        // every case and ignores a null stream.
        Logger.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (remoteStream != null ? remoteStream.getDisplayName
                () : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);

        checkSdkInit();
        View renderView = null;
        if (this.interactBean == null) {
            return null;
        } else if (remoteStream == null) {
            if(this.liveManager != null)
                renderView = this.liveManager.createLocalPreviewView(context, renderMode);

        } else {
            if(this.liveManager != null)
                renderView = this.liveManager.subscribeView(context, remoteStream, renderMode, isMirror);

        }
        muteStream(remoteStream);
        return renderView;
    }

    private void muteStream(StreamViewState remoteStream) {
        // Users absent from muteUserMap, which is everyone while no grouping is active, get both
        // audio and video played.
        Logger.log("CCAtlasClient", "1-6/muteStream?streamId" + (remoteStream != null ? remoteStream.getDisplayName() :
                "null"));
        if (remoteStream == null) {
            return;
        }
        CCUser userBean = getMuteUserMap(remoteStream.getUserId());
        if (userBean != null) {
            //根据用户的静音状态决定播放或暂停
            if (userBean.isMuteVideo()) {
                pauseVideo(remoteStream);
            } else {
                //播放视频
                playVideo(remoteStream);
            }
            if (userBean.isMuteAudio()) {
                //暂停播放音频流
                pauseAudio(remoteStream);
            } else {
                //播放音频
                playAudio(remoteStream);
            }

        } else {
            //播放视频
            playVideo(remoteStream);
            //播放音频
            playAudio(remoteStream);
        }
    }

    /**
     * 流是否已订阅
     * @param subscribeStream
     */
    public boolean isSubscribeStream(StreamViewState subscribeStream) {
        // Scans localStreams by display name; only streams added through SubscribeStream can be
        // found.
        Logger.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));

        for (int i = 0; i < this.localStreams.size(); ++i) {
            if (this.localStreams.get(i).getDisplayName() == subscribeStream.getDisplayName()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 暂停播放音频流
     * @param subscribeStream
     */
    public boolean pauseAudio(StreamViewState subscribeStream) {
        // Stops playing the stream's audio when a LiveManager exists.
        Logger.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = true;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamAudio(subscribeStream, false);
        }

        return isSuccess;
    }

    /**
     * 播放远端流音频
     * @param subscribeStream
     */
    public boolean playAudio(StreamViewState subscribeStream) {
        // Starts playing the stream's audio when a LiveManager exists.
        Logger.log("CCAtlasClient", "1-6/playAudio?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = true;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamAudio(subscribeStream, true);
        }
        return isSuccess;
    }

    /**
     * 暂停播放远端流视频
     * @param subscribeStream
     */
    public boolean pauseVideo(StreamViewState subscribeStream) {
        // Stops the stream's video when a LiveManager exists.
        Logger.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = false;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamVideo(subscribeStream, false);
        }

        return isSuccess;
    }

    /**
     * 播放远端流视频
     * @param subscribeStream
     */
    public boolean playVideo(StreamViewState subscribeStream) {
        // Starts the stream's video when a LiveManager exists.
        Logger.log("CCAtlasClient", "1-6/playVideo?streamId" + (subscribeStream != null ? subscribeStream
                .getDisplayName() : "null"));
        boolean isSuccess = false;
        if (this.liveManager != null && subscribeStream != null) {
            this.liveManager.setStreamVideo(subscribeStream, true);
        }
        return isSuccess;
    }

    public void setVideoMirrorMode(int mode) {
        Logger.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mode);
        if (this.liveManager != null) {
            this.liveManager.setMirrorMode(mode);
        }
    }


    /**
     * 离开房间
     * @param callback SDK回调实例
     */
    public synchronized void leave(final CCAtlasCallBack<Void> callback) {
        // Order: send logs, stop publishing, log out when autoRetry, close the player, release
        // liveManager, clear state and disconnect sockets, unregister the audio receiver, clear
        // counters and mute state, then answer the callback directly rather than on the main
        // thread. An exception is printed and the callback is not called.
        try {
            Logger.log("CCAtlasClient", "1-7/leave");
            reportLog();

            unLocalPublish(null);
            if(autoRetry)
                logOut();
            closePlayer();
            if (liveManager != null) {
                liveManager.release();
                liveManager = null;
            }
            disconnectSocket();
            if (audioReceiver != null) {
                context.unregisterReceiver(audioReceiver);
                audioReceiver = null;
            }
            if (cupCounts != null) {
                cupCounts.clear();
            }
            if (flowerCounts != null) {
                flowerCounts.clear();
            }
            resetMuteState();
            if (callback != null)
                callback.onSuccess(null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disconnectSocket() {
        // Clears all stream lists and message-id caches, nulls the interact data, room context and
        // many listeners, then releases the socket, MQTT and IM connections. Listeners such as
        // chat, media, barLey and server listeners are not nulled and stay set across a leave.
        Logger.log("CCAtlasClient", "1-7/disconnectSocket");
        surfaceViews.clear();
        callbackMap.clear();
        auditorGagList.clear();
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        subRemoteStreams.clear();
        mAllRemoteStreams.clear();
        pendingStreams.clear();
        pendingNamedUsers.clear();
        msgIdCache.clear();

        this.mClientObserver = null;
        this.roomContext = null;
        this.interactBean = null;
        this.domSyncBackupListener = null;
        this.imServerListener = null;
        this.customCallback = null;
        this.doubleTeacherEnabled = false;
        this.mediaSyncListener = null;
        this.teacherGoListener = null;
        this.interactListener = null;
        this.ballotListener = null;
        this.answerNamedListener = null;
        this.interactCallback = null;
        this.audioEngine = null;
        this.brainStormListener = null;
        this.classStatusListener = null;
        this.pptTriggerListener2 = null;
        this.followUpdateListener = null;
        this.interWramMediaListener = null;
        this.interludeMediaListener = null;

        CCSocketManager.getInstance().release();
        MqttManager.getInstance().release();
        MqttSession.getInstance().disconnect();
        CcImManager.getInstance().disconnect();
    }


    /**
     * 上报日志
     */
    private void reportLog(){
        // Needs both a room id and a user id; the pack id joins them with an underscore, e.g. room
        // r1 and user u2 give "r1_u2".
        final String roomId = getRoomId();
        String userid = getUserIdInPusher();
        if(roomId == null || roomId.length() == 0){
            Logger.logMessage("reportLog?roomId == null");
            return;
        }
        if(userid == null || userid.length() == 0){
            Logger.logMessage("reportLog?userid == null");
            return;
        }
        final String packId = roomId + "_" + userid;
        ReportManager.getInstance().report(packId, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                Logger.logMessage("reportLog?response");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.logMessage("reportLog?errorCode=" + errorCode + "&errorMsg=" + msg);
            }
        });
    }

    /**
     * 登出
     */
    private void logOut(){
        // Uses the session id from join; the reply is ignored either way.
        Logger.log("CCAtlasClient", "logOut");
        new LogoutRequest(roomId2, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    public void setOnServerListener(OnServerListener l) {
        serverListener = l;
    }

    /**
     * Cleared by disconnectSocket, so it has to be set again after every leave.
     */
    public void setOnFollowUpdateListener(OnFollowUpdateListener followUpdateListener) {
        this.followUpdateListener = followUpdateListener;
    }

    public void setOnTeacherDownListener(OnTeacherDownListener l) {
        teacherDownListener = l;
    }

    public void setOnReceiveNamedListener(OnReceiveNamedListener listener) {
        this.receiveNamedListener = listener;
    }

    public void setOnStartNamedListener(OnStartNamedListener l) {
        startNamedListener = l;
    }

    /**
     * Cleared by disconnectSocket; it has to be set again after leave.
     */
    public void setOnAnswerNamedListener(OnAnswerNamedListener l) {
        answerNamedListener = l;
    }

    public void setOnRoomTimerListener(OnRoomTimerListener l) {
        roomTimerListener = l;
    }

    public void setOnRollCallListener(OnRollCallListener l) {
        rollCallListener = l;
    }

    /**
     * Cleared by disconnectSocket; it has to be set again after leave.
     */
    public void setOnBrainStomListener(OnBrainStomListener l) {
        brainStormListener = l;
    }

    /**
     * Cleared by disconnectSocket; it has to be set again after leave.
     */
    public void setOnBallotListener(OnBallotListener l) {
        ballotListener = l;
    }

    public void setOnSendCupListener(OnSendCupListener l) {
        sendCupListener = l;
    }

    public void setOnSendFlowerListener(OnSendFlowerListener l) {
        sendFlowerListener = l;
    }

    public void setOnSendHammerListener(OnSendHammerListener l) {
        sendHammerListener = l;
    }

    /**
     * Receives hand raises, practice events, rotation, group changes and user-data refreshes;
     * cleared by disconnectSocket.
     */
    public void setInteractListener(CCInteractListener l) {
        interactListener = l;
    }

    public void setOnLockListener(OnLockListener l) {
        lockListener = l;
    }

    public void setOnRecivePublishError(OnRecivePublishError l) {
        publishErrorListener = l;
    }

    /**
     * @param listener 监听器实例
     */
    public void setOnInterWramMediaListener(OnInterWramMediaListener listener) {
        // Gets both warm-open and warm-close data through the same method; cleared by
        // disconnectSocket.
        interWramMediaListener = listener;
    }

    public void setOnVideoControlListener(OnVideoControlListener l) {
        videoControlListener = l;
    }

    public void setOnPublishMessageListener(OnPublishMessageListener l) {
        publishMessageListener = l;
    }


    /**
     * Gets onStart and onStop from the socket's start and stop handlers; cleared by
     * disconnectSocket.
     */
    public void setOnClassStatusListener(OnClassStatusListener l) {
        classStatusListener = l;
    }

    /**
     * Receives audio, video, camera-angle and screen-share changes, including those for this
     * client; not cleared by leave.
     */
    public void setOnMediaListener(OnMediaListener l) {
        mediaListener = l;
    }

    public void setOnOperationDocListener(OnOperationDocListener l) {
        operationDocListener = l;
    }

    public void setOnBarLeyListener(OnBarLeyListener l) {
        barLeyListener = l;
    }

    public void setOnChatListener(OnChatManagerListener listener) {
        this.chatManagerListener = listener;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener listener) {
        this.userCountUpdateListener = listener;
    }

    /**
     * Called only for non-presenters, from both the socket and MQTT insert-media paths; cleared by
     * disconnectSocket.
     */
    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        this.interludeMediaListener = listener;
    }

    public void setOnRtmpSyncListener(OnRtmpSyncListener listener) {
        this.rtmpSyncListener = listener;
    }

    public void setOnUserHand(OnUserHand listener) {
        this.userHandListener = listener;
    }

    /**
     * Told after every applied room context whether no teacher is online; cleared by
     * disconnectSocket.
     */
    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        this.teacherGoListener = listener;
    }

    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener doubleTeacherDocListener) {
        this.doubleTeacherDocListener = doubleTeacherDocListener;
    }

    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener) {
        this.doubleTeacherSpeakDownListener = doubleTeacherSpeakDownListener;
    }

    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener){
        this.talkerAudioStatusListener = listener;
    }

    /**
     * 播放视频LISETENR
     *
     * @param listener
     */
    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        // Called only for non-presenters; cleared by disconnectSocket.
        this.mediaSyncListener = listener;
    }

    /**
     * 当前用户消息回调
     *
     * @param listener
     */
    public void setUserSyncMessageListener(OnUserSyncMessageListener listener) {
        this.userSyncMessageListener = listener;
    }

    /**
     * 文档被动画回调
     *
     * @param listener
     */
    public void setDocSyncMessageListener(OnDocSyncMessageListener listener) {
        this.docSyncMessageListener = listener;
    }

    /**
     * 切换讲话LISTNER
     * @param onSwitchSpeak
     */
    public void setOnSwitchSpeak(OnSwitchSpeak onSwitchSpeak){
        this.switchSpeakListener = onSwitchSpeak;
    }

    public void setOnNotifyStreamListener(final OnNotifyStreamListener observer) {
        ObjectHelper.requireNonNull(observer, "observer == null");
        // The observer is nulled by disconnectSocket, so it has to be set again after each leave
        // to hear about streams.
        this.mClientObserver = observer;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack cCLiveEventCallBack) {
        this.liveEventCallBack = cCLiveEventCallBack;
    }

    public void setOnBarLeyClientObserver(final OnBarLeyClientObserver clientObserver) {
        this.barLeyClientObserver = clientObserver;
    }

    public void setOnDomSyncListener(OnDomSyncListener listener) {
        this.domSyncListener = listener;
    }

    /**
     * Gets only new document entries from MQTT after msgid filtering; cleared by disconnectSocket.
     */
    public void setCCDomSyncBackupListener(CCDomSyncBackupListener listener) {
        this.domSyncBackupListener = listener;
    }

    /**
     * Receives PPT triggers from other users only; cleared by disconnectSocket.
     */
    public void setOnPPTTriggerListener(OnPPTTriggerListener pptTriggerListener) {
        this.pptTriggerListener2 = pptTriggerListener;
    }

    /**
     * Receives IM connection changes; cleared by disconnectSocket.
     */
    public void setOnIMServerListener(IMServerListener imServerListener) {
        this.imServerListener = imServerListener;
    }

    public void setOnSwitchOperateListener(OnSwitchOperateListener switchOperateListener) {
        this.switchOperateListener = switchOperateListener;
    }

    private void teacherSwitchPlatform(final String platform, final String token) {
        // Presenter only. Steps: tell the observer, remember whether it was publishing, stop the
        // live and publishing, drop previews, tell students over the socket, rejoin, then after
        // one second on the main thread reload the preview and, if it had been publishing, start
        // the live, enable audio, publish and enable video. Any failed step reports
        // onRouteOptimizationError.
        if (role != 0) {
            return;
        }
        Logger.log("CCAtlasClient", "teacherSwitchPlatform:start");
        OnNotifyStreamListener observer = this.mClientObserver;
        if (observer != null) {
            observer.onStartRouteOptimization();
        }
        ImStatusReporter.onTeacherSwitchPlatform();
        // initialized holds the publishing state for the restart decision after the rejoin.
        this.initialized = published;
        stopLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                stopPreview();
                surfaceViews.clear();
                //给学生发送切换平台
                CCSocketManager.getInstance().sendSwitchPlatform(platform, sessionToken, interactBean.getRoom().getRoomId(), token);
                //在新的平台重新加入
                join(roomId2, sessionToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean cCInteractBean) {
                        //加入房间
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //因为要改变视图所以这个操作必须在主线程
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //加入上一个状态
                                        if (mClientObserver != null) {
                                            //通知页面初始化预览
                                            mClientObserver.onReloadPreview();
                                        }
                                        if (initialized) {
                                            //发送请求开始上课
                                            startLive2(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    enableAudio(true);

                                                    //开始推送
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            enableVideo(true);
                                                            //回调
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int err, String errorMsg) {
                                                            Logger.log("CCAtlasClient", "onChangePlatform: publish:" + errorMsg);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(errorMsg);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int err, String errorMsg) {
                                                    Logger.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + errorMsg);
                                                    if (mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(errorMsg);
                                                    }
                                                }
                                            });
                                        } else {
                                            //回调
                                            if (mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int err, String errorMsg) {
                        Logger.log("CCAtlasClient", "onChangePlatform: join:" + errorMsg);
                        if (mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                Logger.log("CCAtlasClient", "onChangePlatform: unpublish:" + errorMsg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(errorMsg);
                }
            }
        });
    }


    private void stopLocalPublish(final CCAtlasCallBack<Void> callback) {
        // Without interact data it returns without calling the callback. The presenter stops the
        // live first and on success forces published true so unPublish also sends the stop report;
        // other roles go straight to unPublish. A null callback skips the unpublish.
        if (interactBean == null) {
            return;
        }
        if (role == 0) {
            stopLive2(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (callback != null) {
                        CCAtlasClient.this.published = true;
                        unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int err, String errorMsg) {
                    if (callback != null) {
                        CCAtlasClient.this.published = false;
                        callback.onFailure(err, errorMsg);
                    }
                }
            });
        } else {
            if (callback != null) {
                unLocalPublish(callback);
            }
        }
    }

    private void stopLive2(final CCAtlasCallBack<Void> callback) {
        // Unlike stopLive, this leaves the live status and mute state untouched, since the class
        // is restarted after the switch.
        new StopLiveRequest(interactBean.getRoom().getRoomId(), sessionToken, new CCRequestCallback() {
                @Override
                public void onSuccess(Object obj) {
                    callback.onSuccess(null);
                    Logger.log("CCAtlasClient", "switchPlatformToStopLive: " + obj);
                }

                @Override
                public void onFailure(int err, String errorMsg) {
                    callback.onFailure(err, errorMsg);
                    Logger.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
                }
        });
    }

    private void startLive2(int liveType, final CCAtlasCallBack<Void> callback) {
        // Stores the new live id and live status 1 on success; the liveType argument is sent in
        // the record-flag position.
        new StartLiveRequest(interactBean.getRoom().getRoomId(), sessionToken,
                liveType, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (interactBean != null) {
                    interactBean.setLiveId((String) obj);
                    interactBean.setLiveStatus(1);//直播状态设置成推流
                }
                Logger.log("CCAtlasClient", "startLive: " + obj.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                callback.onFailure(err, errorMsg);
                Logger.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
            }
        });
    }

    private void talkerSwitchPlatform() {
        // Non-presenters rejoin on the new platform with the stored session values and, on
        // success, drop the remote stream lists and ask the observer to reload. onStudentDownMai
        // is called right away without waiting; a missing observer only prints the exception.
        if (role == 0) {
            return;
        }
        ImStatusReporter.onTalkerSwitchPlatform();
        Logger.log("CCAtlasClient", "talkerSwitchPlatform");
        //在新的平台重新加入
        join(roomId2, sessionToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean cCInteractBean) {
                Logger.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                mAllRemoteStreams.clear();
                pendingStreams.clear();
                if (mClientObserver != null) {
                    mClientObserver.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int err, String errorMsg) {
                Logger.log("CCAtlasClient", "studentSwitchPlatform: join:" + errorMsg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(errorMsg);
                }
            }
        });
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送画笔
     */
    public void sendLine(String drawid, int page, String filename, int width, int height, String color, float thickness, ArrayList<LinePoint> data, String docId) {
        // The live time is sent with each stroke so elapsed time can be worked out from it;
        // nothing is sent without interact data.
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), drawid, page, filename, width, height, color, thickness, data, docId,interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * 通过IM发送画笔
     */
    public void sendLineToIM(CCSendDrawBean bean) {
        // Builds an IM header and context and sends them as one general event. Without interact
        // data the header stays empty, but the context lines read interactBean and throw, so the
        // outer catch logs and nothing is sent.
        try {
            Logger.log("CCAtlasClient", "sendLineToIM=");
            JSONObject header=new JSONObject();
            if (interactBean != null) {
                header.put("msgId", generateMsgId());
                header.put("functionCode", "class-bluetooth-draw");
                header.put("liveId", interactBean.getLiveId());
                header.put("localTime", ToolsTemp.getLocalTimeISO8601());
                header.put("broadcast", bean.isBroadcast());
                ArrayList<String> userIds = bean.getToUserIdList();
                JSONArray toUserIdList=new JSONArray();
                if (userIds != null && userIds.size() > 0){
                    for(String userId :userIds){
                        toUserIdList.put(userId);
                    }
                }
                header.put("toUserIdList", toUserIdList);
                header.put("eventName", "bluetooth_draw");
            }
            JSONObject context=new  JSONObject();
            context.put("action", "bluetooth_draw");
            context.put("fromUserId", interactBean.getUserId());
            context.put("ownerUserId", bean.getOwnerUserId());
            context.put("ownerUserName", interactBean.getUserName());
            context.put("role", interactBean.getUserRole());
            // time is whole seconds since the live started, e.g. a live time of 1,000,000 ms and a
            // current time of 1,065,000 ms give 65. A non-numeric live time throws
            // NumberFormatException, which the inner catch does not handle, so nothing is sent.
            String liveTime = interactBean.getLiveTime();
            if (null != liveTime){
                try {
                    if (liveTime.trim().length() != 0){
                        long timeStamp = Long.valueOf(liveTime);
                        context.put("time",(System.currentTimeMillis() - timeStamp)/1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject value=new  JSONObject();
            JSONObject data=new  JSONObject();
            JSONArray draw=new  JSONArray();
            data.put("alpha", 1);
            data.put("color", bean.getColor());
            data.put("viewername", interactBean.getUserName());
            data.put("viewerid", interactBean.getUserId());
            data.put("drawid", bean.getDrawId());
            data.put("docid", bean.getDocId());
            try {
                for(LinePoint p: bean.getPoints()){
                    JSONObject po=new  JSONObject();
                    po.put("x", p.x);
                    po.put("y", p.y);
                    draw.put(po);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            data.put("draw", draw);
            data.put("height", bean.getHeight());
            data.put("name", bean.getFileName());
            data.put("page", bean.getPage());
            data.put("thickness", bean.getThickness());
            data.put("type", 2);
            data.put("width", bean.getWidth());
            value.put("fileName", bean.getFileName());
            value.put("page", bean.getPage());
            value.put("data", data);

            context.put("value", value);
            String contextStr = context.toString();
            String headerStr = header.toString();
            CcImManager ccImManager = CcImManager.getInstance();
            ccImManager.sendGeneralEvent(headerStr,contextStr);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 翻页事件发送
     * @param bean
     */
    public void sendPageChangeToIM(CCSendPageChangeBean bean){
        // The inner catch keeps a failure while filling value or time from stopping the send; e.g.
        // a non-numeric live time leaves out only "time", and the page change is still sent.
        try {
            Logger.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject header=new JSONObject();
            String msgId = generateMsgId();
            if (interactBean != null) {
                header.put("msgId", msgId);
                header.put("functionCode", "class-bluetooth-page-change");
                header.put("liveId", interactBean.getLiveId());
                header.put("localTime", ToolsTemp.getLocalTimeISO8601());
                header.put("broadcast", bean.isBroadcast());

                ArrayList<String> userIds = bean.getToUserIdList();
                JSONArray toUserIdList=new JSONArray();
                if (userIds != null && userIds.size() > 0){
                    for(String userId :userIds){
                        toUserIdList.put(userId);
                    }
                }
                header.put("toUserIdList", toUserIdList);
                header.put("eventName", "bluetooth_page_change");
            }
            JSONObject context=new  JSONObject();
            try{
                context.put("action", "bluetooth_page_change");
                JSONObject value=new  JSONObject();
                value.put("docid", bean.getDocId());
                value.put("fileName", bean.getFileName());
                value.put("totalPage", bean.getTotalPage());
                value.put("liveid", interactBean.getLiveId());
                value.put("url", bean.getUrl());
                value.put("useSDK", bean.isUseSDK());
                value.put("mode", bean.getMode());
                value.put("page", bean.getPage());
                value.put("width", bean.getWidth());
                value.put("height", bean.getHeight());
                value.put("msgid",msgId);
                context.put("value", value);

                long liveTime = Long.valueOf(interactBean.getLiveTime()).longValue();
                context.put("time",(System.currentTimeMillis() - liveTime)/1000);
            }catch (Exception e){
                Logger.logException(e);
            }

            String contextStr = context.toString();
            String headerStr = header.toString();
            CcImManager ccImManager = CcImManager.getInstance();
            ccImManager.sendGeneralEvent(headerStr,contextStr);
        }catch (Exception e){
            Logger.logException(e);
        }
    }


    private String generateMsgId(){
        // liveId, user id and current millis joined by underscores, e.g. "L1_u2_" followed by the
        // millis; null without interact data.
        String msgId = null;
        if (interactBean != null){
            msgId = interactBean.getLiveId()
                    +"_" + getUserIdInPusher() + "_"
                    + System.currentTimeMillis();
        }

        return msgId;
    }


    public void sendLine(int type, String drawid, int page, String filename, int width, int height, String color, float thickness, ArrayList<LinePoint> data, String docId) {
        // Same as the other sendLine but with a draw type for the socket message.
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().line(type, interactBean.getUserName(), interactBean.getUserId(), drawid, page, filename, width, height, color, thickness, data, docId,interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 发送画笔信令
     */
    public void sendDrawData(DrawBaseBean bean) {
        // Nothing is sent without interact data; any failure is logged.
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().sendDrawData(bean, interactBean.getUserName(), interactBean.getUserId(),interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 发送橡皮信令
     */
    public void sendEraser(String drawid, int page, String filename, int width, int height, String color, float thickness, ArrayList<LinePoint> data, String docId) {
        // Only a JSONException is caught here; interactBean is read without a check.
        try {
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), drawid, page, filename, width, height, color, thickness, data, docId,interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送撤销信令
     */
    public void undo(String drawid, int page, String filename, String docId) {
        // Sends an undo of the given drawing with the live time; only a JSONException is caught.
        try {
            CCSocketManager.getInstance().undo(interactBean.getUserId(), drawid, page, filename, docId,interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private boolean openRoomGroup;//是否处于分组讨论状态
    private boolean muteAllAudio;//是否静音所有音频(分组讨论开始)
    private boolean muteAllVideo;//分组讨论接口token

    /**
     * 通过 socket 发送 clear 消息
     */
    public void clear(String encrypt, int userType, String type, String extraMessage) {
        // Sends clear only when interact data exists; any failure is printed.
        try {
            if (interactBean != null)
                CCSocketManager.getInstance().clear(interactBean.getUserId(), encrypt, userType, type, extraMessage, interactBean.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置获取课件列表的回调接口
     *
     * @param listener
     */
    public void setCoursewareListener(CCOnCoursewareListener listener) {
        // Receives courseware loads and items from the socket, MQTT drawing and IM paths, always
        // on the main thread; not cleared by leave.
        coursewareListener = listener;

    }

    /**
     * 设置白板数据回调接口
     *
     * @param engine
     */
    public void setPracticeListener(BleDrawListener engine) {
        // Cleared by disconnectSocket; it has to be set again after leave.
        audioEngine = engine;
    }


    /**
     * 发送白板消息
     *
     * @param type            类型：新增（insert）、更新（update）、删除（delete）等
     * @param courseWareInfo 随堂对象CCCoursewareInfo
     */
    public void sendIMCoursewareItem(final String type, CCCoursewareInfo courseWareInfo) {
        // rid is the item's pathId, or the type when the pathId is empty; a delete sends the
        // delete form of the data. time is Logger.getCurrentTime() minus the parsed live time, so
        // a non-numeric live time throws and the item is not sent.
        try {
            JSONObject value = new JSONObject();
            value.put("type", type);
            value.put("recordid", "recordid");
            value.put("viewerid", getUserIdInPusher());
            value.put("msgid", getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Logger.getCurrentTime());
            value.put("liveid", getInteractBean().getLiveId());
            value.put("rid", courseWareInfo.getPathId() == null || courseWareInfo.getPathId().length() == 0 ? type :
                    courseWareInfo.getPathId());
            if ("delete".equals(type)) {
                value.put("data", courseWareInfo.getDeleteJsonObject());
            } else {
                value.put("data", courseWareInfo.getJsonObject());
            }

            JSONObject event = new JSONObject();
            event.put("message_from", "class");
            event.put("action", "hdb_operate");
            String liveTime = getInteractBean().getLiveTime();
            long timeDifference = Logger.getCurrentTime() - Long.parseLong(liveTime);
            event.put("time", timeDifference);
            event.put("roomid", getRoomId());
            event.put("value", value);

            CcImManager.getInstance().sendDefaultEvent(event.toString(), new CoursewareCallback() {
                @Override
                public void onSuccess(Object objectData) {
                    Logger.log(objectData.toString());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Logger.logError("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取token
     *
     * @param uid
     * @param channelId
     */
    private void requestMqttToken(String uid, String channelId) {
        // The uid sent is sessionToken and the channel is getRoomId(). On success CcImManager
        // connects with the IM token, this user's id and no extra channels, and the IM listeners
        // are registered right after the connect call.
        new MqttTokenRequest(uid, channelId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleTokenInfo((MqttTokenInfo) objectData);
            }

            public void handleTokenInfo(MqttTokenInfo mqttTokenInfo) {
                JSONArray channels = new JSONArray(); //需要订阅的频道
                CcImManager.getInstance().connect(mqttTokenInfo.getImToken(), interactBean.getUserId(), "", "", "class-hdb", "hdb_operate", channels,
                        callback);

                registerIMListeners();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log("CCAtlasClient", "CCGetMqttTokenRequest onFailure:" + errorMsg + ",errorCode:" + errorCode);
            }
        });
    }

    /**
     * 注册IM监听
     */
    private void registerIMListeners() {
        // The reply's "data" field is itself a JSON string and is parsed a second time. The
        // handler already runs on the main thread, and the listener calls are posted once more, so
        // they run a turn of the looper later.
        CcImManager.getInstance().listenForEvent(new IMResponseCallback() {
            @Override
            public void onResponse(final String objectData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(objectData.toString());
                            String data = object.optString("data");
                            Logger.log("CCAtlasClient", "CCCoursewareIM:" + data + "\n");
                            if (data == null) return;
                            JSONObject obj = new JSONObject(data);
                            JSONObject dataContent;

                            JSONObject value = obj.optJSONObject("value");
                            if (value != null) {
                                String type = value.optString("type");
                                dataContent = value.optJSONObject("data");

                                if (type.equals("detail")) {//详情
                                    final String courseid = value.optString("courseid");
                                    final String nonce = value.optString("nonce");
                                    final int isclean = value.optInt("isclean");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                boolean isClean = (isclean == 2);
                                                coursewareListener.loadCourseware(courseid, nonce, isClean);
                                            }
                                        }

                                    });

                                } else {
                                    final CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(type, dataContent);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.receiveCoursewareItem(coursewareInfo);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // IM connection changes go to imServerListener and are reported with the same status
        // numbers as the other connections.
        CcImManager.getInstance().setConnectionListener(new com.bokecc.im.engine.listener.ConnectionListener() {
            @Override
            public void onConnect() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (imServerListener != null) {
                    imServerListener.onIMConnect();
                }
                ImStatusReporter.report(200, "", "");
            }

            @Override
            public void onReconnect() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (imServerListener != null) {
                    imServerListener.onIMReconnect();
                }
                ImStatusReporter.report(201, "", "");
            }

            @Override
            public void onReconnecting() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (imServerListener != null) {
                    imServerListener.onIMReconnecting();
                }
                ImStatusReporter.report(402, "", "");
            }

            @Override
            public void onDisconnect() {
                Logger.log("CCAtlasClient", "CCCoursewareIM:onDisconnect");
                if (imServerListener != null) {
                    imServerListener.onIMDisconnect();
                }
                ImStatusReporter.report(401, "", "");
            }
        });

        /**
         * 白板推送
         */
        CcImManager.getInstance().setBleDrawListener(new BleDrawListener() {
            @Override
            public void onDraw(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (audioEngine != null) {
                            audioEngine.onDraw(data);
                        }
                    }
                });

            }

            @Override
            public void pageChange(final String pageindex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (audioEngine != null) {
                            audioEngine.pageChange(pageindex);
                        }
                    }
                });
            }

        });
    }


    /**
     * 学生点名
     * @return
     */
    public boolean studentNamed() {
        // Talker only, and only with a pending roll call and a non-empty user id and name; the
        // socket call's result is returned.
        if ((role == 1) && namedInfo != null && interactBean != null &&
                !TextUtils.isEmpty(interactBean.getUserId()) && !TextUtils.isEmpty(interactBean.getUserName())) {
            return CCSocketManager.getInstance().studentNamed(namedInfo.getRollcallId(), namedInfo.getPublisherId(), interactBean.getUserId(), interactBean.getUserName());
        }
        return false;
    }

    /**
     * 获取点名信息
     *
     * @return NamedInfo
     */
    public NamedInfo getRollCallInfo() {
        return namedInfo;
    }

    /**
     * 老师点名
     *
     * @param nameTime 点名时间
     * @return
     */
    public boolean startNamed(long nameTime) {
        // Presenter or role 4; the start is sent with this client's id and the given duration.
        if ((role == 0 || role == 4)) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), nameTime);
        }
        return false;
    }

    /**
     * 投票答案发送
     *
     * @param rollcallId   投票ID
     * @param id           用戶id
     * @param radio        單選或者多選
     * @param arrayOptions 選中 答案
     */
    public void sendVoteSelected(final String rollcallId, final String id, final boolean radio, final ArrayList<Integer> arrayOptions) {
        // Throws NullPointerException for empty ids or no options, and IllegalArgumentException
        // when a single-choice vote has more than one option; e.g. radio with [0, 2] is rejected.
        if (TextUtils.isEmpty(rollcallId) || TextUtils.isEmpty(id) || arrayOptions == null || arrayOptions.size() == 0) {
            throw new NullPointerException("请检查参数");
        } else {
            if (radio && arrayOptions.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            }
            CCSocketManager.getInstance().socketsendVoteSelected(rollcallId, id, interactBean.getUserName(), radio, arrayOptions);
        }
    }

    /**
     * 脑暴数据
     *
     * @param id      脑暴ID
     * @param content 选中脑暴id
     * @param scale
     */
    public void sendBrainStomData(final String id, final String content, String scale) {
        // Only the id and content are checked; the scale is sent as given with the live time.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(content)) {
            throw new NullPointerException("请检查参数");
        } else {
            CCSocketManager.getInstance().socketsendBrainStomData(id, interactBean.getUserId(), content, interactBean.getUserName(), scale, interactBean.getLiveTime());
        }
    }

    /**
     * 计票投票数据发送
     *
     * @param id           计票id
     * @param arrayOptions
     */
    public void sendBallotData(final String id, final ArrayList<Integer> arrayOptions, final String question) {
        // Only the id is checked; the options may be null or empty.
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().sendBallotData(id, interactBean.getUserId(), arrayOptions, interactBean.getUserName(), question, interactBean.getLiveTime());
    }

    /**
     * 发送奖杯
     *
     * @param toId   接收人ID
     * @param toName 接收人名称
     * @return
     */
    public boolean ccSendCupData(String toId, String toName) {
        // Presenter or role 4 during a live class, with a non-empty receiver and an online list;
        // the sender's own id goes along.
        if (isRoomLive() && (role == 0 || role == 4)) {
            if (TextUtils.isEmpty(toId)) {
                return false;
            }
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return false;
            }
            return CCSocketManager.getInstance().sendCupData(toId, toName, interactBean.getUserId());
        }
        return false;
    }

    /**
     * 向老师发送鲜花
     *
     * @return
     */
    public boolean ccSendFlowerData() {
        // Talker only, during a live class. The last role-0 user in the list is taken as the
        // teacher; with none online, null id and name are sent.
        if (isRoomLive() && role == 1) {
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return false;
            }
            String teacherId = null;
            String teacherName = null;
            for (CCUser loginUsers : roomContext.getOnLineUsers()) {
                if (loginUsers.getUserRole() == 0) {
                    teacherId = loginUsers.getUserId();
                    teacherName = loginUsers.getUserName();
                }
            }
            return CCSocketManager.getInstance().sendFlowerData(teacherId, teacherName, interactBean.getUserId());
        }
        return false;
    }

    /**
     * 通过普通用户ID 获取到该普通用户收到奖杯数量
     *
     * @param userId 用户Id
     * @return 收到奖杯的数量
     */
    public int getCupNum(String userId) {
        // Counts are stored as boxed Integer; an unknown id gives 0.
        Object obj = cupCounts.get(userId);
        return obj != null ? (int) obj : 0;
    }

    /**
     * 通过普通用户Id 获取到该普通用户收到鲜花数量
     *
     * @param userId 用户Id
     * @return 收到鲜花的数量
     */
    public int getFlowerNum(String userId) {
        Object obj = flowerCounts.get(userId);
        return obj != null ? (int) obj : 0;
    }

    /**
     * 获取奖励历史信息
     *
     * @param callBack
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callBack) {
        // Only a started live has reward history: the live status is fetched first, and the totals
        // for its live id replace both counters. If the class has not started, the online users
        // are returned without touching the counters. Every failure uses code 9001.
        if (null == interactBean || null == interactBean.getRoom() || null == interactBean.getRoom().getRoomId()) {
            callBack.onFailure(9001, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object objectData) {
                handleStartBean((CCStartBean) objectData);
            }

            public void handleStartBean(CCStartBean ccStartBean) {
                if (ccStartBean != null && ccStartBean.getStart()) {
                    new RewardRequest(interactBean.getRoom().getRoomId(), ccStartBean.getLiveId(), new CCRequestCallback() {
                        @Override
                        public void onSuccess(Object objectData) {
                            handleRewardHistory((JSONObject) objectData);
                        }

                        public void handleRewardHistory(JSONObject object) {
                            try {
                                JSONObject cupList = object.getJSONObject("total_cup");
                                JSONObject flowerList = object.getJSONObject("total_flower");

                                // Flowers are replaced before cups, so an error while reading the
                                // cups leaves the flower counts already updated.
                                Iterator<String> resultIt = flowerList.keys();
                                flowerCounts.clear();
                                while (resultIt.hasNext()) {
                                    String userId = resultIt.next();
                                    int num = flowerList.optInt(userId);
                                    flowerCounts.put(userId, num);
                                }
                                Iterator<String> it = cupList.keys();
                                cupCounts.clear();
                                while (it.hasNext()) {
                                    String userId = it.next();
                                    int num = cupList.optInt(userId);
                                    cupCounts.put(userId, num);
                                }
                                if (roomContext != null) {
                                    callBack.onSuccess(roomContext.getOnLineUsers());
                                } else {
                                    callBack.onFailure(9001, "mRoomContext==null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onFailure(9001, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Logger.log("getRewardHistory", errorMsg);
                            callBack.onFailure(9001, errorMsg);
                        }
                    });
                } else {
                    if (roomContext != null) {
                        callBack.onSuccess(roomContext.getOnLineUsers());
                    } else {
                        callBack.onFailure(9001, "mRoomContext==null");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log("getRewardHistory", errorMsg);
                callBack.onFailure(9001, errorMsg);
            }
        });
    }

    /**
     * 一键奖励
     *
     * @param sendUserId
     * @param roomId
     * @param callBack
     */
    synchronized public void OneKeyReward(String sendUserId, String roomId, final CCAtlasCallBack<String> callBack) {
        // The success text passed to the callback is fixed; the reply body is not read.
        ObjectHelper.requireNonNull(sendUserId, "sendUserId == null");
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new OneKeyRewardRequest(sendUserId, roomId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleOneKeyResponse((JSONObject) objectData);
            }

            public void handleOneKeyResponse(JSONObject object) {
                callBack.onSuccess("一键奖励成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    public boolean getInsertMediaType() {
        // Insert-media type 1 is supported only on platforms 1, 6, 7 and 8; any other type returns
        // true.
        if (interactBean.getInsertMediaType() == 1) {
            if (platform == 1 || platform == 6 || platform == 7 || platform == 8) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 插播音视频
     *
     * @param roomId
     * @param userId
     * @param duration
     * @param timestamp
     * @param type
     * @param fileName  文件名称
     * @param fileSize  文件大小
     * @param mediaId
     * @param width     视频的宽度
     * @param height    视频的高度
     * @param callBack
     */
    synchronized public void InsertMediaRequest(String roomId, String userId, int duration, long timestamp, int type, String fileName, long fileSize, String mediaId, int width, int height,
                                                final CCAtlasCallBack<String> callBack) {
        // Requires room id, file name and media id; the success text is fixed and the reply body
        // is not read.
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(fileName, "filename == null");
        ObjectHelper.requireNonNull(mediaId, "mediaid == null");
        new InsertMediaRequest(roomId, userId, duration, timestamp, type, fileName, fileSize, mediaId, width, height, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleInsertMediaResponse((JSONObject) objectData);
            }

            public void handleInsertMediaResponse(JSONObject object) {
                callBack.onSuccess("插播音视频");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 直播类开始播放
     *
     * @param playView 播放view
     * @param videoId  视频id
     * @param isMp3    是否mp3
     * @param listener 点播听歌接口
     */
    public void startPlay(View playView, String videoId, final boolean isMp3, final PlayerListener listener) {
        // Plays the given video id in playView through the LiveManager; nothing happens without
        // one.
        if (liveManager != null) {
            liveManager.play(playView, videoId, isMp3, listener);
        }
    }

    /**
     * 直播类结束播放
     */
    public void stopPlay() {
        if (liveManager != null) {
            liveManager.stop();
        }
    }

    /**
     * 直播类暂停播放
     */
    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pause();
        }
    }

    /**
     * 直播类恢复播放
     */
    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resume();
        }
    }

    /**
     * 直播类拖动播放
     */
    public void seekToPlayer(long seekTime) {
        if (liveManager != null) {
            liveManager.seekTo(seekTime);
        }
    }

    /**
     * 直播类设置音量
     */
    public void setVolume(int index) {
        if (liveManager != null) {
            liveManager.setVolume(index);
        }
    }

    /**
     * 直播类关闭媒体播放器
     */
    public void closePlayer() {
        if (liveManager != null) {
            liveManager.close();
        }
    }

    /**
     * 获取媒体时长
     */
    public long mediaPlayerDuration() {
        // -1 when no LiveManager exists.
        if (liveManager != null) {
            return liveManager.getDuration();
        } else {
            return -1;
        }
    }

    /**
     * 获取当前播放位置
     */
    public long mediaPlayerCurrentPosition() {
        // -1 when no LiveManager exists.
        if (liveManager != null) {
            return liveManager.getCurrentPosition();
        } else {
            return -1;
        }
    }

    /**
     * 获取分组信息
     */
    public void getGroupInfo(final CCAtlasCallBack<CCGroupListInfo> callBack) {
        // Error 2006 is treated as no grouping: a single group named 1 is built and arranged like
        // a normal reply, so the caller still gets a result.
        new GroupListRequest(getRoomId(), sessionToken, new CCRequestCallback() {
            @Override
            public void onSuccess(Object objectData) {
                handleGroupInfo((CCGroupListInfo) objectData);
            }

            public void handleGroupInfo(CCGroupListInfo ccGroupListInfo) {
                ccGroupListInfo = arrangeUsersIntoGroups(ccGroupListInfo);
                callBack.onSuccess(ccGroupListInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (errorCode == 2006) {//全体分组获取一个空数据
                    CCGroupListInfo ccGroupListInfo = new CCGroupListInfo();
                    CCGroupInfo ccGroupInfo = new CCGroupInfo();
                    ccGroupInfo.setGroupName(1);
                    ccGroupListInfo.getGroups().add(ccGroupInfo);
                    ccGroupListInfo = arrangeUsersIntoGroups(ccGroupListInfo);
                    callBack.onSuccess(ccGroupListInfo);
                } else {
                    callBack.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 重置静音状态
     */
    private void resetMuteState() {
        // Clears the muted users and the group and mute flags.
        if (muteUserMap != null) {
            muteUserMap.clear();
            openRoomGroup = false;
            muteAllAudio = false;
            muteAllVideo = false;
        }
    }

    /**
     * 获取是否开启分组讨轮
     */
    public boolean getOpenRoomGroup() {
        return openRoomGroup;
    }

    /**
     * 获取是否全体禁言
     */
    public boolean getMuteAllAudio() {
        return muteAllAudio;
    }

    /**
     * 获取是否静像
     */
    public boolean getMuteAllVideo() {
        return muteAllVideo;
    }

    /**
     * 获取被禁言用户
     */
    public CCUser getMuteUserMap(String userId) {
        return muteUserMap != null && muteUserMap.size() > 0 ? muteUserMap.get(userId) : null;
    }


    /**
     * 获取分组信息
     * <p/>
     * (设置分组禁麦)
     */
    private void refreshGroups(final int groupAction) {
        if (groupAction == 0) {
            resetMuteState();
            if (interactListener != null) {
                interactListener.roomGroup(groupAction);
            }
        } else {
            new GroupListRequest(getRoomId(),
                    sessionToken, new CCRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleGroupList((CCGroupListInfo) response);
                }

                private void handleGroupList(CCGroupListInfo result) {
                    muteUserMap.clear();
                    int groupdType = result.getGroupdType();// 视频禁麦规则：1、语音，2、视频
                    List<CCGroupInfo> groups = result.getGroups();

                    String userId = getUserIdInPusher();
                    int inMyGroup = -1;
                    for (int i = 0; i < groups.size(); i++) {
                        CCGroupInfo ccGroupInfo = groups.get(i);
                        for (int j = 0; j < ccGroupInfo.getUserIds().size(); j++) { // 查找是否自己也在里面
                            if (ccGroupInfo.getUserIds().get(j).equals(userId)) {
                                inMyGroup = i;
                            }
                        }
                    }
                    if (inMyGroup != -1) {
                        inGroup = true;
                        if (groupdType == 2) {
                            isGroupTypeTwo = true;
                        } else {
                            isGroupTypeTwo = false;
                        }
                    } else {
                        inGroup = false;
                        isGroupTypeTwo = false;
                    }

                    for (int i = 0; i < groups.size(); i++) {
                        CCGroupInfo ccGroupInfo = groups.get(i);
                        for (int j = 0; j < ccGroupInfo.getUserIds().size(); j++) {
                            CCUser ccUser = new CCUser();
                            ccUser.setGroupName(ccGroupInfo.getGroupName() + "组");
                            if (inMyGroup != -1 && inMyGroup == i) { // 自己在一个组内
                                ccUser.setMuteVideo(false);
                                ccUser.setMuteAudio(false);
                            } else { // (自己在列表内且不包含在本组内) || 自己不在列表内
                                ccUser.setMuteAudio(true);
                                if (groupdType == 2) { // 视频禁麦规则：1、语音，2、视频
                                    ccUser.setMuteVideo(true);
                                } else {
                                    ccUser.setMuteVideo(false);
                                }
                            }
                            String key = ccGroupInfo.getUserIds().get(j);
                            muteUserMap.put(key, ccUser);
                        }
                    }
                    groupsLoaded = true;
                    if (interactListener != null) {
                        interactListener.roomGroup(groupAction);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * 合并分组成员和在线用户
     */
    private CCGroupListInfo arrangeUsersIntoGroups(CCGroupListInfo groupListInfo) {
        // Duplicate ids in the online list collapse to the later entry. totalUser counts users
        // whose role is neither 0 nor 4. Each group id found online is moved from the map into
        // that group, so a user sits in at most one group; ids not online are dropped, and online
        // users left over form the ungrouped list.
        ArrayList<CCUser> onlineUsers = getUserList();
        Map<String, CCUser> onlineUserMap = onlineUsers.stream().collect(Collectors.toMap(CCUser::getUserId, Function.identity(), (existing, replacement) -> pickLatestUser(existing, replacement)));
        int totalUser = 0;
        for (int i = 0; i < onlineUsers.size(); i++) {
            CCUser user = onlineUsers.get(i);
            if (user.getUserRole() != 0 && user.getUserRole() != 4) {
                totalUser = totalUser + 1;
            }
        }
        groupListInfo.setTotalUser(totalUser);
        for (int i = 0; i < groupListInfo.getGroups().size(); i++) {
            CCGroupInfo group = groupListInfo.getGroups().get(i);
            List<CCUser> users = new ArrayList<>();
            for (int j = 0; j < group.getUserIds().size(); j++) {
                String userId = group.getUserIds().get(j);
                CCUser onlineUser = onlineUserMap.get(userId);
                if (onlineUser != null) {
                    users.add(onlineUser);
                    onlineUserMap.remove(userId);
                }
            }
            group.setUserList(users);
        }
        Collection<CCUser> leftUsers = onlineUserMap.values();
        groupListInfo.setUserList(new ArrayList<>(leftUsers));
        return groupListInfo;
    }

    /**
     * 保存分组信息
     */
    public void saveGroupInfo(int groupType, final int groupAction, List<CCGroupInfo> groupInfos, final CCAtlasCallBack<String> callBack) {
        // Saving with action 0 ends grouping locally: groupsLoaded goes false, the mute map
        // empties and interactListener hears of it; any other action just marks groups as loaded
        // until the next refresh builds mute flags.
        new SaveGroupRequest(groupType, groupAction, getRoomId(), getUserIdInPusher(), sessionToken, interactBean.getLiveId(), groupInfos, new CCRequestCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSaveResult((JSONObject) response);
            }
            private void handleSaveResult(JSONObject result) {
                if (groupAction == 0) {
                    groupsLoaded = false;
                    muteUserMap.clear();
                    if (interactListener != null) {
                        interactListener.roomGroup(groupAction);
                    }
                } else {
                    groupsLoaded = true;
                }
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    // 上麦，针对老师身份
    public synchronized void upMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        // Asks the server to put the given user on the mic in this room.
        new UpMaiRequest(getRoomId(), userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    // 下麦，针对老师身份
    public synchronized void downMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        // Asks the server to take the given user off the mic in this room.
        new DownMaiRequest(getRoomId(), userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 通知业务层成功
     */
    private <T> void notifySuccess(CCAtlasCallBack<T> callBack, T data) {
        // Always posted to the main thread; a null callback is ignored there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    /**
     * 通知业务层失败
     */
    private <T> void notifyFailure(int errCode, String errMsg, CCAtlasCallBack<T> callBack) {
        // Same as notifySuccess for failures.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 用于在主线程中处理如UI操作等任务
     */
    private void runOnUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs on a later turn of the
        // looper.
        mainHandler.post(runnable);
    }

    /**
     * @return void
     * @Description: 获取房间内人数
     */
    @Deprecated
    public void getUserCount() {
        checkSdkInit();
        CCSocketManager.getInstance().getRoomCount();
    }

    /**
     * @return boolean
     * @Description: 操作视频
     */
    public boolean toggleVideo(boolean isOpen, String publisher) {
        // Presenter, or role 4 unless the room is audio-only.
        if (role == 0 || (role == 4 && getMediaMode() != 0)) {
            return CCSocketManager.getInstance().sockettoggleVideo(isOpen,
                    publisher);
        } else {
            return false;
        }
    }

    /**
     * @return boolean
     * @Description: 操作音频
     */
    public boolean toggleAudio(boolean isOpen, String publisher) {
        if (role == 0 || role == 4) {
            return CCSocketManager.getInstance().sockettoggleAudio(isOpen,
                    publisher);
        } else {
            return false;
        }
    }

    /**
     * @return boolean
     * @Description: 授权或取消用户的讲师身份
     */
    public boolean AuthTeacherToTalker(boolean isOpen, String userid) {
        // roleString is "talker" when the target is in the online list and "audience" otherwise;
        // false without an online list, an empty id or a teacher-side role.
        if (role == 0 || role == 4) {
            if (TextUtils.isEmpty(userid)) {
                return false;
            }
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        roleString = "talker";
                    }
                }
                return CCSocketManager.getInstance().SetupTeacher(isOpen, userid, roleString);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @param isAuth 是否有白板权限
     * @param userId 用户id
     *               设置学生白板权限
     */
    public boolean switchAuthUserDraw(boolean isAuth, String userId) {
        // Same role and talker/audience rule as AuthTeacherToTalker.
        if (role == 0 || role == 4) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userId)) {
                        roleString = "talker";
                    }
                }
                return CCSocketManager.getInstance().switchAuthDraw(isAuth, userId, roleString);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @return boolean
     * @Description: 针对单一用户单一操作
     */
    public boolean gagOne(boolean isOpen, String publisher) {
        // The socket gets the negation of isOpen; on success isOpen adds the id to auditorGagList
        // and false removes it, e.g. gagOne(true, "u1") sends false and records u1 as gagged.
        if (role == 0 || role == 4) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(publisher)) {
                        roleString = "talker";
                    }
                }
                boolean result = CCSocketManager.getInstance().gagOne(!isOpen,
                        publisher, roleString);
                if (result) {
                    if (isOpen) {
                        auditorGagList.add(publisher);
                    } else {
                        auditorGagList.remove(publisher);
                    }
                }
                return result;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as gagOne, also sending the negation of isOpen, but no list is kept.
     */
    public boolean tiggerOne(boolean isOpen, String publisher) {
        if (role == 0 || role == 4) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String roleString = "audience";
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(publisher)) {
                        roleString = "talker";
                    }
                }
                return CCSocketManager.getInstance().tiggerOne(!isOpen,
                        publisher, roleString);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void sendDocOperator(String msg) {
        try {
            CCSocketManager.getInstance().sendDocOperator(msg);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    public void sendDocPPTTrigger(String msg) {
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(msg);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    public void sendInsertMedia(String msg) {
        try {
            CCSocketManager.getInstance().sendInsertMedia(msg);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    /**
     * Sends the video operation only when interact data exists; any failure is logged.
     */
    public void sendVideoOperator(double videoWidth, double videoHeight, double sourceWith, double sourceHeight, int operation, String vid, String fid, String doc, int currpage, String videoPlayPath, String videoSettingsSeq, String videoPlayType, String duration) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().videoOperator(videoWidth, videoHeight, sourceWith, sourceHeight, operation, vid, fid, doc, currpage, videoPlayPath, videoSettingsSeq, videoPlayType, duration);
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

    }

    /**
     * 通用转播消息
     */
    public void sendPublishMessage(JSONObject object) {
        CCSocketManager.getInstance().sendPublishMessage(object);
    }

    /**
     * 上传音频设备
     */
    public void sendBluetoothStatus(String status) {
        // Stored as the user setting key "bluetooth" for this client.
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", status);
    }


    /**
     * 获取RoomContext
     */
    private synchronized void requestAllRoomData() {
        // Same freshness rule as RoomContextListener: applied only when either sequence is ahead,
        // after which both stored sequences take the new values.
        new RoomContextRequest(getRoomId(), new CCRequestCallback() {

            @Override
            public void onSuccess(Object response) {
                handleAllData((JSONObject) response);
            }

            public void handleAllData(JSONObject data) {
                try {
                    int dataUsersSeq = data.optInt("usersSeq");
                    int dataSettingSeq = data.optInt("settingSeq");
                    Logger.log(TAG, "requestAllRoomData onSuccess: data settingSeq:" + dataSettingSeq + ", loacal mSettingSeq:" + mSettingSeq + ",  data usersSeq:" + dataUsersSeq + ", loacal mUsersSeq:" + mUsersSeq);
                    if (!(dataUsersSeq > mUsersSeq || dataSettingSeq > mSettingSeq)) {
                        Logger.log(TAG, "requestAllRoomData onSuccess data not latest");
                        return;
                    }
                    mUsersSeq = dataUsersSeq;
                    mSettingSeq = dataSettingSeq;
                    String result = data.toString();
                    Logger.log(TAG, "requestAllRoomData onSuccess  result" + result);

                    handleRoomContext(result, true);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(TAG, e);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log(TAG, "requestAllRoomData onFailure  errorMsg:" + errorMsg);
            }
        });

    }

    private String buildChatUrl() {
        // The chat URL, a slash and the room id, then the user's session id with fixed platform 2
        // and terminal 1; null without interact data.
        if (interactBean == null) {
            return null;
        }
        return interactBean.getChatURL() + "/" + interactBean.getRoom().getRoomId() + "?sessionid=" + interactBean.getUserSessionId()
                + "&platform=2&terminal=1";
    }


    /**
     * which 0 means audio and anything else video. The bean, mediaListener and this client's
     * online entry are updated; the prompt flag is false only during a room-wide switch.
     */
    private void applyUserSetting(boolean result, int which) {
        try {
            if (which == 0) {
                interactBean.getUserSetting().setAllowAudio(result);
                if (mediaListener != null) {
                    mediaListener.onAudio(interactBean.getUserId(), result, !audioSwitching);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(result);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), result, !audioSwitching);
                }
            }

            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(interactBean.getUserId())) {
                        if (which == 0) {
                            user.getUserSetting().setAllowAudio(result);
                        } else {
                            user.getUserSetting().setAllowVideo(result);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    /**
     * 处理学生断开连接的动作
     * 1.断开连接的如果之前是语音，异步提交更新
     * 2.断开连接的如果之前是连麦，异步提交更新
     */
    private void handleUserDisconnect(CCUser user) {
        // Looks up this user in cachedUsers: a positive custom value is re-sent through
        // updateCustomStatus (the custom value as action, the user id as type). Lianmai status 3
        // is left alone; 1, 2 or 4 is re-sent through the API client, and cachedUsers is dropped
        // once that reply arrives.
        CCUser ccuser = null;
        ArrayList<CCUser> users = cachedUsers;
        if (users != null) {
            for (CCUser u : users) {
                if (u.getUserId().equals(user.getUserId())) {
                    ccuser = u;
                    if (ccuser.getCustom() > 0) {
                        updateCustomStatus(ccuser.getCustom(), user.getUserId(), new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Logger.log(TAG, "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                Logger.log(TAG, "updateSpeakStatusToDisconnect---->onFailure" + errMsg);
                            }
                        });
                    }
                    if (ccuser.getLianmaiStatus() == 3) {
                        continue;
                    }

                    if (ccuser.getLianmaiStatus() == 1 || ccuser.getLianmaiStatus() == 2 || ccuser.getLianmaiStatus() == 4) {
                        apiClient.updateLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), ccuser.getLianmaiStatus(), null, new EasyCallback() {
                            @Override
                            public void onFailure(EasyCall call, Throwable t) {

                            }

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                cachedUsers = null;
                            }
                        });

                    }
                }
            }

        }
    }

    /**
     * 通知第一个不在旧列表中的在线用户已加入房间
     */
    private void notifyUserJoined(ArrayList<CCUser> oldUsers) {
        // Membership uses CCUser.equals through contains, and only the first user not found in the
        // old list is reported.
        if (roomContext != null && roomContext.getOnLineUsers() != null && oldUsers != null && oldUsers.size() > 0) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (!oldUsers.contains(user)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus status = new CCUserRoomStatus();
                        status.setUserId(user.getUserId());
                        status.setUserName(user.getUserName());
                        userRoomStatusListener.OnJoinRoomUser(status);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 通知旧列表中第一个已不在线的用户已退出房间
     */
    private void notifyUserExited(ArrayList<CCUser> oldUsers) {
        // Membership here is by user id through containsUser; only the first missing user is
        // reported.
        if (roomContext != null && roomContext.getOnLineUsers() != null && oldUsers != null && oldUsers.size() > 0) {
            for (CCUser user : oldUsers) {
                if (!containsUser(roomContext.getOnLineUsers(), user)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus status = new CCUserRoomStatus();
                        status.setUserId(user.getUserId());
                        status.setUserName(user.getUserName());
                        userRoomStatusListener.OnExitRoomUser(status);
                    }
                    return;
                }
            }
        }
    }

    /**
     * For this client, the first change after enableAudio or disableAudio only clears the flag and
     * returns, so mediaListener is not told either; later changes switch local capture. Changes
     * about other users only go to the listener.
     */
    private void dealAudio(UserSettingResult result, boolean isShowPrompt) {
        try {
            if (interactBean.getUserId().equals(result.getUserId())) {
                if (audioDisabled) {
                    Logger.log(TAG, "dealAudio :isSelfAudio");
                    audioDisabled = false;
                    return;
                }
                if (liveManager != null) {
                    if (result.getUserSetting().isAllowAudio()) {
                        liveManager.setLocalAudioEnabled(true);
                    } else {
                        liveManager.setLocalAudioEnabled(false);
                    }
                }
            }
            if (mediaListener != null) {
                mediaListener.onAudio(result.getUserId(), result.getUserSetting().isAllowAudio(), isShowPrompt);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
    }

    /**
     * Same rule as dealAudio for video, using ignoreSelfVideo; unlike dealAudio it checks the bean
     * and user id for null first.
     */
    private void dealVideo(UserSettingResult result, boolean isShowPrompt) {
        if (interactBean != null && interactBean.getUserId() != null) {
            if (interactBean.getUserId().equals(result.getUserId())) {
                if (ignoreSelfVideo) {
                    Logger.log(TAG, "dealVideo :isSelfVideo");
                    ignoreSelfVideo = false;
                    return;
                }

                if (liveManager != null) {
                    if (result.getUserSetting().isAllowVideo()) {
                        liveManager.setLocalVideoEnabled(true);
                    } else {
                        liveManager.setLocalVideoEnabled(false);
                    }
                }
            }
        }

        if (mediaListener != null) {
            mediaListener.onVideo(result.getUserId(), result.getUserSetting().isAllowVideo(), isShowPrompt);
        }
    } // 当前用户在房间内的角色
    /**
     * 音频是否被禁言
     */
    private boolean audioGagged;


    /**
     * Re-offers streams with status 8 to the observer and hands the document to the tech room. The
     * draw and set-up-teacher listeners get the negation of flags that are true, e.g. allowDraw
     * true gives DoubleTeacherIsDraw(false); flags that are false send nothing.
     */
    private void notifyDoubleTeacherState() {
        for (SubscribeRemoteStream remoteStream : getSubscribeRemoteStreams()) {
            if (mClientObserver != null && remoteStream.getRemoteStream().getStatus() == 8) {
                mClientObserver.onStreamAllowSub(remoteStream);
            }
        }
        // 多师白板操作权
        if (interactBean != null && interactBean.getTechRoomId() != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
        }
        //是否有画笔权限
        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }
            if(isSetupTeacher){
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(!isSetupTeacher);
            }

        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacherEnabled);
        }
        if (doubleTeacherSpeakDownListener != null) {
            doubleTeacherSpeakDownListener.doubleTeacherSpeakDown();
        }
    }

    /**
     * Mirror of notifyDoubleTeacherState: status-8 streams are removed, the document goes back to
     * the room id, and flags that are true are passed as true.
     */
    private void notifyStreamsRemoved() {
        for (SubscribeRemoteStream remoteStream : getSubscribeRemoteStreams()) {
            if (mClientObserver != null && remoteStream.getRemoteStream().getStatus() == 8) {
                mClientObserver.onStreamRemoved(remoteStream);
            }
        }
        // 多师白板操作权
        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }
        //是否有画笔权限
        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(allowDraw);
            }
            if(isSetupTeacher){
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(isSetupTeacher);
            }
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacherEnabled);
        }
    }

    /**
     * 设置订阅流音频
     *
     * @param audio true 播放订阅资源 false 停止播放
     */
    public void setSubStreamAudio(boolean audio) {
        // Streams with render mode 0 are skipped both ways. When enabling, local audio is unmuted
        // unless this client's own setting forbids audio; disabling always mutes local audio.
        // Nothing happens without a room context.
        if (roomContext == null) {
            return;
        }
        if (audio) {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) { // 批量开启流的音频
                if (mAllRemoteStreams.get(i).getRenderMode() != 0) {
                    if (liveManager != null)
                        liveManager.setStreamAudio(mAllRemoteStreams.get(i), true);
                }
            }
            audioGagged = false;
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getUserId().equals(interactBean.getUserId()) && !ccUser.getUserSetting().isAllowAudio()) { // 音频被禁言
                    if (liveManager != null) {
                        liveManager.muteLocalAudio(true);  // 禁音
                        audioGagged = true;
                    }
                }
            }
            if (!audioGagged) {
                if (liveManager != null) {
                    liveManager.muteLocalAudio(false);
                }
            }
        } else {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) { // 批量关闭流的音频
                if (mAllRemoteStreams.get(i).getRenderMode() != 0) {
                    if (liveManager != null) {
                        liveManager.setStreamAudio(mAllRemoteStreams.get(i), false);
                    }
                }
            }
            if (liveManager != null) {
                liveManager.muteLocalAudio(true);  // 禁音
            }
        }
    }

    /**
     * 白板文档同步
     */
    public synchronized void DomSynEvent(final String userId, final String pageId, final int operate, final int syncIndex, final CCAtlasCallBack<String> callBack) {
        // Requires user id, page id and callback; the success text is fixed.
        ObjectHelper.requireNonNull(userId, "userId == null");
        ObjectHelper.requireNonNull(pageId, "streamId == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        new DomSyncRequest(userId, pageId, operate, syncIndex,
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleDomSyncResponse((JSONObject) result);
                    }

                    private void handleDomSyncResponse(JSONObject data) {
                        callBack.onSuccess("Dom同步成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }


    /**
     * 获取当前房间的聊天纪录
     *
     * @param callBack 数据请求结果回调
     */
    public void getChatHistory(final CCAtlasCallBack<ChatMsgHistory> callBack) {
        // Sends the token, room id and session id; the parsed history goes to the callback as it
        // came.
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        new ChatHistoryRequest(sessionToken, getRoomId(), roomId2,
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onHistoryLoaded((ChatMsgHistory) result);
                    }

                    private void onHistoryLoaded(ChatMsgHistory chatMsgHistory) {
                        callBack.onSuccess(chatMsgHistory);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Fails with 1004 before join; otherwise asks for an upload URL for an image of the given type
     * and size.
     */
    public void getUpLoadImageUrl(String imageType, long imageSize, CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new DocUploadRequest(sessionToken, getRoomId(), imageType, imageSize,
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        callBack.onSuccess((String) result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Fails with 1004 before join; otherwise asks for a picture upload token for this user and
     * room.
     */
    public void getPicUploadToken(final CCAtlasCallBack<PicToken> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new PicTokenRequest(interactBean.getUserId(), getRoomId(),
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onTokenLoaded((PicToken) result);
                    }

                    private void onTokenLoaded(PicToken token) {
                        callBack.onSuccess(token);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * The type is sent first and the action last to SpeakDeviceRequest; success passes null to the
     * callback. Fails with 1004 before join.
     */
    public void updateCustomStatus(int action, String type, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }

        new SpeakDeviceRequest(type,interactBean.getRoom().getRoomId(),action, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * @param isAuth   是否验证其他设备 true 踢掉其他设备 | false
     * @param back     join方法回调
     */
    @Deprecated
    public void join(String data, String userName, String intro, boolean isAuth, final CCAtlasCallBack<CCInteractBean> back) {
        // Puts mRoomId in front and calls the six-argument join; the parameter names here do not
        // match what they are passed as (session id, token, area code, layout flag).
        join(mRoomId, data, userName, intro, isAuth, back);
    }

    @Deprecated
    public synchronized void unpublish(CCAtlasCallBack<Void> callBack) {
        // The presenter stops a running live first; on success published is forced true so the
        // unpublish sends a stop report. Other roles, or a class not live, go straight to
        // unLocalPublish. A null callback skips the unpublish.
        if (role == 0) { // 主播
            if (isRoomLive()) { // 如果说当前直播房间处于开播状态
                stopLive(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callBack != null) {
                            published = true;
                            unLocalPublish(callBack);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (callBack != null) {
                            published = false;
                            callBack.onFailure(errorCode, msg);
                        }
                    }
                });
            } else {
                if (callBack != null) {
                    unLocalPublish(callBack);
                }
            }
        } else {
            if (callBack != null) {
                unLocalPublish(callBack);
            }
        }
    }

    @Deprecated
    public synchronized void unLocalPublish(CCAtlasCallBack<Void> callBack) {
        unPublish(callBack);
    }

    @Deprecated
    public boolean isAuditorGag(String userId) {
        return auditorGagList.contains(userId);
    }

    @Deprecated
    public void setSubscribeRemoteStreams() {
        // Replays every known remote stream to the barLey observer, and only in barLey mode.
        Logger.debug("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
        checkSdkInit();
        if (mAllRemoteStreams.size() > 0) {
            for (StreamViewState remoteStream : mAllRemoteStreams) {
                if (barLeyClass) {
                    if (barLeyClientObserver != null) {
                        barLeyClientObserver.onStreamAdded(remoteStream);
                    }
                }
            }
        }
    }

    @Deprecated
    public void releaseDocListener() {
        docSyncMessageListener = null;
        doubleTeacherDocListener = null;
    }

    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus userState) {
        this.userRoomStatusListener = userState;
    }

    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener roomBroadcastListener) {
        this.roomBroadcastListener = roomBroadcastListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener isDrawListener) {
        this.doubleTeacherIsDrawListener = isDrawListener;
    }

    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener listener) {
        this.doubleTeacherListener = listener;
    }

    public void setUpdateCustomStatus(CustomCallback customCallback) {
        this.customCallback = customCallback;
    }

    @Deprecated
    public void isBarLeyClass(boolean isBarLey) {
        this.barLeyClass = isBarLey;
    }

    @Deprecated
    public void setServiceDomain() {
        ClassApiClient.getInstance().switchServiceDomain();
    }

    @Deprecated
    public void changeDomainRelease() {
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        roomContext = null;
        interactBean = null;
        auditorGagList.clear();
        CCSocketManager.getInstance().release();
        CcImManager.getInstance().release();
    }



    @Deprecated
    public void createLocalStream(Context context, int camera, boolean isOpenVideo) throws StreamException {
        // The context and isOpenVideo arguments are ignored; the camera value is passed as the
        // stream source.
        createLocalStream(camera);
    }

    /**
     * 设置摄像头类型
     *
     * @param type false|true --> 索引切改变
     * @return 设置结果，未初始化时为 false
     */
    public boolean setCameraType(boolean type) {
        // false when no LiveManager exists.
        if (liveManager != null)
            return liveManager.setCameraType(type);
        else
            return false;
    }

    @Deprecated
    public void setMirror(SurfaceView surface, boolean mirror) throws StreamException {
        setLocalVideoMirror(mirror);
    }

    @Deprecated
    public void attachLocalCameraStram(SurfaceView previewSurface) throws StreamException {
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView previewSurface) throws StreamException {
        stopPreview();
    }

    @Deprecated
    public void closeLocalCameraStream() {
        clearState();
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> back) {
        switchCamera();
    }

    /**
     * @param callback 本地发布流回调
     */
    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> callback) {
        // For presenter or role 4 in a started live: reset the resolution, report the publish
        // start, set speak status 1 with the aid, and mark published at once without waiting for
        // the speak update. A failed status query is ignored and the callback is never called.
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean ccStartBean) {
                onLiveStatus(ccStartBean);
            }

            private void onLiveStatus(CCStartBean ccStartBean) {
                try {
                    if (ccStartBean.getStart() && (role == 0 || role == 4)) {
                        // 开播之前重置分辨率
                        setResolution(defaultResolution);
                        apiClient.reportPublishStart(interactBean.getRoom().getRoomId(),interactBean.getUserId(), String.valueOf(interactBean.getAid()),bitrate,frameRate,defaultAudioBitrate,System.currentTimeMillis(),null);
                        assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), 1 + "", interactBean.getAid() + "", new CCAtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onSpeakStatusUpdated(aVoid);
                            }

                            private void onSpeakStatusUpdated(Void aVoid) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            // A failed speak-status update is passed on to the caller's callback.
                            @Override
                            public void onFailure(int errorCode, String msg) {
                                if (callback != null) {
                                    callback.onFailure(errorCode, msg);
                                }
                            }
                        });
                        published = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @Deprecated
    public synchronized void publish(boolean isQuick, CCAtlasCallBack<Void> callback) {
        publish(callback);
    }

    @Deprecated
    public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> callBack) {
        // Resets the resolution, clears published and reports the stop with the aid; success is
        // posted to the main thread.
        setResolution(defaultResolution);
        published = false;
        apiClient.reportPublishStop(interactBean.getRoom().getRoomId(),interactBean.getUserId(), String.valueOf(interactBean.getAid()),bitrate,frameRate,System.currentTimeMillis(),null);
        notifySuccess(callBack, null);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> callback) {
        // Does nothing while the room is not live; the unpublish failure branch only logs.
        if (!isRoomLive()) return; // 如果当前不处于直播的状态下
        unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onUnpublished(aVoid);
            }

            private void onUnpublished(Void aVoid) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                Logger.debug("CCAtlasClient", "---->onSuccess: StreamExceptionUnpublish");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.debug("CCAtlasClient", "---->onFailure: StreamExceptionUnpublish");
            }
        });
    }

    @Deprecated
    public int getSpeakStatus() {
        // The value kept by onSpeakContext from role-4 users.
        return lianmaiState;
    }

    @Deprecated
    public void getRegion(StreamViewState stream, CCAtlasCallBack<String> callBack) {
        // Only checks the stream; nothing else is done.
        ObjectHelper.requireNonNull(stream, "stream == null");
    }


    @Deprecated
    public void pauseAudio(final StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        pauseAudio(stream);
    }

    @Deprecated
    public void playAudio(StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        playAudio(stream);
    }

    @Deprecated
    public void pauseVideo(StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        pauseVideo(stream);
    }

    @Deprecated
    public void playVideo(StreamViewState stream, final CCAtlasCallBack<Void> callBack) {
        playVideo(stream);
    }

    @Deprecated
    public void getConnectionSubStats(StreamViewState stream, final CCAtlasCallBack<ConnectionStatsWrapper> callBack) {
        if (subscriptionList.size() > 0) {
            for (int i = 0; i < subscriptionList.size(); i++) {
                subscriptionList.get(i).getStream().getDisplayName().equals(stream.getDisplayName());
            }
        }
    }


    @Deprecated
    public void setTalkerAudio(final int audio) {
        if (interactBean == null) {
            return;
        }
        // Sends the talker audio value for this client; both outcomes are ignored.
        apiClient.updateTalkerAudio(interactBean.getUserId(), interactBean.getRoom().getRoomId(), audio, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable t) {
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
            }
        });
    }

    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // Without a stored live id, the live info is queried first and recording starts with its
        // liveid; each call handle is kept in pendingCalls. Every failure reports 1004 on the main
        // thread.
        if (interactBean.getLiveId() == null) {
            apiClient.queryLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {

                // Any exception from parsing this reply is printed and reported as 1004.
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall pendingCall = apiClient.startRecord(obj.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String ret = response.string();

                                try {
                                    ParseUtil.getJsonObj(ret);
                                    notifySuccess(callback, null);

                                } catch (Exception e) {
                                    notifyFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable e) {
                                notifyFailure(1004, e.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(pendingCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyFailure(1004, e.getMessage(), callback);
                    } catch (ApiException e) {
                        e.printStackTrace();
                        notifyFailure(1004, e.getMessage(), callback);
                    }

                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
        } else {
            EasyCall pendingCall = apiClient.startRecord(interactBean.getLiveId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String ret = response.string();
                    try {
                        ParseUtil.getJsonObj(ret);
                        notifySuccess(callback, null);
                    } catch (Exception e) {
                        notifyFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
            pendingCalls.add(pendingCall);
        }
    }

    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        // Same flow as recordStart; the end reply body is read but not parsed, so any reply counts
        // as success.
        if (interactBean.getLiveId() == null) {
            apiClient.queryLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall pendingCall = apiClient.endRecord(obj.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                response.string();
                                notifySuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable e) {
                                notifyFailure(1004, e.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(pendingCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyFailure(1004, e.getMessage(), callback);
                    } catch (ApiException e) {
                        e.printStackTrace();
                        notifyFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });

        } else {
            EasyCall pendingCall = apiClient.endRecord(interactBean.getLiveId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    response.string();
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
            pendingCalls.add(pendingCall);
        }
    }

    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        // Same flow as recordStart, parsing the pause reply before reporting success.
        if (interactBean.getLiveId() == null) {
            apiClient.queryLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall pendingCall = apiClient.pauseRecord(obj.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String ret = response.string();
                                try {
                                    ParseUtil.getJsonObj(ret);
                                    notifySuccess(callback, null);
                                } catch (Exception e) {
                                    notifyFailure(1004, e.getMessage(), callback);
                                }

                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable e) {
                                notifyFailure(1004, e.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(pendingCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyFailure(1004, e.getMessage(), callback);
                    } catch (ApiException e) {
                        e.printStackTrace();
                        notifyFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
        } else {
            EasyCall pendingCall = apiClient.pauseRecord(interactBean.getLiveId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String ret = response.string();
                    try {
                        ParseUtil.getJsonObj(ret);
                        notifySuccess(callback, null);
                    } catch (Exception e) {
                        notifyFailure(1004, e.getMessage(), callback);
                    }

                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }
            });
            pendingCalls.add(pendingCall);
        }
    }

    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // Always uses the stored live id; there is no lookup when it is missing.
        EasyCall pendingCall = apiClient.resumeRecord(interactBean.getLiveId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String ret = response.string();
                try {
                    ParseUtil.getJsonObj(ret);
                    notifySuccess(callback, null);
                } catch (Exception e) {
                    notifyFailure(1004, e.getMessage(), callback);
                }

            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                notifyFailure(1004, e.getMessage(), callback);
            }
        });
        pendingCalls.add(pendingCall);
    }

    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        // Same result as getUserList.
        if (roomContext == null) {
            return null;
        }
        return roomContext.getOnLineUsers();
    }

    @Deprecated
    public String getVideoZoom() {
        // Without interact data this returns sessionToken. Otherwise the zoomed stream id maps to
        // the first online user with that stream id; null when the id is empty, there is no list
        // or nobody matches.
        checkSdkInit();
        if (interactBean == null) return sessionToken;
        String srcStreamId = interactBean.getVideZoom();
        String targetUserId = null;
        if (roomContext != null && roomContext.getOnLineUsers() != null && !Objects.equals(srcStreamId, "")) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getStreamId().equals(srcStreamId)) {
                    targetUserId = user.getUserId();
                    break;
                }
            }
            return targetUserId;
        }
        return null;
    }

    @Deprecated
    public void getPlayerVideoUrl(String rtmpUrl, final CCAtlasCallBack<String> callback){
        // The play URL is data.app_playurl, or null when the field is missing or null; parse
        // errors report 1004.
        apiClient.getPlayUrl(sessionToken, rtmpUrl, new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String ret = response.string();
                try {
                    JSONObject obj = ParseUtil.getJsonObj(ret);
                    JSONObject data = obj.getJSONObject("data");
                    String playUrl;
                    if (!data.isNull("app_playurl")) {
                        playUrl = data.getString("app_playurl");
                    } else {
                        playUrl = null;
                    }
                    notifySuccess(callback, playUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(1004, e.getMessage(), callback);
                } catch (ApiException e) {
                    e.printStackTrace();
                    notifyFailure(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                Logger.log("CCAtlasClient", "onFailure: " + e.getMessage());
                notifyFailure(1004, e.getMessage(), callback);
            }
        });
    }

    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {
        // Platform 1 returns "otherLive" at once. Otherwise pendingStreams is drained, each one
        // reported removed; after 100 ms on a Timer thread a new token is requested, and on
        // success the stream lists and room context are cleared before the callback.
        if (platform == 1) {
            notifySuccess(callback, "otherLive");
            return;
        }

        if (mAllRemoteStreams != null) {
            // Decrementing after each removal keeps the index at 0, so the loop removes every
            // element in order.
            for (int i = 0; i < pendingStreams.size(); i++) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(pendingStreams.get(i));
                }
                pendingStreams.remove(i);
                i--;
            }
        }
        Timer mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (interactBean != null) {
                    createToken(interactBean.getAreaCode(), role, "1", new CCAtlasCallBack<String>() {

                        @Override
                        public void onSuccess(String reJoinRoom) {
                            clearState();
                            mNotifyRemoteStreams.clear();
                            localStreams.clear();
                            removedStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            pendingStreams.clear();
                            roomContext = null;
                            notifySuccess(callback, reJoinRoom);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            notifyFailure(1004, errorMsg, callback);
                        }
                    });
                }
            }
        };
        mTimer.schedule(mTimerTask, 100);
    }

    @Deprecated
    private void createToken(String area, int reJoinRoom, String type, final CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(area, "region == null");
        EasyCall pendingCall =
                apiClient.requestToken(interactBean.getRoom().getRoomId(), sessionToken, area, reJoinRoom, type, new EasyCallback() {

                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String ret = response.string();
                        try {
                            JSONObject jsonObj = new JSONObject(ret);
                            if (!jsonObj.getString("result").equals("OK")) {
                                notifyFailure(1004, "重新获取token失败", callback);
                            } else {
                                notifySuccess(callback, ret);
                            }
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable e) {
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + e.getMessage());
                        notifyFailure(1004, e.getMessage(), callback);
                    }
                });
        pendingCalls.add(pendingCall);
    }

    @Deprecated
    public SurfaceView setSubRender(SurfaceView surfaceview, StreamViewState streamView) {
        // Uses the stored context and render mode 2; the passed view is ignored.
        return setSubRender(context, streamView, 2);
    }

    /**
     * The local sessionToken shadows the field and holds the live id; the reply's result must be
     * "OK", otherwise its msg is reported with 1004.
     */
    public void mediaSwitchAudioUserid(boolean hasAudio, String priveStreamID, int flag, final CCAtlasCallBack<String> callback) {
        String audio = hasAudio ? "true" : "false";
        String userId = priveStreamID;
        String role = ParseUtil.parseRole(flag);
        String roomId = getRoomId();
        String sessionToken = interactBean.getLiveId();
        String mho = interactBean.getUserRole();
        apiClient.switchAudio(audio, true, userId, role, roomId, sessionToken, mho, new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String ret = response.string();
                try {
                    JSONObject obj = new JSONObject(ret);
                    String result = obj.optString("result");
                    String msg = obj.optString("msg");
                    if ("OK".equals(result)) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1004, msg);
                    }
                } catch (JSONException e) {
                    callback.onFailure(1004, "返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                if (callback != null) {
                    callback.onFailure(1004, e.getMessage());
                }
            }
        });
    }

    @Deprecated
    public void createLocalStream(int streamSource) {
        try {
            if (interactBean == null) {

                return;
            }
            // For talker and inspector, source 0 turns local video off and broadcasts it, and
            // audio off is applied when room audio is disabled; errors are printed.
            if (role == 1 || role == 3) {
                if (streamSource == 0) {
                    if (liveManager != null) {
                        liveManager.setLocalVideoEnabled(false);
                    }
                    applyUserSetting(false, 1);

                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());

                }
                if (!interactBean.isAllAllowAudio()) { //判断麦克风
                    if (liveManager != null) {
                        liveManager.setLocalAudioEnabled(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        // The platform number chosen at join, or 4 before any join.
        return platform;
    }


    @Deprecated
    public void changeServerDomain(final String roomId, final String region, final String streamId, final CCAtlasCallBack<Void> callback) {
        // A cached domain wins. Otherwise the default host is set and the room domain looked up by
        // the streamId argument (login passes the user id). With a region, the first dispatch
        // entry of that area code picks its own domain (abroad 1) or the default host; without a
        // region, abroad 1 selects the abroad host. Every outcome, errors included, reports
        // success.
        if (ClassApiClient.getInstance().getCachedDomain() != null) {
            ClassApiClient.getInstance().setBaseUrl(ClassApiClient.getInstance().getCachedDomain());
            notifySuccess(callback, null);
        } else {
            //未改变域名之前使用默认域名
            ClassApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
            apiClient.getRoomDomain(streamId, new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        RoomDomain domainBean = ParseUtil.parseRoomDomain(response.string());

                        int abroad;
                        abroad = ParseUtil.getJsonObj(response.string()).isNull("abroad")
                                ? 0 : ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        if (region != null) {
                            if (domainBean.getDispatchBean().size() != 0) {
                                String url;
                                for (int i = 0; i < domainBean.getDispatchBean().size(); i++) {
                                    String areaCode = ((CCDispatchBean) domainBean.getDispatchBean().get(i)).getAreaCode();
                                    url = "https://"
                                            + ((CCDispatchBean) domainBean.getDispatchBean().get(i)).getDomain()
                                            + "/";
                                    if (((CCDispatchBean) domainBean.getDispatchBean().get(i)).getAbroad() == 1) {
                                        if (areaCode.equals(region)) {
                                            ClassApiClient.getInstance().setBaseUrl(url);
                                            ServerUrls.BASE_URL = url;
                                            break;
                                        }
                                    } else {
                                        if (((CCDispatchBean) domainBean.getDispatchBean().get(i)).getAbroad() == 0)
                                            if (areaCode.equals(region)) {
                                                ClassApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
                                                ServerUrls.BASE_URL = "https://api.classroom.example";
                                                break;
                                            }
                                    }
                                }
                                notifySuccess(callback, null);
                            } else {
                                notifySuccess(callback, null);
                            }
                        } else {
                            if (abroad == 1) {
                                ClassApiClient.getInstance().setBaseUrl("https://api-abroad.classroom.example/");
                                ServerUrls.BASE_URL = "https://api-abroad.classroom.example";
                                notifySuccess(callback, null);
                            } else {
                                notifySuccess(callback, null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        notifySuccess(callback, null);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    notifySuccess(callback, null);
                }
            });
        }
    }

    @Deprecated
    public void enableVideoNotUpdate(boolean enable) {
        if (liveManager != null) {
            liveManager.setLocalVideoEnabled(false);
        }
        ignoreSelfVideo = true;
        if (enable) {
            applyUserSetting(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableAudioNotUpdate(boolean enable) {
        if (liveManager != null) {
            liveManager.setLocalAudioEnabled(false);
        }
        audioDisabled = true;
        if (enable) {
            applyUserSetting(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    /**
     * Turns local capture on without touching settings or the socket.
     */
    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.setLocalVideoEnabled(true);
        }
    }

    /**
     * Turns local capture off without touching settings or the socket.
     */
    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.setLocalVideoEnabled(false);
        }
    }

    @Deprecated
    public void switchSpeak() {
        // Only while live with assistant switch 1. If this client is the presenter on the mic
        // (status 3), it stops its own speaking and then cancels publishing for role-4 users; a
        // role-4 client on the mic revokes its own speaking and then cancels presenters. Otherwise
        // handleOnlineUser takes the floor.
        if(this.isRoomLive() && this.getInteractBean().getAssistantSwitch() == 1){
            for (final CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())
                ) {
                    if (user.getUserRole() == 0){
                        if(user.getLianmaiStatus() == 3){
                            //停止发布
                            stopUserSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    grantSpeak(result);
                                }

                                public void grantSpeak(Void result){
                                    for(CCUser roomUser : roomContext.getOnLineUsers()){
                                        if(!roomUser.getUserId().equals(user.getUserId())
                                                && roomUser.getUserRole() == 4){
                                                cancelUserPublish(roomUser.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {

                                }
                            });
                        }else{
                            handleOnlineUser(user);
                        }
                    }else if(user.getUserRole() == 4){
                        if(user.getLianmaiStatus() == 3){
                            revokeUserSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    grantSpeak(result);
                                }

                                public void grantSpeak(Void result){
                                    for(CCUser roomUser : roomContext.getOnLineUsers()){
                                        if(!roomUser.getUserId().equals(user.getUserId())
                                                && roomUser.getUserRole() == 0){
                                               cancelUserPublish(roomUser.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {

                                }
                            });
                        }else{
                            handleOnlineUser(user);
                        }

                    }
                }
            }
        }
    }

    // 让其他在线用户下麦（角色 0 与角色 4），成功后切换自己的发言状态
    @Deprecated
    private void handleOnlineUser(CCUser user) {
        // For every other presenter (stopUserSpeak) or role-4 user (revokeUserSpeak), once that
        // succeeds this client reports speak-on and sets speak status 1, sending the aid on
        // platform 1 after resetting the resolution and getZegoStreamId() on platform 2, or
        // publishes on other platforms. With several such users this runs once per user.
        for (CCUser onLineUser : roomContext.getOnLineUsers()) {
            if (!onLineUser.getUserId().equals(user.getUserId())) {
                if (onLineUser.getUserRole() == 0) {
                    stopUserSpeak(onLineUser.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void ccAtlasResult) {
                            if (platform == 1) {
                                setResolution(defaultResolution);
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        String.valueOf(interactBean.getAid()),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else if (platform == 2) {
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        interactBean.getZegoStreamId(),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void ccAtlasResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String errMsg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {

                        }
                    });
                } else if (onLineUser.getUserRole() == 4) {
                    revokeUserSpeak(onLineUser.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void ccAtlasResult) {
                            if (platform == 1) {
                                setResolution(defaultResolution);
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        String.valueOf(interactBean.getAid()),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else if (platform == 2) {
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        defaultAudioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        interactBean.getZegoStreamId(),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void ccAtlasResult) {
                                                if (switchSpeakListener != null){
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String errMsg) {

                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void ccAtlasResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String errMsg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {

                        }
                    });
                }
            }
        }
    }

    @Deprecated
    private void stopUserSpeak(final String userId, final CCAtlasCallBack<Void> cC) {
        // A null userId means this client. Everything after the server reply runs only when a
        // callback is given: on platforms 1 and 2 the speak-off report and OnSwitchSpeakOff happen
        // only when the id contains this client's id; other platforms unpublish locally.
        apiClient.stopSpeak(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (cC != null) {
                            notifySuccess(cC, null);
                            if (platform == 1) {
                                if (userId != null && userId.contains(interactBean.getUserId())) {
                                    setResolution(defaultResolution);
                                    apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            String.valueOf(interactBean.getAid()),
                                            bitrate,
                                            frameRate,
                                            System.currentTimeMillis(),
                                            null);
                                    if (switchSpeakListener != null){
                                        switchSpeakListener.OnSwitchSpeakOff();
                                    }
                                }
                            } else if (platform == 2) {
                                if (userId != null && userId.contains(interactBean.getUserId())) {
                                    apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            interactBean.getZegoStreamId(),
                                            bitrate,
                                            frameRate,
                                            System.currentTimeMillis(),
                                            null);
                                    if (switchSpeakListener != null){
                                        switchSpeakListener.OnSwitchSpeakOff();
                                    }
                                }
                            } else {
                                unLocalPublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) notifyFailure(1004, error.getMessage(), cC);
                    }
                });
    }

    @Deprecated
    private void revokeUserSpeak(final String userId, final CCAtlasCallBack<Void> cC) {
        // 取消某个人说话
        apiClient.revokeSpeak(userId == null ? interactBean.getUserId() : userId,
                interactBean.getRoom().getRoomId(),new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (cC != null) {
                            notifySuccess(cC, null);
                            if (platform == 1) {
                                setResolution(defaultResolution);
                                apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        System.currentTimeMillis(),
                                        null);
                                if (switchSpeakListener != null){
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else if (platform == 2) {
                                apiClient.reportSpeakOff(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        System.currentTimeMillis(),
                                        null);
                                if (switchSpeakListener != null){
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else {
                                unLocalPublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) notifyFailure(1004, error.getMessage(), cC);
                    }
                });
    }

    /**
     * 助教更新发言状态
     */
    public void assistantUpdateSpeakStatus(String userId, String roomId, String status, String streamId, final CCAtlasCallBack<Void> cC) {
        // Failures are reported to the callback with code 1004.
        apiClient.updateSpeakStatus(userId, roomId, status, streamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (cC != null) {
                    cC.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                if (cC != null) {
                    cC.onFailure(1004, error.getMessage());
                }
            }
        });
    }

    @Deprecated
    private void cancelUserPublish(String userId, final CCAtlasCallBack<Void> cC) {
        // 取消某个人说话
        apiClient.cancelPublish(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (cC != null) notifySuccess(cC, null);
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) notifyFailure(1004, error.getMessage(), cC);
                    }
                });
    }

    @Deprecated
    public void dealUserSync(long time) {
        // Publishes a list_sync notice on the room's MQTT topic; nothing is published without
        // interact data.
        JSONObject notice = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            notice.put("time", System.currentTimeMillis());
            notice.put("type", "list_sync");
            data.put("userid", getInteractBean().getUserId());
            data.put("timestamp", time);
            notice.put("data", data);
            if (interactBean != null) {
                MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), notice.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void dealDocSync(String curPage, String pageData, long time) {
        // Publishes a doc_sync notice with the page data on the room's MQTT topic.
        JSONObject notice = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            notice.put("time", System.currentTimeMillis());
            notice.put("type", "doc_sync");
            JSONObject json = data;
            json.put("userid", curPage);
            json.put("timestamp", time);
            json.put("pageData", pageData);
            notice.put("data", json);
            MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), notice.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long timestamp) {
        // Hours, minutes and seconds in the default time zone, used only for log lines.
        SimpleDateFormat dates = new SimpleDateFormat("HH:mm:ss");
        return dates.format(new Date(timestamp));
    }

    @Deprecated
    public void setRegion(String userid, final CCAtlasCallBack<Void> cC) {
        // The first subscribable stream of the user is sent with the role; failures report 1001.
        // When no stream matches, the callback is never called.
        for (final SubscribeRemoteStream remoteStreamBean : mSubableRemoteStreams) {
            if (remoteStreamBean.getRemoteStream().getUserId().equals(userid)) {
                EasyCall call = apiClient.setRegion(interactBean.getRoom().getRoomId(),
                        sessionToken,
                        remoteStreamBean.getRemoteStream().getUserId(),
                        role,
                        new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                notifySuccess(cC, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                notifyFailure(1001, error.getMessage(), cC);
                            }
                        });
                pendingCalls.add(call);
                return;
            }
        }
    }

    @Deprecated
    private void clearState() { }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {}

    @Deprecated
    public void muteLocalStream() { }

    @Deprecated
    public void unMuteLocalStream() { }

    @Deprecated
    public void setPlayViewModeFit(boolean fitMode) { }

    @Deprecated
    public void setTimeOut(int CONNECT_TIMEOUT, int READ_TIMEOUT, int WRITE_TIMEOUT) { }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener listener) { }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener listener) { }

    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener listener) { }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener listener) { }

    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener listener) { }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener listener) { }

    @Deprecated
    private void sendRoomInfo() {
        new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(),
                videoResolution,
                interactBean.getPresenterBitrate() + "",
                SysUtils.getSystemInfo(),
                interactBean.getChatURL(),
                true,
                SysUtils.checkAudioPermission(context),
                SysUtils.getVerName(context),
                interactBean.getUserRole()
        );
    }

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) { }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) { }

    @Deprecated
    public void getRoomReward(String rewardUserId, String rewardName, final CCAtlasCallBack<String> cC) {
        // The reply only has to parse as JSON; the raw text is passed to the callback.
        apiClient.getRoomReward(rewardUserId, rewardName, new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String responseInfo = response.string();
                        try {
                            JSONObject json = new JSONObject(responseInfo);
                            cC.onSuccess(responseInfo);
                        } catch (JSONException e) {
                            cC.onFailure(1004, "返回数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (cC != null) cC.onFailure(1004, error.getMessage());
                    }
                });
    }

    @Deprecated
    public void reportLogInfo(String type, String info, ResponseCallback<String> callback) { }

    @Deprecated
    public void releaseAll() {
        // Leave already disconnects the sockets; the second disconnectSocket repeats the clearing
        // and releases.
        leave(null);
        disconnectSocket();
    }

    /**
     * Merge rule for duplicate user ids in arrangeUsersIntoGroups: the later entry wins.
     */
    private static CCUser pickLatestUser(CCUser oldUser, CCUser newUser) {
        return newUser;
    }

    // 按 msgid 去重：已收到过的消息被过滤，全部重复时返回 null
    private static synchronized Object filterNewMessages(Object args) {
        Object result = null;
        if (args instanceof JSONObject) {
            JSONObject info = ((JSONObject) args).optJSONObject("value");
            if (info.has("msgid")) {
                String msgid = info.optString("msgid");
                if (!pendingNamedUsers.contains(msgid)) {
                    pendingNamedUsers.add(msgid);
                    result = args;
                }
            } else {
                result = args;
            }
        } else if (args instanceof JSONArray) {
            JSONArray jsonArray = new JSONArray();
            JSONArray array = (JSONArray) args;
            for (int i = 0; i < array.length(); i++) {
                JSONObject notice = array.optJSONObject(i);
                JSONObject info = notice.optJSONObject("value");
                if (info.has("msgid")) {
                    String msgid = info.optString("msgid");
                    if (!pendingNamedUsers.contains(msgid)) {
                        pendingNamedUsers.add(msgid);
                        jsonArray.put(notice);
                    }
                } else {
                    jsonArray.put(notice);
                }
            }
            if (jsonArray.length() != 0) result = jsonArray;
        }
        return result;
    }

    @Deprecated
    public int getRecorderStatus() {
        // Always 0.
        return 0;
    }
}
