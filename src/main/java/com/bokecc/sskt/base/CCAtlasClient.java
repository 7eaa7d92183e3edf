package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.engine.callback.CoursewareCallback;
import com.bokecc.engine.draw.BleDrawListener;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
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
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqttListener;
import com.bokecc.sskt.base.mqtt.token.CoursewareIMListener;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.LiveSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one client's room state: role, media settings, stream lists and room event listeners. The
 * class is final, so it cannot be subclassed. Static fields are shared by every instance, while
 * instance fields belong to one client.
 */
public final class CCAtlasClient {



	/**
	 * Role codes run from 0 to 4: PRESENTER 0, TALKER 1, AUDITOR 2, INSPECTOR 3 and ASSISTANT 4.
	 * Each value must stay distinct, because a role is held as a plain int.
	 */
	public static final int ASSISTANT = 4;

	/**
	 * Bitrate levels rise with resolution: 200 for 240, 300 for 480, 750 for 720 and 2000 for
	 * 1080.
	 */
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
	 * Platform codes run from 1 to 3 and none is 0, so an int left at its default matches no
	 * platform.
	 */
	public static final int PLATFORM_NETWORK = 1;

	public static final int PLATFORM_ATLAS = 2;

	public static final int PLATFORM_PUSHER = 3;

	/**
	 * Declared out of numeric order. The values are CLOSE 0, OPEN 1 and MODIFY 2.
	 */
	public static final int ROTATE_STATUS_CLOSE = 0;
	public static final int ROTATE_STATUS_MODIFY = 2;
	public static final int ROTATE_STATUS_OPEN = 1;

	/**
	 * Each value is the pixel height in its name, for example 720 for Resolution_720P.
	 */
	public static final int Resolution_1080P = 1080;
	public static final int Resolution_240P = 240;
	public static final int Resolution_480P = 480;
	public static final int Resolution_720P = 720;

	public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
	public static final String SHARE_SCREEN_STREAM_NAME = "\u5171\u4eab\u684c\u9762";

	/**
	 * Template values are distinct powers of two (1, 2, 4, 16), so no two of them share a bit.
	 */
	public static final int TEMPLATE_DOUBLE_TEACHER = 16;
	public static final int TEMPLATE_SINGLE = 2;
	public static final int TEMPLATE_SPEAK = 1;
	public static final int TEMPLATE_TILE = 4;

	public static final int UPDATE_FORCE_FLAG = 1;
	public static final int UPDATE_GENERAL_FLAG = 2;

	/**
	 * PC is 0, the default of an int, so an int that has never been set reads as PC.
	 */
	public static final int PC = 0x00;
	public static final int MOBILE = 0x01;
	/**
	 * static and non-final, so a change made through any instance applies to every instance in the
	 * process.
	 */
	private static int frameRate = 50;
	private static final int MAX_STREAM_SLOTS = 4;

	private static final int STATE_ONE = 1;

	private static final int STATE_TWO = 2;

	private static final int MAX_RECONNECT_ATTEMPTS = 6;
	private static final int STATE_SEVEN = 7;
	private static final int STATE_EIGHT = 8;
	/**
	 * static, so one list is shared by every instance in the process rather than kept per room.
	 */
	private static ArrayList<String> globalIdList = new ArrayList<String>();
	private static ArrayList<String> globalNameList = new ArrayList<String>();


	private static final String TAG = "CCAtlasClient";
	/**
	 * Keys are plain Objects, so lookups depend on the keys' own equals and hashCode.
	 */
	private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();
	private final HashMap<Object, CCAtlasCallBack> callbackMap = new HashMap<Object, CCAtlasCallBack>();
	/**
	 * A final field with no initializer must be assigned exactly once in every constructor, or the
	 * class will not compile. The same holds for the other final fields declared below.
	 */
	private final long readTimeout;
	private final long connectTimeout;
	private final long writeTimeout;
	private final int modeNone;
	private final int heartbeatInterval;
	private final int modeScreen;
	private final int retryInterval;
	private final List<EasyCall> pendingCalls = new ArrayList<EasyCall>();
	private String mRoomId;
	private String userId;
	private String userName;
	private String sessionToken;
	private CCAtlasCallBack<CCInteractBean> interactCallback;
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
	private OnInterWramMediaListener interWarmMediaListener;
	private OnTalkerAudioStatusListener talkerAudioStatusListener;
	private OnSwitchSpeak switchSpeakListener;
	private CCInteractListener interactListener;
	private CCInteractBean interactBean;
	private OnRtmpSyncListener rtmpSyncListener;
	private OnUserHand userHandListener;

	private OnPublishMessageListener publishMessageListener;
	private OnRoomBroadcastListener roomBroadcastListener;
	private OnPPTTriggerListener pptTriggerListener2;

