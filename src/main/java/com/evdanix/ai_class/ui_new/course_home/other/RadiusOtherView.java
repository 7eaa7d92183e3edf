/*
 * Paints a solid colored rectangle with a circular area erased from it, leaving a curved shape in
 * the color. init reads the color and a type number from XML attributes. onDraw fills an
 * off-screen bitmap with the color, clears a circle whose radius equals the view width and whose
 * center is a corner chosen by the type, then copies the bitmap onto the view's canvas. When the
 * parent does not fix the width, it falls back to the screen width.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.library.utils.DensityUtil2;

public class RadiusOtherView extends View {


    //整个的背景Paint
    private Paint mBackgroundPaint;
    //圆角背景的Paint
    private Paint mCirclePaint;
    //图片
    private Paint icPaint;
    //颜色int
    private int bgColor;
    // 2 左上 1 右上 0 左下 3 右下
    private int rectType;
    /**
     * Created once on the first draw together with mCirclePaint and reused on later draws.
     */
    private PorterDuffXfermode porterDuffXfermode;

    /**
     * Replaced on every draw by a new canvas over a fresh bitmap.
     */
    private Canvas temp;


    public RadiusOtherView(Context context) {
        super(context);
        init(context, null);
    }

    public RadiusOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Without XML attributes, as with the one-argument constructor, bgColor stays 0 (fully
        // transparent) and rectType stays 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AiClassRes.StyleableRes.RadiusOtherView);
            bgColor = typedArray.getColor(AiClassRes.StyleableRes.RadiusOtherView_radiusOtherColor, ContextCompat.getColor(getContext(), AiClassRes.ColorRes.cl_f6f6f6));
            // When the attribute is absent, type 1 is used, which centers the circle at (width,
            // height).
            rectType = typedArray.getInt(AiClassRes.StyleableRes.RadiusOtherView_radiusOtherType, 1);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    //计算宽度,宽度取屏幕宽度
    private int measureWidth(int widthSpce) {
        int measureWidth = 0;
        int specMode = MeasureSpec.getMode(widthSpce);
        int specSize = MeasureSpec.getSize(widthSpce);
        // EXACTLY uses the parent's size; otherwise the screen width is used, capped by the spec
        // size under AT_MOST (for example, screen 1080 with AT_MOST 600 gives 600).
        if (specMode == MeasureSpec.EXACTLY) {
            measureWidth = specSize;
        } else {
            measureWidth = DensityUtil2.getScreenWidth(getContext());
            if (specMode == MeasureSpec.AT_MOST) {
                measureWidth = Math.min(measureWidth, specSize);
            }
        }
        return measureWidth;
    }

    //计算高度
    private int measureHeight(int heightSpec) {
        int measureHeight = 0;
        int specMode = MeasureSpec.getMode(heightSpec);
        int specSize = MeasureSpec.getSize(heightSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            measureHeight = specSize;
        } else {
            // Outside EXACTLY the view's current height is used, which is 0 before its first
            // layout, capped by the spec size under AT_MOST.
            measureHeight = getHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                measureHeight = Math.min(measureHeight, specSize);
            }
        }
        return measureHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing while the canvas has no width, since the bitmap below needs positive
        // dimensions.
        if (canvas.getWidth() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        temp = new Canvas(bitmap);

        Paint maskPaint = new Paint();
        maskPaint.setColor(bgColor);
        // The whole bitmap is filled with bgColor first; the circle below then clears pixels back
        // to transparent.
        temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), maskPaint);

        //圆角效果
        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
            // CLEAR mode erases whatever the circle covers instead of painting over it, which is
            // why the drawing happens on an off-screen bitmap and not directly on the view's
            // canvas.
            porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            mCirclePaint.setXfermode(porterDuffXfermode);
            mCirclePaint.setAntiAlias(true);
        }
        float centerY = 0;
        float x = 0;
        // Circle centers: type 2 at (0, height), type 1 at (width, height), type 3 at (width, 0);
        // 0 or any other value leaves the center at (0, 0).
        switch (rectType) {
            case 2:
                x = 0;
                centerY = getHeight();
                break;
            case 1:
                x = getWidth();
                centerY = getHeight();
                break;
            case 3:
                x = getWidth();
                centerY =  0;
                break;
        }
        // Only points farther than the view width from the center stay colored; for example, in a
        // 300x100 view of type 1 the center is (300,100), so (0,0), at about 316 away, stays
        // colored, while (20,0), at about 297 away, is cleared.
        temp.drawCircle(x, centerY,
                getWidth(), mCirclePaint);

        if (icPaint == null) {
            icPaint = new Paint();
            icPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            icPaint.setAntiAlias(true);
        }


        // maskPaint has no transfer mode, so the bitmap, erased area included, is drawn normally
        // over the view; it is then recycled, because each draw creates a new one.
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        bitmap.recycle();
    }


    //View的刷新模式主线程和工作线程的不同
    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

}
