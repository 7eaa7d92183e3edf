package com.bokecc.sskt.base;

import android.content.Context;
import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.config.AgoraConfig;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.live.config.TrtcConfig;
import com.bokecc.common.live.config.ZegoConfig;
import com.bokecc.common.utils.Logger;
import com.bokecc.live.agora.AgoraLiveManager;
import com.bokecc.live.trtc.LiveIdProvider;
import com.bokecc.live.trtc.TrtcLiveManager;
import com.bokecc.resolution.ZegoLiveManager;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.common.exception.MultipleInitException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CityListRequest;
import com.bokecc.sskt.base.common.network.InteractInfoRequest;
import com.bokecc.sskt.base.common.network.MediaUrlRequest;
import com.bokecc.sskt.base.common.network.RoomAuthRequest;
import com.bokecc.sskt.base.common.network.RoomConfigRequest;
import com.bokecc.sskt.base.common.network.RoomDescRequest;
import com.bokecc.sskt.base.common.network.ServerUrls;
import com.bokecc.sskt.base.common.report.ImStatusReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.messaging.MqttManager;
import com.bokecc.sskt.base.messaging.SyncMessageListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.LiveSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateListener;
import java.util.ArrayList;

public final class CCAtlasClient {

	private static class InstanceHolder {
        /**
         * The instance is built on the first getInstance call, and the context is read from
         * CCInteractSDK at that moment only. The SDK must hold its context before anything first
         * touches this class.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
	
	public static CCAtlasClient getInstance(){
		return InstanceHolder.instance;
	}
	/**
	 * This only prints a stack trace, because the exception is caught right here. Callers always
	 * carry on, so an uninitialized SDK never stops them.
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
	private Context context;

	private CCInteractListener interactListener;
	private int role; // presenter为0，talker为1，inspector为3
	//机构城市列表
	private String mAreaCode;
	private ArrayList<CCCityInteractBean> mCityList;

	private String mRoomId;//登录入参的roomId
	private volatile RoomContext roomContext;
	
	// ---------------------- 互动房间进入中间参数
	private String roomId, roomId2, sessionToken;
	private CCAtlasCallBack<CCInteractBean> interactCallback;
	private volatile int settingSeq; // 上次更新消息序列号（设置包）
	private volatile int usersSeq; // 上次更新消息序列号（用户包）
	private CCInteractBean interactBean; //互动数据bean

	//互动直播相关参数
	private int platform = 4;

	private LiveManager liveManager;
	private boolean doubleTeacherEnabled = false;//默认双师关闭
	private OnDoubleTeacherListener doubleTeacherListener;
	private LiveEngineListener liveManagerListener;

	private SyncMessageListener mqListener;

	private ChatSocketListener chatSocketListener;
	private LiveSocketListener liveSocketListener;
	private ClassSocketListener classSocketListener;
	private MediaSocketListener mediaSocketListener;
	private ConnectionListener connectionListener;
	private CCPPTTriggerListener pptTriggerListener;
	private DomSocketListener domSocketListener;
	private SwitchOperateListener roomListener;

	/**
	 * 绑定进行socket监听
	 */
	private void registerSocketListeners() {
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
		// These synchronized methods hold the lock only while the request is issued. The callbacks
		// run whenever the request classes call them.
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
		// This does nothing unless dispatch has stored a city list and an area code was given. In
		// that case BASE_URL keeps its previous value.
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
		// The password is masked in the log, while the nickname and ids are logged in full.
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
				// The auth request is built only after the server domain callback succeeds, so it
				// goes to the domain that was just set.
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
		join(roomid,sessionId,token,areaCode,false,callback);
	}

