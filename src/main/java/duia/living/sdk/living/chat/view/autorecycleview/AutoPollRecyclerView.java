/*
 * Chat list that scrolls new messages into view on its own and can fade out its right edge. start
 * picks a scroll speed on the ScrollSpeedLinearLayoutManger, which must be the attached layout
 * manager. It then jumps to the last item, plays a layout animation, or smooth-scrolls to the end.
 * AutoPollTask1 steps index toward size - 1 one item per run, reposts itself every 50 ms and
 * reports progress through ScrollAnimListener. Touch handling stores the last drag direction in
 * scrollType, a downward drag halts the stepping, and stopForDestroy turns later start calls and
 * task runs into no-ops.
 */
package duia.living.sdk.living.chat.view.autorecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.helper.ContextHelper;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.LoggerHelper;

import java.lang.ref.WeakReference;

/**
 * 聊天自动轮播
 */
public class AutoPollRecyclerView extends RecyclerView {

    private boolean running;//正在自动轮播
    private boolean canRun;//是否可以自动轮播
    /**
     * Position the stepping task has scrolled to; start sets it to size - 1 or size, and
     * resetIndex lets callers move it.
     */
    private int index = 0;//当前位置
    private int size = 0;//总条数
    private static final long TIME_AUTO_POLL = 16;//滚动间隔
    private static final long TIME_AUTO_POLL_1 = 50;//滚动间隔
    boolean destroy = false;

    ScrollAnimListener scrollAnimListener;
    int commingSize;

    /**
     * A single runnable instance, so removeCallbacks in stop cancels every pending repost of it.
     */
    AutoPollTask1 autoPollTask1 = new AutoPollTask1(this);

    ScrollSpeedLinearLayoutManger layoutManager;

    /**
     * Minimum finger travel in pixels before a drag counts as up or down.
     */
    private final int mTouchSlop;
    int lastY = 0;
    public int scrollType = 0;//0是默认值，-1是向下滑动,1是向上滑动


    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 重置滚动位置
     *
     * @param index
     */
    public void resetIndex(int index) {
        this.index = index;
    }

    public void start(boolean isFast, int count, int size, boolean canScrollAnim) {
        if (destroy) {
            return;
        }
        // Cast once and cached; a layout manager of any other class throws ClassCastException
        // here.
        if (layoutManager == null) {
            layoutManager = (ScrollSpeedLinearLayoutManger) getLayoutManager();
        }
        // A run in progress is stopped first, which also tells the listener the animation ended.
        if (running) {
            stop();
        }
        // Without animation the list jumps to the last of size items, so size 30 sets index 29,
        // and running stays false.
        if (!canScrollAnim) {
            index = size - 1;
            layoutManager.scrollToPosition(index);

        } else {
            this.size=size;
            this.commingSize = count;
            canRun = true;
            running = true;
            // Fast mode sets the fast speed and plays the fill-up layout animation over the
            // children instead of scrolling.
            if (isFast) {
                layoutManager.setSpeedFast(isFast, count, canScrollAnim);
                setLayoutAnimation(AnimationUtils.loadLayoutAnimation(ContextHelper.getContext(),
                        R.anim.layout_animation_up_fill));
                scheduleLayoutAnimation();


            } else {
                // Ten or more new items use the fixed very-fast speed, and fewer use the slow
                // speed picked by count. Both set index to size and smooth-scroll to the adapter's
                // last item: 5 new items in a 40-item list scroll to position 39 at 0.5 ms per
                // pixel.
                if(count>=10){
                    index =  size;
                    layoutManager.setSpeedVFast(isFast, count, canScrollAnim);
                    ((ScrollSpeedLinearLayoutManger) getLayoutManager()).smoothScrollToPosition(this, null, layoutManager.getItemCount() - 1);

                }else{
                    layoutManager.setSpeedSlow(count);
                    index  =  size;
                    ((ScrollSpeedLinearLayoutManger) getLayoutManager()).smoothScrollToPosition(this, null, layoutManager.getItemCount() - 1);
                }
            }
        }

    }


    public void stop() {
        // Clears running and cancels pending task posts; canRun is left unchanged.
        running = false;
        removeCallbacks(autoPollTask1);
        if (scrollAnimListener != null) {
            scrollAnimListener.scrollAnimListener(true);
        }
    }

    public void stopForDestroy() {
        // destroy is never cleared in this class, so from here on start and the task do nothing
        // for the life of the view.
        destroy = true;
        stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down, up, cancel and outside reach the direction check; moves and all other actions
        // are delegated at once.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                return super.dispatchTouchEvent(ev);
        }

