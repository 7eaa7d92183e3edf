/*
 * Wraps a video player with a cover image, a play/pause button (loadingView), a progress bar and
 * an optional fullscreen button, and clips all of them to a rounded rectangle. Player callbacks
 * registered in setupListeners swap the button icon between pause, play and a spinning loading
 * image, fill the progress bar, hide the cover on first render and loop the clip on completion.
 * onTouchEvent tells single taps from double taps, with a heart animation on a double tap.
 * playVideo only starts playback when the network check in canPlay passes. A source must be set
 * with setVideoId or setVideoUrl before playVideo, and each new source shows the cover again until
 * the next render.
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
import com.evdanix.module_frame.wulivideo.TSpeakViewControlEvent;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.DraweeImageLoader;
import com.evdanix.tool_core.helper.BusHelper;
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

public class ShortVideoView extends FrameLayout {

    private SimpleDraweeView firstPicView;
    private SimpleDraweeView fullScreenView;
    private SimpleDraweeView loadingView;
    private DuiaIjkVideoView videoView;
    private ProgressBar progressBar;
    //data
    public String videoId;

    private int cornersType = 0;
    /**
     * Corner radius in dip. dispatchDraw uses it to clip, and the player gets the same value so
     * its own drawing matches the clip.
     */
    private int shortVideoCorners = 0;

    private boolean fullscreenState;
    private String videoUrl;
    public FullScreenListener fullScreenListener;
    public PlayStateListener playStateListener;
    private ShortVideoListener shortVideoListener;
    /**
     * Set to true only when the user pauses through the button. resumeVideo checks it so that a
     * user pause survives a later resume. The button's play branch and stopVideo clear it.
     */
    private boolean paused = false;
    private Drawable likeDrawable;

    public int orientation;
    public float ratioW;
    public float ratioX;
    /**
     * Static, so one choice covers every instance. When true, canPlay allows playback on a
     * connected non-Wi-Fi network.
     */
    public static boolean mobileDataAllowed;
    public LinearLayout controlLayout;
    /**
     * True from the first press of a possible tap until secondClickTimer confirms it as a single
     * click, or until a second press or a move of over 100 px cancels it.
     */
    boolean clickPending = false;
    private String logTag = "ShortVideoView";
    MnVideoLookCallback mnVideoLookCallback;
    public ShortVideoView(@NonNull Context context) {
        this(context,null);
    }

    public ShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The attributes must be read before initView, which uses fullscreenState and
     * shortVideoCorners.
     */
    public ShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.shortvideoview);
        cornersType = a.getInt(R.styleable.shortvideoview_duiavideocorners,0);
        shortVideoCorners = a.getInt(R.styleable.shortvideoview_shortvideoviewcorners, 0);
        fullscreenState = a.getBoolean(R.styleable.shortvideoview_fullscreenstate, false);
        //初始化
        initView(context);
    }

    public int getOrientation() {
        return orientation;
    }

    public String getVideoId() {
        return videoId;
    }

    public DuiaIjkVideoView getVideoView() {
        return videoView;
    }

    /**
     * Clips every child to a rounded rectangle of the measured size, with the dip radius converted
     * to pixels. API 28 and later take the plain clipPath call because the REPLACE op is rejected
     * there. Earlier versions replace the clip with the path.
     */
    @Override
    protected void dispatchDraw(Canvas canvas){
        Path path=new Path();
        path.addRoundRect(
                new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()),
                DensityUtil2.dip2px(getContext(), shortVideoCorners),
                DensityUtil2.dip2px(getContext(), shortVideoCorners),
                Path.Direction.CW);
        if (Build.VERSION.SDK_INT >= 28) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.REPLACE);
        }
        //然后调用super.dispatchDraw即可实现四个圆角
        super.dispatchDraw(canvas);
    }
    public interface MnVideoLookCallback{
        void onVideoLook();
    }

    public interface ShortVideoListener {
        /**
         * 单击事件回调
         */
        public void onSingleClick();

        /**
         * 双击事件回调
         */
        public void onDoubleClick();

        public void onPauseClick();

        public void onSingleClickConfirmed();

        public void onPlayCompleted();
    }


    public interface FullScreenListener {
        void onClick();
    }

    public void setOnFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    public interface PlayStateListener {
        void onPlayStarted();

        void onPaused();

        void videoBufferStart();

        void videoBufferEnd();

        void videoRender();

        void videoPlay();
    }

    public void setOnVideoPlayStateChangeListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    //初始化控件
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tp_short_video_layout, this);
        firstPicView = (SimpleDraweeView)findViewById(R.id.iv_first);
        fullScreenView = (SimpleDraweeView) findViewById(R.id.iv_full_screen);
        if(fullscreenState){
            fullScreenView.setVisibility(VISIBLE);
        }else {
            fullScreenView.setVisibility(GONE);
        }
        videoView = (DuiaIjkVideoView) findViewById(R.id.duiaVideo);
        videoView.setrCorners(shortVideoCorners);
        videoView.setFocusable(false);
        // Loaded once and reused for every heart that showLikeAnimation adds.
        likeDrawable = getResources().getDrawable(R.drawable.tp_fx_zan3x);

        loadingView = (SimpleDraweeView) findViewById(R.id.iv_video_loding);
        // The button starts with the play icon until a player callback or a user action changes
        // it.
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_bf3x);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        controlLayout = (LinearLayout) findViewById(R.id.ll_btn);

        setupListeners();
    }

    int downX = 0;
    int downY = 0;
    int moveX = 0;
    int moveY = 0;
    /**
     * Press times of the two most recent ACTION_DOWN events, oldest first. Each press shifts the
     * array left and stores the new time in the last slot.
     */
    long[] clickTimes = new long[2];

    /**
     * Posted 250 ms after the release of a pending tap. If no second press cleared clickPending by
     * then, it reports onSingleClickConfirmed once and resets the flag.
     */
    Runnable secondClickTimer = new Runnable() {
        @Override
        public void run() {
            if (clickPending){
                Log.e(logTag, "The mTimerForSecondClick has executed,so as a singleClick");
                if (shortVideoListener!=null){
                    shortVideoListener.onSingleClickConfirmed();
                }
                clickPending = false;
            }else {
                Log.e(logTag, "The mTimerForSecondClick has executed, the doubleclick has executed ,so do thing");
            }
        }
    };

    /**
     * Always returns true, so this view consumes the whole gesture. A finger that goes over 100 px
     * away from the press point in either axis, during a move or at release, cancels any pending
     * single click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            //双击检测
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Two presses less than 500 ms apart form a double tap. Example: presses at 1000 and
            // 1400 ms give 400 ≤ 500. The pending single-click timer is cancelled, so
            // onSingleClickConfirmed never fires for this pair.
            if (SystemClock.uptimeMillis() - clickTimes[0] <= 500) { // 双击动画
                clickPending = false;
                removeCallbacks(secondClickTimer);
                showLikeAnimation(downX, downY);
                if (shortVideoListener != null)
                    shortVideoListener.onDoubleClick();
                return true;
            }
            // A first press, or a press too late to pair with the one before. The single-click
            // timer is only posted at release.
            clickPending = true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            moveX = (int) event.getX();
            moveY = (int) event.getY();
            if (Math.abs(moveX - downX) > 100 || Math.abs(moveY - downY) > 100) {
                clickPending = false;
                removeCallbacks(secondClickTimer);
                Log.e(logTag, "The touch down and up distance too far:cancel the click");
                return true;
            }
            // The timer is not posted when a move already cancelled the tap.
            if (clickPending){
                this.postDelayed(secondClickTimer, 250);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = (int) event.getX();
            moveY = (int) event.getY();
            if (Math.abs(moveX - downX) > 100 || Math.abs(moveY - downY) > 100) {
                clickPending = false;
                removeCallbacks(secondClickTimer);
                Log.e(logTag, "The move distance too far:cancel the click");
                return true;
            }

        }
        return true;
    }

    /**
     * Registers the player callbacks through VideoViewTransferHelper, then attaches click handlers
     * to the play/pause button and to the fullscreen button.
     */
    private void setupListeners() {
        VideoViewTransferHelper.getInstance().setiVideoViewCallBack(
                videoView, new IVideoViewCallBack() {
                    @Override
                    public void videoBufferEnd() {
                        Log.e(logTag, "视频缓冲结束");
                        if (playStateListener != null)
                            playStateListener.videoBufferEnd();
                        // Stops the spinner started by showLoading. The resting icon then follows
                        // the player: pause icon while playing, play icon otherwise.
                        clearLoadingAnimation();
                        if (videoView.isPlaying()) {
                            DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_zt3x);
                        } else {
                            DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_bf3x);
                        }
                    }

                    @Override
                    public void videoBufferStart() {
                        // Replaces the button image with the loading image and starts its
                        // animation until a later callback clears it.
                        showLoading();

                        Log.e(logTag, "视频缓冲开始");
                        if (playStateListener != null)
                            playStateListener.videoBufferStart();
                    }

                    @Override
                    public void videoPlay() {
                        clearLoadingAnimation();
                        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_zt3x);
                        Log.e(logTag, "视频播放ing");
                        if (playStateListener != null)
                            playStateListener.videoPlay();
                    }

                    @Override
                    public void videoPlayCompleted() {
                        Log.e(logTag, "视频播放完成");
                        // The listener is told first. The player is then rewound and restarted, so
                        // the clip loops without end.
                        if (shortVideoListener != null)
                            shortVideoListener.onPlayCompleted();
                        videoView.seekTo(0);
                        videoView.start();
                        PlayerUtils.refreshPlaybackState(getContext());
                    }

                    @Override
                    public void videoPlayError() {
                        Log.e(logTag, "视频播放出错");
                    }

                    @Override
                    public void videoPlayProgress(long duration) {
                        // The long is divided by 1000 in integer arithmetic before the Double
                        // wrap, so the fraction is dropped: 12345 gives 12. This matches the scale
                        // of the maximum set in videoRender.
                        int d = new Double(duration / 1000).intValue();
                        progressBar.setProgress(d);
                    }

                    @Override
                    public void videoPlayTimeStr(String timeStr) {
                    }

                    @Override
                    public void videoRender() {
                        clearLoadingAnimation();
                        // The cover image stays visible from the moment a source is set until this
                        // first-render callback.
                        firstPicView.setVisibility(GONE);
                        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_zt3x);
                        Log.e(logTag, "视频开始播放");
                        // Same divide-by-1000 scale as videoPlayProgress: a 60500 duration gives a
                        // maximum of 60.
                        int d = new Double(videoView.getDuration() / 1000).intValue();
                        progressBar.setMax(d);
                        if (playStateListener != null)
                            playStateListener.videoRender();
                    }

                });
            // While the player is playing, a click pauses it and marks the pause as the user's.
            // Otherwise, if a ShortVideoListener is set, the click is handed to onSingleClick and
            // nothing starts here. Only with no listener does the click start the player directly.
            loadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoView.isPlaying()) {
                    videoView.pause();
                    if(shortVideoListener != null) {
                        shortVideoListener.onPauseClick();
                    }
                    paused = true;
                    clearLoadingAnimation();
                    DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_bf3x);
                } else {
                    paused = false;
                    if(shortVideoListener != null) {
                        shortVideoListener.onSingleClick();
                        return;
                    }
                    videoView.start();
                    clearLoadingAnimation();
                    DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_zt3x);
                }
            }
        });

        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.onClick();
                }
            }
        });
    }

    /**
     * nextInt(40) yields 0 to 39, so the tilt is between -20 and 19 degrees.
     */
    public float getRandomRotate() {
        Random i = new Random();
        int j = (i.nextInt(40) - 20);
        return Float.valueOf(j);
    }

    /**
     * Adds a heart ImageView sized to the drawable, centred horizontally on x with its bottom edge
     * at y. Example: a 100×80 drawable at (300, 500) gets leftMargin 250 and topMargin 420. The
     * pop-in runs first, its end starts the fade-out, and the end of the fade-out removes the
     * view, so each heart is temporary.
     */
    public void showLikeAnimation(float x, float y) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
        layoutParams.leftMargin = Float.valueOf((float) (x - likeDrawable.getIntrinsicWidth() / 2)).intValue();
        layoutParams.topMargin = Float.valueOf((float) (y - likeDrawable.getIntrinsicHeight())).intValue();
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(new Matrix());
        view.setImageDrawable(likeDrawable);
        view.setLayoutParams(layoutParams);
        float r = getRandomRotate();
        view.setRotation(r);
        addView(view);
        AnimatorSet popInAnim = createPopInAnimation(view);
        final AnimatorSet fadeOutAnim = createFadeOutAnimation(view);

        popInAnim.start();

        popInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeOutAnim.start();
            }
        });

        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(view);
            }
        });
    }

    /**
     * Over 500 ms the heart fades to 0.1 alpha, doubles in size and rises 150 px, all at once.
     */
    public AnimatorSet createFadeOutAnimation(final ImageView heartView) {
        ObjectAnimator outAlpha = ObjectAnimator.ofFloat(heartView, "alpha", 1f, 0.1f);
        ObjectAnimator outScaleX = ObjectAnimator.ofFloat(heartView, "scaleX", 1f, 2f);
        ObjectAnimator outScaleY = ObjectAnimator.ofFloat(heartView, "scaleY", 1f, 2f);

        ObjectAnimator outBound = ObjectAnimator.ofFloat(heartView, "translationY", 0f, -150f);

        AnimatorSet outSet = new AnimatorSet();
        outSet.playTogether(outAlpha, outScaleX, outScaleY, outBound);
        outSet.setDuration(500);

        return outSet;
    }

    /**
     * A 100 ms shrink from 1.2× to normal size gives the heart a pop as it appears.
     */
    public AnimatorSet createPopInAnimation(final ImageView heartView) {
        ObjectAnimator scaleXInAnim = ObjectAnimator.ofFloat(heartView, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleYInAnim = ObjectAnimator.ofFloat(heartView, "scaleY", 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXInAnim, scaleYInAnim);
        animatorSet.setDuration(100);
        return animatorSet;
    }

    public void hideControls() {
        controlLayout.setVisibility(View.GONE);
    }

    public void showControls() {
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts playback unless the last pause came from the user's button, so a user pause is kept
     * across this call.
     */
    public void resumeVideo() {
        if (!paused) {
            playVideo();
        }
    }

    /**
     * Leaves paused unchanged, so a following resumeVideo restarts playback unless the user had
     * paused by button.
     */
    public void pauseVideo() {
        videoView.pause();
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_bf3x);
        if (playStateListener != null) {
            playStateListener.onPaused();
        }

    }

    /**
     * Clears the user-pause mark and rewinds to the start, so a later resumeVideo plays from the
     * beginning.
     */
    public void stopVideo() {
        paused = false;
        clearLoadingAnimation();
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_bf3x);
        videoView.pause();
        videoView.seekTo(0);
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    /**
     * True only with a network connection that is Wi-Fi or, when not Wi-Fi, with mobileDataAllowed
     * set.
     */
    private boolean canPlay() {
        if (NetworkUtils.isNetworkConnected(ContextHelper.getContext())) {
            return NetworkUtils.isWifiConnected(ContextHelper.getContext())||mobileDataAllowed;
        }else {
            return  false;
        }
    }

    public void playVideo() {
        // When blocked: a connection without Wi-Fi and without mobile permission posts the
        // no-Wi-Fi event, and no connection at all shows a toast. Playback does not start in
        // either case.
        if (!canPlay()) {
            if (NetworkUtils.isNetworkConnected(ContextHelper.getContext())) {
                if (!NetworkUtils.isWifiConnected(ContextHelper.getContext())&&!mobileDataAllowed) {
                    showNoWifiDialog();
                }
            } else {
                ToastHelper.show("请检查网络");
            }
            return;
        }
        clearLoadingAnimation();
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_zt3x);
        Log.e(logTag,videoView.getDuration()+"");
        // A duration below 1 is treated as a source not yet prepared. The spinner is shown and the
        // playback state refreshed before start.
        if(videoView.getDuration()<1){
            showLoading();
            PlayerUtils.refreshPlaybackState(getContext());
        }else {
            clearLoadingAnimation();
            DraweeImageLoader.loadRes(loadingView, R.drawable.tp_fx_zt3x);
        }
        videoView.start();
        if(playStateListener != null){
            playStateListener.onPlayStarted();
        }
        // The look callback runs after every start that passes the network check.
        if (mnVideoLookCallback!=null){
            mnVideoLookCallback.onVideoLook();
                // Index 2 of the stack trace is the method that called playVideo, so the log
                // records that caller's line number.
                com.tencent.mars.xlog.Log.e("videoPlayProgress>>[i]>>", "", false, "小视频统计ShortVideoView>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

    }

    /**
     * Posts a TSpeakViewControlEvent with the no-Wi-Fi action on BusHelper and leaves its handling
     * to whatever subscribes.
     */
    private void showNoWifiDialog() {
        TSpeakViewControlEvent event = new TSpeakViewControlEvent();
        event.action = TSpeakViewControlEvent.TSPEAK_ACTION_SHOW_NO_WIFI_DIALOG;
        BusHelper.post(event);
    }

    public void clearLoadingAnimation() {
        loadingView.clearAnimation();
    }


    /**
     * Pauses the player and sets the player's seek-to-zero flag, without changing paused or the
     * button icon.
     */
    public void resetVideo(){
        videoView.pause();
        videoView.setSeektoZero(true);
        seekToZeroPending = false;
    }

    boolean seekToZeroPending = false;
    private void showLoading() {
        DraweeImageLoader.loadRes(loadingView, R.drawable.tp_loading_103x);
        Animation loadingAnimation = LoadingAnimUtils.createLoadingAnimation(getContext());
        loadingView.startAnimation(loadingAnimation);
    }

    /**
     * Shows the cover again so that the previous clip's frame is hidden until videoRender fires
     * for the new source.
     */
    public void setVideoId(String videoId) {
        firstPicView.setVisibility(VISIBLE);
        this.videoId = videoId;
        videoView.setDataSourceById(videoId, true);
    }

    public void setOrientationInfo(int orientation, float ratioW, float ratioX) {
        this.orientation = orientation;
        this.ratioW = ratioW;
        this.ratioX = ratioX;
    }

    public void setVideoUrl(String videoUrl) {
        firstPicView.setVisibility(VISIBLE);
        this.videoUrl = videoUrl;
        videoView.setDataSource(videoUrl);
    }

    public void setSeekTo(int time) {
        videoView.seekTo(time);
    }

    public void setFirstPicUrl(String url) {
        DraweeImageLoader.loadUrl(firstPicView, url);
    }

    /**
     * Updates both the clip radius and the player's corners, then invalidates so that dispatchDraw
     * clips again with the new value.
     */
    public void setShortVideoViewCorners(int dip) {
        shortVideoCorners = dip;
        videoView.setrCorners(shortVideoCorners);
        this.invalidate();
    }

    public void setShortVideoListener(ShortVideoListener shortVideoListener) {
        this.shortVideoListener=shortVideoListener;
    }

    public void setFullScreenImg(int fullImg) {
        DraweeImageLoader.loadRes(fullScreenView, fullImg);
    }

    /**
     * Same visibility rule as initView: VISIBLE when true, GONE when false.
     */
    public void setFullscreenstate(boolean state) {
        this.fullscreenState = state;
        if(state){
            fullScreenView.setVisibility(VISIBLE);
        }else {
            fullScreenView.setVisibility(GONE);
        }
    }
    public void setMnVideoLookCallback(MnVideoLookCallback mnVideoLookCallback) {
        this.mnVideoLookCallback = mnVideoLookCallback;
    }
}
