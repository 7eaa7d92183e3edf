/*
 * Sets the contract that every vendor kit follows, so one caller can drive any of them alike. init
 * and bind hand the kit its context and views, and bindListener gives it a target for chat.
 * process and startPlay start the room. The remaining methods pass on lifecycle, mic, phone,
 * headset and Bluetooth events.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;

import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

/** A live vendor's kit: plays a room into the views of the screen. */
public interface IDuiaLivingKit {
    void init(Context context);

    void bind(ViewBuilder viewBuilder);

    void bindListener(DuiaLivingListener livingListener);

    DuiaLivingListener getListener();

    /** The vendor's room client. */
    Object getCore();

    void process();

    void startPlay();

    void reloadVideoAndDoc();

    void onUpMic(int micState);

    void onConfigurationChanged();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();

    void phoneBussy(String number);

    void phoneIdle();

    void headsetDiscon();

    void headsetcon();

    void bluetoothDiscon();

    void bluetoothCon();

    void resetLivingPlayUI();

    void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl impl);

    void dofinishAtFirst();
}
