/*
 * Routes call audio between speaker, wired headset and Bluetooth headset as audio broadcasts
 * arrive. Each broadcast first forces communication mode, then on a SCO state update picks
 * Bluetooth, then wired, then speaker. A second chain then handles becoming-noisy, a wired
 * plug-in, or any other action when a Bluetooth headset is connected.
 */
package com.bokecc.sskt.base.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bokecc.common.utils.Logger;

public class CCBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fetched from the first broadcast's context and reused after that.
     */
    private AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            // Mode 3 is AudioManager.MODE_IN_COMMUNICATION, and it is applied to every broadcast,
            // even ones no branch below matches.
            audioManager.setMode(3);

            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                if (isBluetoothHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                    Logger.log("AudioBroadcastReceiver", "蓝牙连接====");
                } else if (audioManager.isWiredHeadsetOn()) {
                    // This mutes the mic for wired headsets on SCO updates, whereas a wired
                    // plug-in event below unmutes it.
                    audioManager.setSpeakerphoneOn(false);
                    // 插入耳机，静音，否则耳机中会有杂音
                    audioManager.setMicrophoneMute(true);
                    Logger.log("AudioBroadcastReceiver", "有线耳机连接====");
                } else {
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(3);
                    Logger.log("AudioBroadcastReceiver","有限无线耳机都没有连接====");
                }
            }

            // This chain runs after the SCO branch for the same intent, so its settings override
            // that branch.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMicrophoneMute(false);
                Logger.log("AudioBroadcastReceiver", "ACTION_AUDIO_BECOMING_NOISY");
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                    && audioManager.isWiredHeadsetOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
                Logger.log("AudioBroadcastReceiver", "ACTION_HEADSET_PLUG");
            } else if (isBluetoothHeadsetConnected()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
                Logger.log("AudioBroadcastReceiver", "isBluetoothHeadsetConnected");
            }

        } catch (Exception e) {
            // Exceptions are only printed, so settings applied before the failure remain.
            e.printStackTrace();
        }
    }

    //如果连接上蓝牙耳机则返回true
    private boolean isBluetoothHeadsetConnected() {
        // A device without Bluetooth returns a null adapter, which counts as not connected.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }
}
