/*
 * Linear layout manager whose smooth-scroll speed can be changed between scrolls. Each
 * smoothScrollToPosition call builds a LinearSmoothScroller that reads MILLISECONDS_PER_INCH at
 * that moment, and the three setters rewrite that field, so a speed set before a scroll applies to
 * that scroll.
 */
package duia.living.sdk.living.chat.view.autorecycleview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Divided by density, this gives milliseconds per pixel. The setters store density times a
     * factor, so the factor itself becomes the ms per pixel on any screen. The initial 0.03 stays
     * divided by density, giving 0.01 ms per pixel at density 3.
     */
    private float MILLISECONDS_PER_INCH = 0.03f;
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        //SmoothScroller是一个抽象类，系统提供了一个具体的实现类LinearSmoothScroller，线性的，匀速的。
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                // A smaller result means a faster scroll: with a factor of 0.5, a 1000-pixel
                // scroll takes about 500 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.density;
                //返回值为毫秒，数值越小，速度越快。

            }
        };
        Log.e("AutoPoll","run smoothScrollToPosition position"+position);
        // Errors from setting the target or starting the scroll are printed, and the scroll is
        // skipped.
        try {
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSpeedSlow(int count) {
        float changevalue = 0.8f;
        // Two to nine items get 0.5 ms per pixel; one item, ten or more, or a count below one get
        // 0.8.
        if(count==1){
            changevalue = 0.8f;
        }else if(count>1&&count<10){
            changevalue = 0.5f;
        }else{
            changevalue = 0.8f;
        }
        MILLISECONDS_PER_INCH =contxt.getResources().getDisplayMetrics().density * changevalue;
    }



    /**
     * 设置快速滚动
     * @param isFast  对应最快速度
     * @param count   应对信息密集的速度
     * @param canScrollAnim
     */
    public void setSpeedFast(boolean isFast, int count,boolean canScrollAnim){
        float changevalue = 1.5f;
        // With animation, only counts above 50 get the faster 0.7 and all other counts get 1.5;
        // without animation the factor is 0.03.
        if(canScrollAnim){
            if(count<=10){
                changevalue = 1.5f;
            } else if(count>10&&count<=20){
                changevalue = 1.5f;
            }else if(count>20&&count<=50){
                changevalue = 1.5f;
            }else{
                changevalue = 0.7f;
            }
        }else{
            changevalue = 0.03f;
        }

        Log.e("AutoPoll","当前速度是:"+changevalue);

            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density *changevalue;

    }

    /**
     * 设置超快速滚动
     * @param isFast
     * @param count
     * @param canScrollAnim
     */
    public void setSpeedVFast(boolean isFast, int count, boolean canScrollAnim) {


        // Always 0.08 ms per pixel, whatever the arguments.
        MILLISECONDS_PER_INCH =contxt.getResources().getDisplayMetrics().density * 0.08f;

    }


}
