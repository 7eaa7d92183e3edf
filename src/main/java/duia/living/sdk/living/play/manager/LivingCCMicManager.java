/*
 * Holds a small state machine for the viewer's mic. upMic either applies or cancels, depending on
 * the stored code. onApplyRtc moves to HANDSUP only while the player is prepared and no phone call
 * is active. Every change goes through setState, which writes the data bean's code and the static
 * icon code together, so the two never disagree. The player kept by initRtc is used only to
 * restore full volume when a call ends, and onDestory drops it.
 */
package duia.living.sdk.living.play.manager;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;

import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.webrtc.SurfaceViewRenderer;

import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * The viewer's mic in a CC room: raising a hand, the call with the teacher, ending it. The state
 * (LVDataTransfer's currentMicState) follows the MICSTATE codes, which the bottom menu reads (0 none, 1 a
 * raised hand, 2 a call; it reports them to the kit as 17, 12, 18), and LivingConstant's MIC_CURRENT_TYPE the
 * menu's icon codes (20, 22, 21), from which the menu picks its mic icon when it opens. A call needs the room to allow it
 * (isAllowRtc, set when the room answers) and the player to have started; the call's media is the
 * RTC engine's, which this build does not have, so a request stays a raised hand.
 */
public class LivingCCMicManager {
    public enum MICSTATE {
        /**
         * These codes are what the data bean stores, and upMic compares against them, so changing
         * a code changes what the menu reads.
         */
        NONE(0), HANDSUP(1), MICING(2);
        public final int code;

        MICSTATE(int code) {
            this.code = code;
        }
    }

    public boolean isAllowRtc;
    public boolean headsetAvailable;
    /**
     * False until setPlayerOnPrepared(true); while it is false, onApplyRtc ignores the request.
     */
    private boolean playerPrepared;
    /**
     * Set by setSpeakPhoneBussy and cleared by setSpeakPhoneIdle; while it is true, no hand can be
     * raised.
     */
    private boolean phoneBusy;
    private DWLivePlayer player;

    public void initRtc(Context context, SurfaceViewRenderer localRender, CCRTCRender remoteRender, TextureView playerView,
                        DWLivePlayer player, ViewBuilder viewBuilder, DocView docView) {
        this.player = player;
        // The data bean is a shared singleton, so each room starts from NONE rather than keeping a
        // state left by an earlier room.
        setState(MICSTATE.NONE);
    }

    public void setPlayerOnPrepared(boolean prepared) {
        playerPrepared = prepared;
    }

    public void setCurrentSurface(Surface surface) {
        // The call's video would be drawn on it; without an RTC engine nothing is.
    }

    /** The mic button: a hand is raised, or a raised hand or call is ended. */
    public void upMic() {
        if (LVDataTransfer.getInstance().getDataBean().currentMicState == MICSTATE.NONE.code) {
            onApplyRtc();
        } else {
            // The stored state is passed on as found, so only a real call (code 2) later restores
            // the volume.
            onCancelRtc(LVDataTransfer.getInstance().getDataBean().currentMicState == MICSTATE.MICING.code ? MICSTATE.MICING : MICSTATE.HANDSUP);
        }
    }

    public void onApplyRtc() {
        if (!playerPrepared || phoneBusy) return;
        setState(MICSTATE.HANDSUP);
    }

    public void onCancelRtc(MICSTATE state) {
        setState(MICSTATE.NONE);
        // Volume goes back to full (1, 1) only when a call ends; ending a raised hand leaves it as
        // it is.
        if (state == MICSTATE.MICING && player != null) player.setVolume(1, 1);
    }

    /** A phone call ends a call with the teacher and keeps new ones from starting. */
    public void setSpeakPhoneBussy() {
        phoneBusy = true;
        // Any state other than NONE, even a raised hand, is ended as a call, so the player's
        // volume is also set back to full.
        if (LVDataTransfer.getInstance().getDataBean().currentMicState != MICSTATE.NONE.code) onCancelRtc(MICSTATE.MICING);
    }

    public void setSpeakPhoneIdle() {
        phoneBusy = false;
    }

    public void onConfigurationChanged() {
    }

    public void onDestory() {
        setState(MICSTATE.NONE);
        player = null;
    }

    private void setState(MICSTATE state) {
        LVDataTransfer.getInstance().getDataBean().currentMicState = state.code;
        // For example, HANDSUP stores code 1 and icon 22, MICING stores 2 and 21, and NONE stores
        // 0 and 20.
        LivingConstant.MIC_CURRENT_TYPE = state == MICSTATE.NONE ? 20 : state == MICSTATE.HANDSUP ? 22 : 21;
    }
}
