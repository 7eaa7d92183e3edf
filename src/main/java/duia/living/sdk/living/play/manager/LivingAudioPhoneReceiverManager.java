/*
 * Registers one BroadcastReceiver on the root view's context for phone state, wired headset,
 * bluetooth connection and audio-becoming-noisy broadcasts, and maps each of them to a call on
 * DuiaLivingKitProxy. init registers and onDestroy unregisters, using the context init saved, so
 * the two calls must pair. Nothing is registered until init runs.
 */
package duia.living.sdk.living.play.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** Hands the phone's call, headset and bluetooth events to the room's kit while the room is open. */
public class LivingAudioPhoneReceiverManager {
    private final ViewBuilder viewBuilder;
    private final DuiaLivingKitProxy proxy;
    /**
     * Set by init, null before it and after onDestroy; shows whether a registration is live.
     */
    private Context context;

    /**
     * Runs on the main thread for each broadcast that matches the filter.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            // Any state other than IDLE, whether ringing or off-hook, counts as busy.
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    proxy.receiverPhoneIdle();
                } else {
                    // The incoming number extra may be null, for example when off-hook.
                    proxy.receiverPhoneBussy(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // The headset plug broadcast's state extra is 1 when plugged in and 0 when
                // unplugged; a missing extra defaults to 0, which counts as a disconnect.
                if (intent.getIntExtra("state", 0) == 1) proxy.headsetConnect();
                else proxy.headsetDisconnect();
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // Connecting, disconnecting, disconnected and a missing extra all count as
                // disconnected.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0) == BluetoothProfile.STATE_CONNECTED) proxy.bluetoothConnect();
                else proxy.bluetoothDisconnect();
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // Audio about to leave the headset is reported as a headset disconnect, so a
                // disconnect may arrive through both this and the plug broadcast.
                proxy.headsetDisconnect();
            }
        }
    };

    /**
     * Only stores its arguments; nothing registers until init.
     */
    public LivingAudioPhoneReceiverManager(ViewBuilder viewBuilder, DuiaLivingKitProxy proxy) {
        this.viewBuilder = viewBuilder;
        this.proxy = proxy;
    }

    public void init() {
        // The root view must exist before init, since its context is the one registered with.
        context = viewBuilder.getmRoot().getContext();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Context.RECEIVER_EXPORTED and the three-argument registerReceiver exist only from API
        // 33, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void onDestroy() {
        // Guarded so that onDestroy without init does nothing, and clearing the context afterwards
        // makes a second onDestroy do nothing as well.
        if (context != null) context.unregisterReceiver(receiver);
        context = null;
    }
}
