/*
 * A FrameLayout that wraps an IJK video player with a cover image, a combined play/loading
 * overlay, a progress bar and an optional full-screen button, and clips all of it to rounded
 * corners. The constructor reads three styled attributes, then initView inflates the layout, binds
 * the child views and calls setupListeners. setupListeners registers a player callback through
 * VideoViewTransferHelper. Player callbacks drive the overlay icon, the spinner and the progress
 * bar, and forward events to PlayStateListener. ShortVideoListener receives taps, pause/resume and
 * no-Wi-Fi events. onTouchEvent separates single from double taps using a two-slot timestamp
 * window and a delayed runnable, and playVideo only starts playback when canPlay accepts the
 * current network.
 */
package com.evdanix.wulivideo.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.duiavideomiddle.player.ijk.DuiaIjkVideoView;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.DraweeImageLoader;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.videotransfer.VideoViewTransferHelper;
import com.evdanix.videotransfer.callback.IVideoViewCallBack;
import com.evdanix.wulivideo.core.utils.LoadingAnimUtils;
import com.evdanix.wulivideo.core.utils.PlayerUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.wulivideo.R;

import com.evdanix.library.utils.DensityUtil2;
import com.evdanix.tool_core.utils.NetworkUtils;

import java.util.Random;

public class MarkShortVideoView extends FrameLayout {
    /**
     * Set together by setOrientationInfo; getOrientation returns orientation to callers, and
     * nothing in this class uses these values for layout or drawing.
     */
    public int orientation;
    public float ratioW;
    public float ratioX;
    /**
     * Static, so one value is shared by every instance: when true, playVideo may start on a
     * non-Wi-Fi network; when false, canPlay rejects that network and playVideo calls onNoWifi
     * instead.
     */
    public static boolean wifiPlayAllowed;
    public String videoId;
    private DuiaIjkVideoView videoView;
    private SimpleDraweeView firstPicView;
    private SimpleDraweeView fullScreenView;
    public LinearLayout controlLayout;
    private SimpleDraweeView loadingView;
    private Drawable likeDrawable;
    private ShortVideoListener shortVideoListener;
    private String videoUrl;
    private ProgressBar progressBar;
    /**
     * Set on an ACTION_DOWN that begins a new tap sequence; a double tap or a drag clears it, so
     * secondClickTimer then reports no single click.
     */
    boolean clickPending = false;
    private String logTag = "ShortVideoView";
    private int cornersType = 0;

    private int corners = 0;
    private boolean paused = false;
    private boolean fullscreenState;
    /**
     * Rolling window of the last two ACTION_DOWN uptimes, oldest at index 0; both start at zero,
     * so the first press is compared against 0 and counts as a new tap.
     */
    long[] clickTimes = new long[2];
    /**
     * Press position, reused by MOVE and UP for the 100 px slop test and as the anchor for the
     * like animation.
     */
    int downX = 0;
    int downY = 0;
    int moveX = 0;
    int moveY = 0;
    /**
     * Posted 250 ms after a qualifying ACTION_UP; if no second press has cleared clickPending by
     * then, the tap is delivered as a single click.
     */
    Runnable secondClickTimer = new Runnable() {
        @Override
        public void run() {
            if (clickPending) {
                Log.e(logTag, "The mTimerForSecondClick has executed,so as a singleClick");
                if (null != shortVideoListener)
                    shortVideoListener.onSingleClick();
                clickPending = false;
            } else {
                Log.e(logTag, "The mTimerForSecondClick has executed, the doubleclick has executed ,so do thing");
            }
        }
    };

