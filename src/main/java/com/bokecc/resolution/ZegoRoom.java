package com.bokecc.resolution;

import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.a.i;
import com.zego.zegoliveroom.a.q;

/** The one Zego live room of the process: SDK set-up and room login. */
public class ZegoRoom {
    private static final ZegoRoom INSTANCE = new ZegoRoom();

    private ZegoLiveRoom liveRoom = new ZegoLiveRoom();
    private boolean initialized;
    private String userId;
    private i initCallback;
    private q loginCallback;

    public static ZegoRoom getInstance() {
        return INSTANCE;
    }

    public void setSdkContext(String userId, String cacheDir, String logDir, long cacheSize, Context context) {
        this.userId = userId;
    }

    public boolean initSdk(long appId, byte[] appSign, boolean testEnv, i callback) {
        this.initCallback = callback;
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean loginRoom(String token, String roomId, int role, q callback) {
        this.loginCallback = callback;
        return liveRoom.loginRoom(roomId);
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void logoutRoom() {
        liveRoom.logoutRoom();
    }

    public void clearCallbacks() {
        initCallback = null;
        loginCallback = null;
    }

    public void release() {
        liveRoom = new ZegoLiveRoom();
    }

    public void unInitSdk() {
        initialized = false;
    }
}