        // 判断滑动方向
        if ((int) ev.getRawY() - lastY > mTouchSlop) {
            // 向下滑动
            Log.e("聊天", "向下滑动");

            // A drag down by more than the slop, such as raw Y going from 300 to 340 with a slop
            // of 24, sets -1. A drag up by the same amount sets 1, and shorter travel keeps the
            // previous value.
            scrollType = -1;
        } else if (lastY - (int) ev.getRawY() > mTouchSlop) {

            Log.e("聊天", "向上滑动");
            scrollType = 1;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断当前是否滚动到底部
     *
     * @return
     */
    public boolean isVisBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = getScrollState();
        // Bottom means at least one child is laid out, the last visible position is the adapter's
        // last, and no scroll is moving. With 20 items and position 19 visible this holds only
        // once the list settles, and an empty list is never at the bottom.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE) {
            LoggerHelper.e("onScrollStateChanged>>当前滚到到底部", "", false, "直播ChatViewManager>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            return true;
        } else {
            LoggerHelper.e("onScrollStateChanged>>不是底部", "", false, "直播ChatViewManager>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            return false;
        }
    }


    /**
     * Steps the list one item per run and reposts itself while items remain.
     */
    class AutoPollTask1 implements Runnable {
        private final WeakReference mReference;

        public AutoPollTask1(AutoPollRecyclerView tAutoPollRecyclerView) {
            mReference = new WeakReference(tAutoPollRecyclerView);
        }

        @Override
        public void run() {
            // Reads the outer view's destroy and scrollType fields directly, while running, canRun
            // and index come from the referenced view.
            if (destroy) {
                return;
            }
//当前正在向下滑动
            if (scrollType == -1) {
                // While the user's last drag was downward the task returns without reposting, so
                // stepping ends until something posts it again.
                return;
            }
            AutoPollRecyclerView recyclerView = (AutoPollRecyclerView) mReference.get();
            // Does nothing once the view has been cleared from the reference, or once running was
            // turned off by stop or by reaching the end.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                //移动的是等待数据
                Log.e("AutoPoll", "run smoothScrollToPosition recyclerView.index:" + (recyclerView.index) + ">>recyclerView.size" + recyclerView.size);

                //只有当前位置小于总长度的时候才可能滑动
                if (recyclerView.index < recyclerView.size - 1) {
                    // Pre-increments: with index 7 and size 10 it scrolls to 8 and reposts after
                    // 50 ms. The next run scrolls to 9, which equals size - 1, clears running and
                    // tells the listener the animation ended, so the run posted after that does
                    // nothing.
                    recyclerView.smoothScrollToPosition(++recyclerView.index);
                    recyclerView.postDelayed(recyclerView.autoPollTask1, TIME_AUTO_POLL_1);
                    if (scrollAnimListener != null) {
                        scrollAnimListener.scrollAnimListener(false);
                    }

//如果index == size-1
                    if (recyclerView.index == recyclerView.size - 1) {
                        recyclerView.running = false;
                        recyclerView.canRun = true;
                        if (scrollAnimListener != null) {
                            scrollAnimListener.scrollAnimListener(true);
                        }
                    }
                }
                // An index past the end, such as the size that start sets in the non-fast modes,
                // is pulled back to the middle: size 10 gives 5.
                if (recyclerView.index >= recyclerView.size) {
                    recyclerView.index = recyclerView.size / 2;
                }

            }

        }
    }

    public void setScrollAnimListener(ScrollAnimListener _scrollAnimListener) {
        scrollAnimListener = _scrollAnimListener;
    }

    /**
     * isEnd is false for each step taken and true when stepping finishes or stop is called.
     */
    public interface ScrollAnimListener {
        public void scrollAnimListener(boolean isEnd);
    }


    //渐变蒙层
    Paint mPaint;
    private int layerId;
    private LinearGradient linearGradient;
    private int preWidth = 0;
    /**
     * Adds a decoration that fades the list out at its right edge over half of one item width.
     * onDraw runs before the children and opens an offscreen layer. onDrawOver runs after them and
     * paints a black-to-transparent gradient with DST_IN, so content keeps its alpha only where
     * the gradient is opaque, then restores the layer. Each call adds another decoration.
     */
    public void doTopGradualEffect(final int  itemViewWidth) {
        mPaint= new Paint();

        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        addItemDecoration(new RecyclerView.ItemDecoration() {

            /**
             * 绘制我们的ItemDecoration数据.
             */
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Rebuilt only when missing or when the width changed. Width 1000 with
                // itemViewWidth 400 gives a fade from x 800, fully kept, to x 1000, fully cleared,
                // and CLAMP keeps everything left of 800.
                if (linearGradient == null || preWidth != parent.getWidth()) {
                    linearGradient = new LinearGradient(parent.getWidth()-itemViewWidth/2, 0, parent.getWidth(), 0, new int[]{Color.BLACK, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
                    preWidth = parent.getWidth();
                }
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                c.drawRect(0, 0,parent.getRight(),parent.getBottom(), mPaint);
                mPaint.setXfermode(null);
                // Restores to the layer saved in onDraw, compositing the masked content onto the
                // canvas; onDraw must have run first in the same frame.
                c.restoreToCount(layerId);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }
    
}