	private OnUserRoomStatus userRoomStatusListener;
	private OnDomSyncListener domSyncListener;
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
	private OnDoubleTeacherSpeakDown doubleTeacherSpeakDown;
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
	private boolean inGroup;
	private boolean isGroupTypeTwo;
	private boolean isAssistantOnline;
	private boolean groupsLoaded;
	private boolean socketConnected;
	private boolean domSyncEnabled;
	private boolean muteUsersEnabled;
	/**
	 * Starts at 4, the value of TEMPLATE_TILE.
	 */
	private int roomTemplate = 4;
	private HashMap streamInfoMap = new HashMap<>();
	private HashMap userInfoMap = new HashMap<>();
	/**
	 * CopyOnWriteArrayList copies its array on every write, so iterating here sees a fixed
	 * snapshot and never throws ConcurrentModificationException while another thread adds or
	 * removes streams. Writes cost a full copy, so this suits lists that are read far more often
	 * than changed.
	 */
	private CopyOnWriteArrayList<StreamViewState> localStreams = new CopyOnWriteArrayList<StreamViewState>();
	/**
	 * This list is public, so code outside this class can add or remove entries without going
	 * through this class.
	 */
	public CopyOnWriteArrayList<StreamViewState> mAllRemoteStreams = new CopyOnWriteArrayList<StreamViewState>();
	private CopyOnWriteArrayList<StreamViewState> removedStreams = new CopyOnWriteArrayList<StreamViewState>();
	public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
	public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
	private CopyOnWriteArrayList<StreamViewState> pendingStreams = new CopyOnWriteArrayList<StreamViewState>();
	/**
	 * Has package access and no initializer, so it stays null until assigned.
	 */
	ArrayList<CCUser> cachedUsers;
	/**
	 * volatile makes each single read or write visible across threads, but a read followed by a
	 * write is not atomic as a pair.
	 */
	private volatile boolean userListDirty;
	private volatile ArrayList<CCUser> pendingUsers;
	private volatile ArrayList<CCUser> updatedUsers;
	private int userCount;
	/**
	 * ConcurrentHashMap rejects null keys and null values with a NullPointerException, so a stream
	 * id must be non-null before it goes in here. This field is public, so other classes can
	 * change the map directly.
	 */
	public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<String, SubscribeRemoteStream>();
	/**
	 * Same rule as subRemoteStreams: a null key or a null value throws.
	 */
	private ConcurrentHashMap<String, String> sharedKeyValues = new ConcurrentHashMap<String, String>();
	private Map<String, CCUser> muteUserMap;
	private boolean barLeyClass = false;
	private boolean doubleTeacherEnabled = false;
	private boolean audioDisabled = false;
	private boolean ignoreSelfVideo = false;
	private boolean audioSwitching = false;
	/**
	 * Held as a "width x height" string, here 640 by 480.
	 */
	private String videoResolution = "640x480";
	/**
	 * Starts at 240, the value of Resolution_240P.
	 */
	private int defaultResolution = 240;
	/**
	 * Starts at 250, which lies between Bitrate_Level240 (200) and Bitrate_Level480 (300) and
	 * equals neither.
	 */
	private int bitrate = 250;
	private int defaultAudioBitrate = 240;
	/**
	 * Has no initializer, so it reads 0, the value of PRESENTER, until assigned.
	 */
	private int role;
	/**
	 * Starts at 0, the value of LIANMAI_STATUS_IDLE, until something assigns it. volatile covers
	 * visibility only, so a check followed by a change can interleave with another thread.
	 */
	private volatile int lianmaiState;
	private volatile int streamState;
	private boolean published = false;
	private ArrayList<String> streamIdList = new ArrayList<String>();
	private boolean isSetupTeacher = false;
	private String cameraAngle = "0";
	private ArrayList<String> userIdList = new ArrayList<String>();
	private String mAreaCode;
	private ArrayList<CCCityInteractBean> mCityList;
	private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionList = new CopyOnWriteArrayList<CCSubScriptionBean>();
	private boolean isClosing = false;
	private CCOnCoursewareListener coursewareListener;
	private BleDrawListener audioEngine;
	private CustomCallback customCallback;
	@Deprecated
	private boolean isLegacyMode = false;

	private boolean initialized = false;

	private Context context;

	private Handler mainHandler;

	private ClientDelegate clientDelegate;

	public OnNotifyStreamListener mClientObserver;

	private volatile RoomContext roomContext;

	private ChatSocketListener chatSocketListener;

	private LiveSocketListener liveSocketListener;

	private ClassSocketListener classSocketListener;
	private MediaSocketListener mediaSocketListener;
	private ConnectionListener connectionListener;
	private CCPPTTriggerListener pptTriggerListener;
	private SwitchOperateListener roomListener;
	private DomSocketListener domSocketListener;
	private LiveManager liveManager;
	private LiveEngineListener liveManagerListener;
	private MqttListener mqListener;
	private CoursewareIMListener coursewareSocketListener;
	private CoursewareCallback callback;
}
