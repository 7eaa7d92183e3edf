/*
 * Fills the kit contract with no-ops except where the screen needs an answer. bind keeps the view
 * builder so startPlay can reach the control container. getCore always returns null, and
 * reloadVideoAndDoc simply repeats startPlay. After onDestory drops the builder, startPlay only
 * shows its toast.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;

import com.evdanix.tool_core.helper.ToastHelper;

import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

/**
 * The kit for Gensee rooms (action 32). The Gensee live SDK is not part of this build: the kit
 * binds to the screen, and starting a room tells the user that it can't be played here and ends
 * the room's loading.
 */
public class DuiaLivingGenseeKit implements IDuiaLivingKit {
    private ViewBuilder viewBuilder;
    private DuiaLivingListener listener;

    @Override
    public void init(Context context) {
    }

    @Override
    public void bind(ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    @Override
    public void bindListener(DuiaLivingListener livingListener) {
        listener = livingListener;
    }

    @Override
    public DuiaLivingListener getListener() {
        return listener;
    }

    @Override
    public Object getCore() {
        // Always null; this kit hands out no room client, so callers of getCore get nothing to
        // cast.
        return null;
    }

    @Override
    public void process() {
    }

    @Override
    public void startPlay() {
        ToastHelper.showToast("该直播间暂不支持播放");
        // Both null checks matter: startPlay can run before bind, or after onDestory has cleared
        // the builder.
        if (viewBuilder != null && viewBuilder.getContainerControl() != null) viewBuilder.getContainerControl().showLivingEnd();
    }

    /**
     * A reload behaves exactly like a first start: the same toast and the same end screen.
     */
    @Override public void reloadVideoAndDoc() { startPlay(); }
    @Override public void onUpMic(int micState) { }
    @Override public void onConfigurationChanged() { }
    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onStop() { }
    @Override public void onDestory() { viewBuilder = null; }
    @Override public void phoneBussy(String number) { }
    @Override public void phoneIdle() { }
    @Override public void headsetDiscon() { }
    @Override public void headsetcon() { }
    @Override public void bluetoothDiscon() { }
    @Override public void bluetoothCon() { }
    @Override public void resetLivingPlayUI() { }
    @Override public void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl impl) { }
    @Override public void dofinishAtFirst() { }
}
