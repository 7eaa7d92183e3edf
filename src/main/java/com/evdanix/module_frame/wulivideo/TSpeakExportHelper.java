/*
 * Holds one shared instance with the host's display flags, its back listener and the views of its
 * full-screen player. getFullScreenVideoView must be called first: it builds a hidden black
 * FrameLayout holding a ShortVideoView and a title, and keeps references to all three. play fills
 * that layout and shows it; before the layout exists, play does nothing. stopTSVideo stops
 * playback without hiding the view, and exitAnimate hides the view it is given without stopping
 * playback, so these are two separate steps. clearTSpeakData drops the references to the views and
 * the listener without stopping anything.
 */
package com.evdanix.module_frame.wulivideo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.wulivideo.core.view.ShortVideoView;

/**
 * The teacher-says module's entry: its video feed and favourites pages, and the full-screen view a
 * host adds to its layout, where a tapped video plays in a {@link ShortVideoView} under its title.
 */
public class TSpeakExportHelper {

    public interface OnBackClickListener {
        void onBackClick();
    }

    private static final TSpeakExportHelper INSTANCE = new TSpeakExportHelper();

    /**
     * Package-private, so code in this package reads these flags directly; the setters below only
     * store the values.
     */
    boolean showSearchIcon = true;
    boolean showBackIcon;
    boolean adapterImmersion = true;
    boolean toGoods = true;
    boolean realTimeRefresh;
    private OnBackClickListener backListener;
    private FrameLayout fullScreenView;
    private TextView fullScreenTitle;
    private ShortVideoView fullScreenPlayer;
    private TSpeakVideo playing;

    public static TSpeakExportHelper getInstance() {
        return INSTANCE;
    }

    public Fragment getTSpeakViewPager() {
        return TSpeakListFragment.feed();
    }

    public Fragment getTSCollectFragment(long userId) {
        return TSpeakListFragment.collects(userId);
    }

    /** The full-screen player of this host, hidden until a video is tapped. */
    public View getFullScreenVideoView(Context context) {
        // Each call builds new views and replaces the kept ones, so only the view from the latest
        // call is played into.
        fullScreenView = new FrameLayout(context);
        fullScreenView.setBackgroundColor(0xFF000000);
        fullScreenPlayer = new ShortVideoView(context);
        fullScreenView.addView(fullScreenPlayer);
        fullScreenTitle = new TextView(context);
        fullScreenView.addView(fullScreenTitle);
        // Starts GONE; play makes it visible.
        fullScreenView.setVisibility(View.GONE);
        return fullScreenView;
    }

    public void isShowSearchIcon(boolean show) {
        showSearchIcon = show;
    }

    public void isShowBackIcon(boolean show) {
        showBackIcon = show;
    }

    public void isAdapterImmersion(boolean adapter) {
        adapterImmersion = adapter;
    }

    public void needToGoods(boolean need) {
        toGoods = need;
    }

    /** Whether the feed loads again each time its page comes back. */
    public void RealTimeRefresh(boolean refresh) {
        realTimeRefresh = refresh;
    }

    public void onClickBackListener(OnBackClickListener listener) {
        backListener = listener;
    }

    /**
     * Package-private, so code in this package triggers the host's back action; with no listener
     * set, nothing happens.
     */
    void onBack() {
        if (backListener != null) {
            backListener.onBackClick();
        }
    }

    /** The video in the full-screen view; its host hides the status bar. */
    void play(Context host, TSpeakVideo video) {
        // Before getFullScreenVideoView, or after clearTSpeakData, the views are null and a tap is
        // ignored.
        if (fullScreenView == null || video == null) {
            return;
        }
        // Set before playback starts, so getPlaying already reports this video.
        playing = video;
        fullScreenTitle.setText(video.getTitle());
        fullScreenPlayer.setVideoUrl(video.getVideoUrl());
        fullScreenPlayer.playVideo();
        fullScreenView.setVisibility(View.VISIBLE);
        // The check uses the context passed in, not the view's own; a host that does not implement
        // IFullScreenVideoViewGet keeps its status bar.
        if (host instanceof IFullScreenVideoViewGet) {
            ((IFullScreenVideoViewGet) host).hidenStatusBar();
        }
    }

    /** The video that plays, or null. */
    public TSpeakVideo getPlaying() {
        return playing;
    }

    public void stopTSVideo() {
        // Cleared first; the player is stopped only when the full-screen view has been built.
        playing = null;
        if (fullScreenPlayer != null) {
            fullScreenPlayer.stopVideo();
        }
    }

    /** Leaves full screen; the host shows its status bar again. */
    public void exitAnimate(View fullScreen) {
        if (fullScreen == null) {
            return;
        }
        fullScreen.setVisibility(View.GONE);
        // Uses the view's own context, which must be the host itself for the status bar to come
        // back; a wrapping context fails this check.
        if (fullScreen.getContext() instanceof IFullScreenVideoViewGet) {
            ((IFullScreenVideoViewGet) fullScreen.getContext()).showStatusBar();
        }
    }

    /** Forgets the host's state: the playing video, its full-screen view and its back listener. */
    public void clearTSpeakData() {
        // Only drops references, so a playing video is not stopped here.
        playing = null;
        fullScreenView = null;
        fullScreenTitle = null;
        fullScreenPlayer = null;
        // After this, onBack does nothing until a new listener is set.
        backListener = null;
    }
}
