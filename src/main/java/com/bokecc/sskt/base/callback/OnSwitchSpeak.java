/*
 * Two no-argument callbacks, one for switching on and one for off.
 */
package com.bokecc.sskt.base.callback;

public interface OnSwitchSpeak {
    void OnSwitchSpeakOff();

    void OnSwitchSpeakOn();
}
