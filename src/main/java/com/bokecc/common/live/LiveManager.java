/*
 * Gives the room client one fixed set of calls for every engine adapter. Each public call in the
 * first block forwards to a hook, and several hooks forward again to another hook, so an adapter
 * needs to override only one name in each chain. The last link returns null, false or 0, or does
 * nothing. File playback is built in on the system MediaPlayer, and protected helpers give
 * adapters common ways to create, size and tag render views.
 */
package com.bokecc.common.live;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.live.model.StreamViewState;

import java.io.IOException;

/**
 * One RTC engine behind the room client: the Agora, Zego and TRTC adapters extend it. The public
 * calls of the room client (first block) are mapped onto the engine hooks (second block); each
 * engine names some hooks its own way, so a hook that an adapter does not override falls through to
 * the other engines' name for the same step, and otherwise does nothing.
 */
public abstract class LiveManager {
    /**
     * Where engine results go; nothing in this class assigns it, so a subclass or caller must.
     */
    protected LiveEngineListener listener;

    // ---- calls of the room client ----

    public void init() {
        initialize();
    }

    public void release() {
        // Leaves the channel first, while the engine still exists, and only then destroys it.
        leaveChannel();
        destroy();
    }

    /** The class went live: a user who does not publish joins the engine channel to receive the streams. */
    public void startLive() {
        joinChannel();
    }

    /** The class stopped: the user leaves the engine channel that startLive joined. */
    public void stopLive() {
        leaveChannel();
    }

    public SurfaceView createLocalPreview(Context context, int renderMode) {
        // Chain: startPreview, then startLocalPreviewSurface; the result is null unless an adapter
        // overrides a link.
        return startPreview(context, renderMode);
    }

    public View createLocalPreviewView(Context context, int renderMode) {
        // Chain: startTexturePreview, startLocalPreview, startPreviewTexture; the result is null
        // unless one of them is overridden.
        return startTexturePreview(context, renderMode);
    }

    public void publishStream() {
        startPublish();
    }

    public void setLocalAudioEnabled(boolean enabled) {
        enableLocalAudio(enabled);
    }

    public void setLocalVideoEnabled(boolean enabled) {
        enableLocalVideo(enabled);
    }

    public void muteLocalAudio(boolean mute) {
        // Inverted: mute true calls enableLocalAudio(false).
        enableLocalAudio(!mute);
    }

    public void setVideoMirror(boolean mirror) {
        setLocalVideoMirrorMode(mirror);
    }

    public void setMirrorMode(int mode) {
        setRemoteVideoMirrorMode(mode);
    }

    public SurfaceView subscribeSurface(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        // Chain: setupRemoteVideo, then setupRemoteVideoSurface; null by default.
        return setupRemoteVideo(context, stream, renderMode, mirror);
    }

    public View subscribeView(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        // Chain: setupRemoteTextureVideo, setupRemoteVideoView, startRemoteTexture; null by
        // default.
        return setupRemoteTextureVideo(context, stream, renderMode, mirror);
    }

    public void removeStream(StreamViewState stream) {
        stopRemoteVideo(stream);
    }

    public void setStreamAudio(StreamViewState stream, boolean enabled) {
        // enabled is passed straight through, so true turns the stream's audio on even though the
        // hook's name says mute.
        muteRemoteAudioStream(stream, enabled);
    }

    public void setStreamVideo(StreamViewState stream, boolean enabled) {
        muteRemoteVideoStream(stream, enabled);
    }

    /** Rounds nothing off: the corner mode only marks the view for the app's own drawing. */
    public void setCorner(View view, int cornerMode) {
        if (view != null) {
            // setRenderMode writes the same tag, so whichever of the two is called last wins.
            view.setTag(cornerMode);
        }
    }

