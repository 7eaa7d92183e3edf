/*
 * Single callback receiving an int and a map of string details.
 */
package com.bokecc.sskt.base.callback;

import java.util.HashMap;

public interface CCLiveEventCallBack {
    void onLiveEvent(int value, HashMap<String,String> hashMap);
}
