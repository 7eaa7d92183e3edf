/*
 * Lets the user drag its parent view vertically and dismiss it once the drag passes a third of
 * this layout's height. The parent is scrolled by each finger delta during the drag. On release, a
 * Scroller either animates it off screen, after which computeScroll calls FinishListener, or
 * animates it back to rest. Throughout the drag an "updatevideo" broadcast carries a float "f"
 * that depends on the finger position. onInterceptTouchEvent takes vertical drags away from
 * children and records the press point that onTouchEvent measures from.
 */
package com.evdanix.wulivideo.core.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 上下拖动父布局，拖过三分之一高度后滑出并结束
 */
public class TopToBottomFinishLayout extends RelativeLayout {


    /**
     * Set in onLayout to the parent view. All scrolling is applied to it, so this layout moves
     * together with its siblings. It is null until the first layout.
     */
    private ViewGroup contentView;
    private Scroller scroller;
    private int downRawY;
    private int lastRawY;
    private int layoutHeight;
    private int touchSlop;
    private boolean moved;
    private int downRawX;
    private FinishListener finishListener;
    /**
     * Set when a release passes the threshold. computeScroll checks it when the scroller finishes.
     */
    private boolean finishPending;
    Context context;
    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new Scroller(context);
    }

    /**
     * 滑动到顶部隐藏
     */
    private void animateToTop() {

        // Ends at a scroll of -(layoutHeight - 1), which shifts the content down off screen.
        // Example: height 1200 and scrollY -450 give ys 750, a dy of -749 and a 750 ms animation.
        int ys = (layoutHeight + contentView.getScrollY());

        scroller.startScroll(0, contentView.getScrollY(),
                0, -ys + 1,
                Math.abs(ys));
        postInvalidate();
    }

    /**
     * Returns the scroll to 0 over as many milliseconds as there are pixels to travel.
     */
    private void resetScroll(){
        int ys = contentView.getScrollY();

        scroller.startScroll(0, contentView.getScrollY(),
                0, -ys,
                Math.abs(ys));
        postInvalidate();
    }

    /**
     * 滑动到底部隐藏
     */
    private void animateToBottom() {
        // Ends at a scroll of layoutHeight - 1, which shifts the content up off screen. Example:
        // scrollY 450 and height 1200 give ys 750 and a dy of 749.
        int ys = layoutHeight - contentView.getScrollY();

        scroller.startScroll(0,
                contentView.getScrollY(),
                0, ys - 1,
                Math.abs(ys));
        postInvalidate();
    }

    /**
     * On each frame, applies the scroller position and requests another frame. When a finish
     * animation ends, the listener is called. With no listener, the content snaps back instead and
     * the flag is cleared.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                if (finishPending) {
                    if (finishListener != null)
                        finishListener.onFinish();
                    else {
                        resetScroll();
                        finishPending = false;
                    }
                }
            }
        }
    }

    /**
     * Steals the gesture from children once the vertical distance from the press passes the touch
     * slop. The press point is recorded here because a child may consume the down event before
     * this layout's onTouchEvent sees it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = (int) ev.getRawX();
                this.downRawY = this.lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int delY = Math.abs(moveY - downRawY);
                int delY2 = Math.abs(downRawY - moveY);
                if (delY > touchSlop) {
                    return true;
                } else if (delY2 > touchSlop) {
                    int x = (int) ev.getRawX();
                    int delX = Math.abs(x - downRawX);
                    if (delX < touchSlop)
                        return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Kept current whenever the layout bounds change, so the one-third threshold follows
            // the layout's height.
            contentView = (ViewGroup) getParent();
            layoutHeight = getHeight();
        }

    }
    /**
     * Always returns true to keep receiving the gesture, and prints and swallows any exception.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                default:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int moveY = (int) event.getRawY();
                    int delY = lastRawY - moveY;
                    int delY2 = moveY - lastRawY;
                    // delY is the change since the previous move event. lastRawY is updated at
                    // once so each scroll step applies only that change.
                    lastRawY = moveY;

                    int delY3 = Math.abs(moveY - downRawY);
                    int dealYs = Math.abs(downRawY - moveY);
                    if (delY3 > touchSlop) {
                        moved = true;
                    } else if (dealYs > touchSlop) {
                        int x = (int) event.getRawX();
                        int delX = Math.abs(x - downRawX);
                        if (delX < touchSlop) {
                            moved = true;
                        }

                    }
                    //向下拖动
                    if ((moveY - downRawY) >= 0) {
                        if (moved) {
                            contentView.scrollBy(0, delY);
                            Log.e("TopToBottomFinishLayout", "(onTouchEvent:"
                                    + Thread.currentThread().getStackTrace()[2].getLineNumber()
                                    + ") ---> moveY="+moveY );
                            Intent intent = new Intent();
                            intent.setAction("updatevideo");
                            intent.putExtra("f", Float.parseFloat(0.0005*moveY+""));
                            context.sendBroadcast(intent);

                        }
                    }

                    // Above the press point, -delY2 equals delY, so the content again follows the
                    // finger. "f" here is 1 - 0.0005*moveY: moveY 800 gives 0.6.
                    if ((downRawY - moveY) >= 0) {
                        if (moved) {
                            contentView.scrollBy(0, -delY2);
                            Log.e("FinishAnimView", "(onTouchEvent:"
                                    + Thread.currentThread().getStackTrace()[2].getLineNumber()
                                    + ") ---> moveY="+moveY );
                            Intent intent = new Intent();
                            intent.setAction("updatevideo");
                            intent.putExtra("f", Float.parseFloat(1-0.0005*moveY+""));
                            context.sendBroadcast(intent);
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                    moved = false;
                    // Threshold example: height 1200 gives 400. A scrollY of -400 or less finishes
                    // downward and broadcasts f=1. A scrollY of 400 or more finishes upward
                    // without a broadcast. Anything in between snaps back and broadcasts f=0.
                    if (contentView.getScrollY() <= -layoutHeight / 3) {
                        finishPending = true;
                        this.animateToTop();

                        Intent intent = new Intent();
                        intent.setAction("updatevideo");
                        intent.putExtra("f", Float.parseFloat("1"));
                        context.sendBroadcast(intent);
                    } else if (contentView.getScrollY() >= layoutHeight / 3) {
                        finishPending = true;
                        this.animateToBottom();

                    } else {
                        resetScroll();
                        finishPending = false;
                        Intent intent = new Intent();
                        intent.setAction("updatevideo");
                        intent.putExtra("f", Float.parseFloat("0"));
                        context.sendBroadcast(intent);

                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void onFinish();
    }
}
