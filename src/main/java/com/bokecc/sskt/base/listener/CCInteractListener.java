package com.bokecc.sskt.base.listener;

public interface CCInteractListener {
    void onAllowAudio(boolean enabled);

    void practice(int value, String data);

    void practiceSub(String data, String data1);

    void raiseHands(String data);

    void roomGroup(int value);

    void speakRotate(int value);

    void updateUserData();
}