    /** Turns the view by the orientation's quarter turns; the rates scale it as cover to picture. */
    public void rotateView(View view, int orientation, int coverRate, int pictureRate) {
        if (view == null) {
            return;
        }
        // The orientation counts quarter turns: 1 gives 90 degrees and 3 gives 270.
        view.setRotation(90f * orientation);
        // Both rates must be positive, or the scale is left as it was. Example: coverRate 16 and
        // pictureRate 9 scale both axes by about 1.78; the float cast avoids integer division,
        // which would give 1.
        if (coverRate > 0 && pictureRate > 0) {
            float scale = (float) coverRate / pictureRate;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public void play(View view, String file, boolean loop, PlayerListener playerListener) {
        playFile(view, file, loop, playerListener);
    }

    public void stop() {
        stopPlayer();
    }

    public void pause() {
        pausePlayer();
    }

    public void resume() {
        resumePlayer();
    }

    public void close() {
        releasePlayer();
    }

    public void setOrientation(int orientation) {
        setAppOrientation(orientation);
    }

    // ---- engine hooks (defaults fall through to the other engines' names) ----

    public void initialize() {
        // By default this falls through to initSdk, the other engines' name for the same step.
        initSdk();
    }

    public void initSdk() {
    }

    public void joinChannel() {
    }

    public void leaveChannel() {
    }

    public void destroy() {
    }

    public void releaseResources() {
    }

    public void reset() {
    }

    public void startPublish() {
    }

    public void stopPublish() {
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public SurfaceView startPreview(Context context, int renderMode) {
        return startLocalPreviewSurface(context, renderMode);
    }

    public SurfaceView startLocalPreviewSurface(Context context, int renderMode) {
        return null;
    }

    public View startTexturePreview(Context context, int renderMode) {
        return startLocalPreview(context, renderMode);
    }

    public View startLocalPreview(Context context, int renderMode) {
        return startPreviewTexture(context, renderMode);
    }

    public View startPreviewTexture(Context context, int renderMode) {
        return null;
    }

    public boolean bindPreview(View view, int fillMode) {
        return false;
    }

    public boolean bindPreview(View view, int fillMode, int width, int height) {
        return false;
    }

    public void stopPreview() {
    }

    public SurfaceView setupRemoteVideo(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        return setupRemoteVideoSurface(context, stream, renderMode, mirror);
    }

    public SurfaceView setupRemoteVideoSurface(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        return null;
    }

    public View setupRemoteTextureVideo(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        return setupRemoteVideoView(context, stream, renderMode, mirror);
    }

    public View setupRemoteVideoView(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        return startRemoteTexture(context, stream, renderMode, mirror);
    }

    public View startRemoteTexture(Context context, StreamViewState stream, int renderMode, boolean mirror) {
        return null;
    }

    public void stopRemoteVideo(StreamViewState stream) {
    }

    /** enabled: true lets the remote stream's audio play. */
    public void muteRemoteAudioStream(StreamViewState stream, boolean enabled) {
    }

    /** enabled: true lets the remote stream's video show. */
    public void muteRemoteVideoStream(StreamViewState stream, boolean enabled) {
    }

    public void enableLocalAudio(boolean enabled) {
    }

    public void enableLocalVideo(boolean enabled) {
    }

    public void setLocalVideoMirrorMode(boolean mirror) {
    }

    public void setRemoteVideoMirrorMode(int mode) {
    }

    public void setAppOrientation(int orientation) {
    }

    public void setResolution(int resolution, boolean portrait) {
    }

    public void setLayoutTemplate(int mode) {
    }

    public boolean switchCamera() {
        return false;
    }

    public boolean setCameraType(boolean frontCamera) {
        // Chain: setCameraFront, then setFrontCamera, which returns false by default.
        return setCameraFront(frontCamera);
    }

    public boolean setCameraFront(boolean frontCamera) {
        return setFrontCamera(frontCamera);
    }

    public boolean setFrontCamera(boolean frontCamera) {
        return false;
    }

    public void setSoundVolume(int volume) {
        // Falls through to setPlayVolume; unlike setVolume, it does not touch the file player.
        setPlayVolume(volume);
    }

    public void setPlayVolume(int volume) {
    }

    public void setNetworkDelay(long delayMs) {
        // Falls through to onDelayUpdate, which does nothing by default.
        onDelayUpdate(delayMs);
    }

    public void onDelayUpdate(long delayMs) {
    }

    public String getStreamId() {
        // Chain to getLocalUserId, which returns null while no adapter overrides it.
        return getLocalUserId();
    }

    public String getLocalUserId() {
        return null;
    }

    public long getSentBytes() {
        // Both byte counters fall through to the upload and download names, which return 0 by
        // default.
        return getUploadBytes();
    }

    public long getReceivedBytes() {
        return getDownloadBytes();
    }

    public long getUploadBytes() {
        return 0;
    }

    public long getDownloadBytes() {
        return 0;
    }

    public boolean shouldRender(View renderView, String peerName, boolean setRemote, PlayerListener playerListener) {
        return false;
    }

    public boolean takeSnapshot(View view, String userId, boolean mirror, PlayerListener playerListener) {
        return false;
    }

    /** An engine without a media player of its own (TRTC, Agora) plays the file with the system's player. */
    private MediaPlayer filePlayer;
    /**
     * Kept so that pausePlayer can report a pause; completion uses the listener captured in
     * playFile instead.
     */
    private PlayerListener filePlayerListener;

    public boolean playFile(View view, String file, boolean loop, final PlayerListener playerListener) {
        // Any earlier file player is released first, so only one exists at a time.
        releasePlayer();
        filePlayer = new MediaPlayer();
        filePlayerListener = playerListener;
        try {
            // I/O and runtime exceptions from setup release the new player and return false.
            filePlayer.setDataSource(file);
            filePlayer.setLooping(loop);
            // Only a SurfaceView gets the picture; any other view, or null, plays the file's sound
            // only.
            if (view instanceof SurfaceView) {
                filePlayer.setDisplay(((SurfaceView) view).getHolder());
            }
            // prepareAsync returns at once and playback starts in the prepared callback, so true
            // only means preparation began.
            filePlayer.setOnPreparedListener(MediaPlayer::start);
            filePlayer.setOnCompletionListener(mp -> {
                if (playerListener != null) {
                    playerListener.onCompletion();
                }
            });
            filePlayer.prepareAsync();
            return true;
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            return false;
        }
    }

    /** volume 0..100 */
    public void setVolume(int volume) {
        if (filePlayer != null) {
            // Scales 0..100 to MediaPlayer's 0.0..1.0 on both channels, so 50 gives 0.5; values
            // are not clamped.
            filePlayer.setVolume(volume / 100f, volume / 100f);
        }
    }

    public void stopPlayer() {
        if (filePlayer != null) {
            // stop keeps the player object; only releasePlayer or the next playFile releases it.
            filePlayer.stop();
        }
    }

    public void pausePlayer() {
        // Pauses and notifies only while something is playing, so a second pause reports nothing.
        if (filePlayer != null && filePlayer.isPlaying()) {
            filePlayer.pause();
            if (filePlayerListener != null) {
                filePlayerListener.onPause();
            }
        }
    }

    public void resumePlayer() {
        if (filePlayer != null) {
            // start resumes a paused player; no listener is told about the resume.
            filePlayer.start();
        }
    }

    public void seekTo(long millis) {
        if (filePlayer != null) {
            // MediaPlayer takes int milliseconds, so the long is narrowed.
            filePlayer.seekTo((int) millis);
        }
    }

    public void releasePlayer() {
        if (filePlayer != null) {
            // Dropping the reference after release makes the position and duration report -1
            // again.
            filePlayer.release();
            filePlayer = null;
        }
    }

    /** -1 while no file plays */
    public long getCurrentPosition() {
        return filePlayer == null ? -1 : filePlayer.getCurrentPosition();
    }

    public long getDuration() {
        return filePlayer == null ? -1 : filePlayer.getDuration();
    }

    // ---- view helpers for the adapters ----

    protected SurfaceView createSurfaceView(Context context) {
        // Adapters may override createRendererView to supply their own surface type; the default
        // is a plain SurfaceView.
        return createRendererView(context);
    }

    protected SurfaceView createRendererView(Context context) {
        return new SurfaceView(context);
    }

    protected TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    protected TextureView createRendererTexture(Context context) {
        return createTextureView(context);
    }

    /** Shows the local preview in the given texture view, fitted (fillMode 2) or filling it. */
    protected boolean bindPreviewTexture(TextureView view, int fillMode) {
        // A null view fails without changing anything; otherwise the fill mode is recorded as the
        // view's render mode.
        if (view == null) {
            return false;
        }
        setRenderMode(view, fillMode);
        return true;
    }

    protected boolean bindPreviewTexture(TextureView view, int fillMode, int width, int height) {
        if (!bindPreviewTexture(view, fillMode)) {
            return false;
        }
        // Replaces any earlier layout params, including margins or gravity, with a plain width and
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return true;
    }

    /** A black cover that sits over a video view until its first frame. */
    protected View createCoverView(Context context) {
        View cover = new View(context);
        cover.setBackgroundColor(Color.BLACK);
        // Matches the parent on both axes so that, when added to the video's FrameLayout, it
        // covers the whole picture.
        cover.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cover;
    }

    /** renderMode 2 fits the whole picture into the view, other modes fill the view. */
    public boolean setRenderMode(View view, int renderMode) {
        if (view == null) {
            return false;
        }
        // Only the tag records the mode; the view itself is not rescaled.
        view.setTag(renderMode);
        return true;
    }

    public boolean setRenderMode(View view, int renderMode, int playMode, int lineIndex) {
        // playMode and lineIndex are ignored; only the render mode is stored.
        return setRenderMode(view, renderMode);
    }

    public boolean setRenderRegion(View view, int width, int height, int zOrder) {
        if (view == null) {
            return false;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // setZ sets the view's z position, so a higher zOrder draws above sibling views in the
        // same parent.
        view.setZ(zOrder);
        return true;
    }
}