	public synchronized void join(final String roomid, String sessionId, String token,String areaCode,
			boolean isUpdateRtmpLayout, final CCAtlasCallBack<CCInteractBean> callback) {
		Logger.log("CCAtlasClient","1-2/join?roomId="+roomid + "&sessionId="+sessionId+"&appId="+token+"&areaCode="+areaCode+"&isUpdateRtmpLayout="+isUpdateRtmpLayout);
		ObjectHelper.requireNonNull(sessionId, "sessionId == null");//登录凭证
		ObjectHelper.requireNonNull(token, "appId == null");
		//保存原始传入roomId
		mRoomId = roomid;

		// The room id is not null-checked here, unlike the session id and app id.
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
					// A version check of 1 blocks entry and reports 8004 with the update text.
					// Nothing from this join has been saved yet at that point.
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
				// Here the failure is reported with the current time as its start time.
				ImStatusReporter.reportFailure(token, sessionId, errorCode,"room/config:" + errorMsg, System.currentTimeMillis());
			}
		});
	}

	private void onJoinConfigReceived(final String sessionId, final String token, final String areaCode, final CCAtlasCallBack<CCInteractBean> callback, final boolean isUpdateRtmpLayout, final CCRoomConfig ccRoomConfig) {
		// The start time is taken before the interact request, so the reported times include that
		// request.
		final long startTime = System.currentTimeMillis();
		// These fields are set before the interact request is sent. They keep the new values even
		// if that request fails.
		interactCallback = callback;
		roomId2 = sessionId;
		sessionToken = token;
		mAreaCode = areaCode;

		updateServerDomain(areaCode);

		new InteractInfoRequest(sessionToken, roomId2, mAreaCode,
				new CCRequestCallback<CCInteractBean>() {

					@Override
					public void onSuccess(CCInteractBean bean) {
						// Both sequence numbers restart at zero on every successful join.
						settingSeq = 0; // 清空消息序列
						usersSeq = 0; // 清空消息序列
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
						// Roles map to presenter 0, talker 1 and inspector 3. Any other value
						// fails with 8002 before the old live manager is released, although
						// interactBean has already been replaced.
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
						// The previous manager is released first so that its parameters from an
						// earlier session do not carry into the new one.
						if(liveManager!=null){
							liveManager.release();//先释放，防止因为之前直播时参数还在
						}

						// Platform 1 builds an Agora manager, 2 a Zego manager, and 6, 7 or 8 a
						// TRTC manager. Any other value fails with 8001 and skips init and all
						// later steps.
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
							liveManager = new TrtcLiveManager(context, liveConfig,ccRoomConfig.getStream_separate(), liveManagerListener
									,
									new LiveIdProvider() {
								@Override
								public String getLiveid() {
									return interactBean.getLiveId();
								}
							});


						} else {
							callback.onFailure(8001,Logger.getString(R.string.cc_join_error_platform));
							Logger.log("CCAtlasClient","8001"+Logger.getString(R.string.cc_join_error_platform));
							ImStatusReporter.reportFailure(token, sessionId, 8001,Logger.getString(R.string.cc_join_error_platform), startTime);
							return;
						}
						// This is reached only when one of the branches above has assigned a new
						// manager.
						liveManager.init();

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
							// The listener is told before doubleTeacherEnabled changes, so reading
							// that flag inside the callback gives the old value.
							doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch()==1);
						}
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
								// A failed reward history fetch is ignored, and a successful one
								// refreshes user data only when a listener is set.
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

	/**
	 * 获取暖场视频地址.
	 */
	public void getWarmVideoUrl(final CCAtlasCallBack callback) {
		Logger.log("CCAtlasClient","1-2/getWarmVideoUrl");
		// Warm video needs a completed join because both the video id and the media type come from
		// the interact data.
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
		// Only the presence of interact data is checked; the video id and media type come from the
		// caller.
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

	/**
	 * This never returns null; before a successful join it returns a new, empty bean on each call.
	 */
	public CCInteractBean getInteractBean() {
		checkSdkInit();
		return interactBean==null?new CCInteractBean():interactBean;
	}

	/** 获取插入式音频的链接. */
	public String getIntercutAudioUrl() {
		// This returns null before a join or when the room has no audio media; otherwise it
		// returns the "src" field.
		if (interactBean == null || !interactBean.getHasAudioMedia()) {
			return null;
		}
		return interactBean.getAudio().optString("src");
	}

	/** 获取插入式视频的链接. */
	public String getIntercutVideoUrl() {
		// This returns null before a join or when the room has no video media; otherwise it
		// returns the "src" field.
		if (interactBean == null || !interactBean.getHasVideoMedia()) {
			return null;
		}
		return interactBean.getVideo().optString("src");
	}

	/**
	 * 判断房间是否直播中
	 * */
	public boolean isRoomLive() {
		// The room counts as live only when the interact data reports a live status of 1.
		return interactBean != null && interactBean.getLiveStatus() == 1;
	}

	/** 我的用户角色. */
	public int getRole() {
		return role;
	}

	/** 获取房间id. */
	public String getRoomId() {
		checkSdkInit();
		// The lookup order is the room from the interact data, then the roomId passed to the last
		// login or join, then "".
		return interactBean != null ? interactBean.getRoom().getRoomId()
				: (mRoomId == null ? "" : mRoomId);
	}

	/** 获取房间凭证. */
	public String getmSessionId() {
		// This returns the sessionId passed to the last join that reached the config step.
		return roomId2;
	}

	/** 获取校验凭证. */
	public String getUserId() {
		// This returns the token argument of the last join, which the join log labels appId.
		return sessionToken;
	}

	/** 获取推流的userid. */
	public String getUserIdInPusher() {
		// This returns "" before a successful join.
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
		// Before a successful join, the value is the current time in epoch milliseconds as a
		// string, so it changes on every call.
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
		// This is null until a room context is set.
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
		// The userid must be non-null when the list has users, since equals is called on it. The
		// first user with a matching id is returned.
		if (getUserList() != null) {
			for(CCUser ccUser:getUserList()){
				if(userid.equals(ccUser.getUserId())){
					return ccUser;
				}
			}
		}
		return null;
	}
}