    public MarkShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public MarkShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read before initView because initView uses corners and fullscreenState to
     * set up the video view and the full-screen button.
     */
    public MarkShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.shortvideoview);
        cornersType = array.getInt(R.styleable.shortvideoview_duiavideocorners, 0);
        corners = array.getInt(R.styleable.shortvideoview_shortvideoviewcorners, 0);
        fullscreenState = array.getBoolean(R.styleable.shortvideoview_fullscreenstate, false);
        initView(context);
    }

    /**
     * Returns true on Wi-Fi, or on any other available network when wifiPlayAllowed is set, and
     * false with no network; for example, mobile data with wifiPlayAllowed false returns false.
     */
    private boolean canPlay() {
        if (NetworkUtils.isNetworkAvailable(ContextHelper.getContext())) {
            if (NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
                return true;
            } else {
                if (!wifiPlayAllowed) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private void setupListeners() {
        // The callback is registered through the helper singleton against this particular
        // videoView, and all overlay and progress updates below run from it.
        VideoViewTransferHelper.getInstance().setiVideoViewCallBack(videoView, new IVideoViewCallBack() {
            @Override
            public void videoBufferEnd() {
                Log.e(logTag, "视频缓冲结束");
                if (null != playStateListener) {
                    playStateListener.videoBufferEnd();
                }
                clearLoadingAnimation();
                // Shows a transparent overlay if playback continued through buffering, or the play
                // icon if the player is not playing.
                DraweeImageLoader.loadRes(loadingView, videoView.isPlaying() ? R.color.translate : R.drawable.tp_mark_play);

            }

            @Override
            public void videoBufferStart() {
                showLoading();
                Log.e(logTag, "视频缓冲开始");
                if (null != playStateListener)
                    playStateListener.videoBufferStart();
            }

            @Override
            public void videoPlay() {
                clearLoadingAnimation();
                DraweeImageLoader.loadRes(loadingView, R.color.translate);
                Log.e(logTag, "视频播放ing");
                if (null != playStateListener)
                    playStateListener.videoPlay();
            }

            @Override
            public void videoPlayCompleted() {
                Log.e(logTag, "视频播放完成");
                if (null != shortVideoListener)
                    shortVideoListener.onPlayCompleted();
                // Completion loops the clip: it seeks to 0 and restarts, so onPlayCompleted fires
                // once per pass.
                videoView.seekTo(0);
                videoView.start();
                PlayerUtils.refreshPlaybackState(getContext());
            }

            @Override
            public void videoPlayError() {
                Log.e(logTag, "视频播放出错");

            }

            @Override
            public void videoPlayProgress(long pro) {
                // pro is in milliseconds and the long division truncates before conversion, so
                // 12,345 ms becomes 12; this matches the seconds-based max set in videoRender.
                int proInt = new Double((pro / 1000)).intValue();
                progressBar.setProgress(proInt);
            }

            @Override
            public void videoPlayTimeStr(String s) {

            }

            @Override
            public void videoRender() {
                // The first rendered frame hides the cover image, clears the overlay and sizes the
                // progress bar in whole seconds.
                clearLoadingAnimation();
                firstPicView.setVisibility(GONE);
                DraweeImageLoader.loadRes(loadingView, R.color.translate);
                Log.e(logTag, "视频开始播放");
                progressBar.setMax(new Double((videoView.getDuration() / 1000)).intValue());//单位是毫秒
                if (null != playStateListener)
                    playStateListener.videoRender();
            }
        });
        // The overlay doubles as a play/pause button. When a ShortVideoListener is set, resuming
        // is left to its onResume and this view does not start the player itself; only without a
        // listener does it start playback and clear the overlay directly.
        loadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (null != shortVideoListener)
                        shortVideoListener.onPause();
                    paused = true;
                    clearLoadingAnimation();
                    DraweeImageLoader.loadRes(loadingView, R.drawable.tp_mark_play);
                } else {
                    paused = false;
                    if (null != shortVideoListener)
                        shortVideoListener.onResume();
                    else {
                        videoView.start();
                        clearLoadingAnimation();
                        DraweeImageLoader.loadRes(loadingView, R.color.translate);
                    }
                }
            }
        });

        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != fullScreenListener) {
                    fullScreenListener.onClick();
                }
            }
        });
    }

    private void showLoading() {
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_mark_play_loading);
        Animation animation = LoadingAnimUtils.createLoadingAnimation(getContext());
        loadingView.startAnimation(animation);
    }

    private void showNoWifiDialog() {
        if (null != shortVideoListener)
            shortVideoListener.onNoWifi();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw from the measured size and the corners value in
        // dp, converted to pixels, so radius changes take effect on the next invalidate.
        Path mPath = new Path();
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        mPath.addRoundRect(rect, DensityUtil2.dip2px(getContext(), corners), DensityUtil2.dip2px(getContext(), corners), Path.Direction.CW);

        // From Android P, clip ops other than intersect and difference are rejected, so the
        // one-argument form (intersect) is used there and REPLACE only below P.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(mPath);
        } else {
            canvas.clipPath(mPath, Region.Op.REPLACE);
        }
        super.dispatchDraw(canvas);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * nextInt(40) yields 0 to 39, so the offset gives a tilt between -20 and 19 degrees.
     */
    public float getRandomRotate() {
        Random random = new Random();
        int value = random.nextInt(40) - 20;
        return Float.valueOf(value);
    }

    public DuiaIjkVideoView getVideoView() {
        return videoView;
    }

    public void showLikeAnimation(float x, float y) {
        // The icon is sized to the drawable's intrinsic size and placed so its horizontal centre
        // and bottom edge sit at the touch point; a 90×90 drawable at (300, 400) gets leftMargin
        // 255 and topMargin 310.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
        layoutParams.leftMargin = Float.valueOf(x - likeDrawable.getIntrinsicWidth() / 2).intValue();
        layoutParams.topMargin = Float.valueOf(y - likeDrawable.getIntrinsicHeight()).intValue();
        //创建imageview
        final ImageView child = new ImageView(getContext());
        child.setScaleType(ImageView.ScaleType.MATRIX);
        child.setImageMatrix(new Matrix());
        child.setImageDrawable(likeDrawable);
        child.setLayoutParams(layoutParams);
        child.setRotation(getRandomRotate());
        // Added above all existing children and removed once the fade-out ends, so each double tap
        // leaves no lasting views.
        addView(child);
        final AnimatorSet popInAnimator = createPopInAnimation(child);
        final AnimatorSet fadeOutAnimator = createFadeOutAnimation(child);
        popInAnimator.start();
        //动画监听：放大动画结束后执行淡出动画
        popInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeOutAnimator.start();
            }
        });

        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(child);
            }
        });
    }

    /**
     * Over 500 ms the icon fades to 10% alpha, doubles in size and rises 150 px.
     */
    public AnimatorSet createFadeOutAnimation(ImageView child) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(child, "alpha", 1f, 0.1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(child, "scaleX", 1f, 2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(child, "scaleY", 1f, 2f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, -150f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                fadeOut,
                scaleXAnimator,
                scaleYAnimator,
                translationYAnimator);
        animatorSet.setDuration(500);
        return animatorSet;
    }

    /**
     * A quick 100 ms shrink from 1.2× to normal size gives the pop effect before the fade.
     */
    public AnimatorSet createPopInAnimation(ImageView child) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(child, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(child, "scaleY", 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(100);
        return animatorSet;
    }

    /**
     * Must run before setupListeners, which dereferences the views bound here; the corner radius
     * is passed to the video view so its surface matches the container's clip.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tp_mark_short_video_layout, this);
        firstPicView = findViewById(R.id.iv_first);
        fullScreenView = findViewById(R.id.iv_full_screen);
        if (fullscreenState) {
            fullScreenView.setVisibility(VISIBLE);
        } else {
            fullScreenView.setVisibility(GONE);
        }
        videoView = findViewById(R.id.duiaVideo);
        videoView.setrCorners(corners);
        videoView.setFocusable(false);
        likeDrawable = getResources().getDrawable(R.drawable.tp_fx_zan3x);
        loadingView = findViewById(R.id.iv_video_loding);
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_mark_play);
        progressBar = findViewById(R.id.progress);
        controlLayout = findViewById(R.id.ll_btn);
        setupListeners();
    }

    /**
     * Unlike the overlay click, this does not set paused or notify ShortVideoListener; it only
     * reports onPaused to PlayStateListener.
     */
    public void pauseVideo() {
        videoView.pause();
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_mark_play);
        if (null != playStateListener)
            playStateListener.onPaused();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按下
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Shifts the newest timestamp into slot 0 before recording this press, so
                // clickTimes[0] is the previous press.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if ((SystemClock.uptimeMillis() - clickTimes[0]) > 500) {
                    clickPending = true;
                } else {
                    //双击
                    //取消点击事件的处理
                    clickPending = false;
                    // Cancels any single click still waiting from the first tap, so only the
                    // double tap is reported.
                    removeCallbacks(secondClickTimer);
                    showLikeAnimation(downX, downY);
                    if (shortVideoListener != null) {
                        shortVideoListener.onDoubleClick();
                    }
                    return true;

                }

                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                // Moving more than 100 px on either axis turns the gesture into a drag, so no
                // click is reported.
                if ((Math.abs(moveX - downX) > 100) || Math.abs(moveY - downY) > 100) {
                    clickPending = false;
                    removeCallbacks(secondClickTimer);
                    Log.e(logTag, "The move distance too far:cancel the click");
                }
                break;
            //抬起
            case MotionEvent.ACTION_UP:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                if ((Math.abs(moveX - downX) > 100) || Math.abs(moveY - downY) > 100) {
                    clickPending = false;
                    removeCallbacks(secondClickTimer);
                    Log.e(logTag, "The touch down and up distance too far:cancel the click");
                } else {
                    // Only a tap that started a new sequence schedules the single-click check; the
                    // second press of a double tap returns before reaching this point.
                    if (clickPending) {
                        // 延迟执行单击，以便等待可能的第二次点击
                        postDelayed(secondClickTimer, 250);
                    }
                }

                break;
            default:
                //其他的操作
                break;
        }
        // Consuming every event keeps the DOWN, MOVE and UP of each gesture flowing to this view.
        return true;
    }

    public void clearLoadingAnimation() {
        loadingView.clearAnimation();
    }

    /**
     * Stores the values only; nothing is redrawn.
     */
    public void setOrientationInfo(int orientation, float ratioW, float ratioX) {
        this.orientation = orientation;
        this.ratioW = ratioW;
        this.ratioX = ratioX;
    }

    public void setFirstPicUrl(String url) {
        DraweeImageLoader.loadUrl(firstPicView, url);
    }

    public void setFullScreenImg(int res) {
        DraweeImageLoader.loadRes(fullScreenView, res);
    }

    /**
     * Toggles the full-screen button's visibility, as initView does from the XML attribute.
     */
    public void setFullscreenstate(boolean fullscreenstate) {
        fullscreenState = fullscreenstate;
        if (fullscreenState) {
            fullScreenView.setVisibility(VISIBLE);
        } else {
            fullScreenView.setVisibility(GONE);
        }
    }

    public FullScreenListener fullScreenListener;
    public PlayStateListener playStateListener;

    public void setOnFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setOnVideoPlayStateChangeListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setSeekTo(int pos) {
        videoView.seekTo(pos);
    }

    public void setShortVideoListener(ShortVideoListener shortVideoListener) {
        this.shortVideoListener = shortVideoListener;
    }

    /**
     * Updates both the container clip radius and the video view's corners, then invalidates so
     * dispatchDraw rebuilds the clip path.
     */
    public void setShortVideoViewCorners(int shortVideoViewCorners) {
        corners = shortVideoViewCorners;
        videoView.setrCorners(shortVideoViewCorners);
        invalidate();
    }

    /**
     * Shows the cover again; it stays visible until videoRender hides it on the first rendered
     * frame.
     */
    public void setVideoId(String videoId) {
        firstPicView.setVisibility(VISIBLE);
        this.videoId = videoId;
        videoView.setVideoId(videoId, true);

    }

    /**
     * Like setVideoId, this shows the cover until the new source renders.
     */
    public void setVideoUrl(String videoUrl) {
        firstPicView.setVisibility(VISIBLE);
        this.videoUrl = videoUrl;
        videoView.setDataSource(videoUrl);
    }

    /**
     * Resets paused and shows the play icon before stopping, so the overlay is ready for a later
     * playVideo.
     */
    public void stopVideo() {
        paused = false;
        clearLoadingAnimation();
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_mark_play);
        videoView.stopPlayback();
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    /**
     * When canPlay fails, the message depends on the cause: an available network that is not
     * Wi-Fi, with wifiPlayAllowed false, triggers onNoWifi, and no network shows a toast.
     */
    public void playVideo() {
        if (canPlay()) {
            clearLoadingAnimation();
            DraweeImageLoader.loadRes(loadingView, R.color.translate);
            Log.e(logTag, "" + videoView.getDuration());
            // A duration below 1 means the media is not loaded yet, so the spinner is shown and
            // the playback state refreshed; otherwise the overlay is simply made transparent.
            if (videoView.getDuration() < 1) {
                showLoading();
                PlayerUtils.refreshPlaybackState(getContext());
            } else {
                clearLoadingAnimation();
                DraweeImageLoader.loadRes(loadingView, R.color.translate);
            }
            videoView.start();
            // onStarted is sent right after start is requested, whether or not buffering is still
            // pending.
            if (null != playStateListener)
                playStateListener.onStarted();
        } else {
            if (NetworkUtils.isNetworkAvailable(ContextHelper.getContext())) {
                if (!NetworkUtils.isWifiConnected(ContextHelper.getContext()) && !wifiPlayAllowed) {
                    showNoWifiDialog();
                }
            } else {
                ToastHelper.showToast("请检查网络");
            }
        }
    }

    /**
     * Receives clicks on the full-screen button, which is shown only when fullscreenState is true.
     */
    public interface FullScreenListener {
        void onClick();
    }

    /**
     * Receives player state changes: onPaused from pauseVideo, onStarted from playVideo, and the
     * others from the player callback.
     */
    public interface PlayStateListener {
        void onPaused();

        void onStarted();

        void videoBufferEnd();

        void videoBufferStart();

        void videoPlay();

        void videoRender();
    }

    /**
     * Receives the results of tap detection, the overlay's pause and resume taps, completion of
     * each loop, and the no-Wi-Fi case from playVideo.
     */
    public interface ShortVideoListener {
        //当视频单击的时候回调
        void onSingleClick();

        void onDoubleClick();

        //当视频播放暂停时回调
        void onPause();

        //当无Wifi提示时回调
        void onNoWifi();

        //播放完成
        void onPlayCompleted();

        /**
         * Called when the overlay is tapped while the video is not playing; the receiver is
         * expected to restart playback.
         */
        void onResume();

    }

}
