/*
 * Shows banner entries as full-width images in a BaseBanner carousel, with a square-style page
 * indicator centered horizontally beneath them. The constructor builds the indicator and its
 * wrapper layout once. onCreateIndicator resizes the indicator to the current item list and
 * returns that same wrapper each time, while setCurrentIndicator moves its highlighted square.
 * onCreateItemView turns one list entry into an image view, falling back to a bundled default
 * drawable, and getInterval reads the auto-play period from online config.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.SquareFlowIndicator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mars.xlog.Log;

public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {
    //页面缩放百分比
    private static final float PAGE_SCALE = 0.4096F;

    /**
     * Kept so onCreateItemView can build image views and load drawables from this context's
     * resources.
     */
    private Context mContext;
    private SquareFlowIndicator indicator;
    //指示器布局
    private RelativeLayout mIndicatorLayout;

    public AiCourseHomeBannerView(Context context) {
        this(context, null);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The wrapper spans the full width, so the centering rule on the indicator centers it
        // across the whole banner; every onCreateIndicator call returns this same instance.
        mIndicatorLayout = new RelativeLayout(context);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //四方形的指示器
        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.addView(indicator, layoutParams);
    }

    @Override
    public View onCreateIndicator() {
        //配置四方形
        int oldCount = indicator.getCount();
        indicator.setCount(items.size());
        // The count read before setCount is compared with the new size, so forceLayout runs only
        // when the number of squares changed; for example, going from 3 to 5 items makes the
        // indicator re-measure on the next layout pass.
        if (oldCount != items.size()) {
            indicator.forceLayout();
        }

        // Moves the highlight to the real current item from BaseBanner, so a rebuilt indicator
        // does not fall back to the first square.
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }

    @Override
    public void setCurrentIndicator(int position) {
        indicator.setCurrentIndex(position);
    }

    @Override
    public long getInterval() {
        // Four seconds is used when the config value is missing, unparsable or zero.
        int time = 4000;
        String strTime = OnlineConfigHelper.getInstance().getConfig(getContext(), "banner_3.0_runtime");
        // The config value is in seconds, so "5" becomes 5000 ms; a null or non-numeric value
        // throws inside the try and leaves the 4000 default.
        try {
            /*服务器返回的单位是秒*/
            time = Integer.valueOf(strTime) * 1000;
        } catch (Exception e) {
            // Logs the raw config string so that a malformed value shows up in the log.
            Log.d("LG", "\u8f6e\u64ad\u56fe\u7684\u5c55\u793a\u65f6\u95f4\u683c\u5f0f\u4e0d\u6b63\u786e" + strTime);
        }
        Log.d("LG", "banner\u7684\u5728\u7ebf\u65f6\u95f4\u662f" + time + "----" + strTime);
        // A configured "0" would give a zero interval, so it is mapped back to the 4000 ms
        // default.
        return time == 0 ? 4000L : time;
    }

    @Override
    public View onCreateItemView(int position) {
        SimpleDraweeView draweeView = null;
        // A null item list or an out-of-range position returns null, and no view is built.
        if (items != null && items.size() - 1 >= position) {

            draweeView = new SimpleDraweeView(mContext);
            draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            draweeView.measure(0, 0);
            ImageRequest request = null;
            // If the URL cannot be parsed or the request cannot be built, the exception is
            // swallowed and request stays null, so the controller below gets no image request.
            try {
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UrlUtils.getFullUrl(items.get(position).getImage())))
                        .setResizeOptions(new ResizeOptions(draweeView.getWidth(), draweeView.getHeight())).build();

            } catch (Exception e) {

            }
            // The placeholder and the failure image both use the default ad drawable; the loaded
            // image and the failure image use FIT_XY, which stretches them to fill the page
            // without keeping the aspect ratio.
            draweeView.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources()).
                    setPlaceholderImageScaleType((ScalingUtils.ScaleType) null).
                    setPlaceholderImage(mContext.getResources().getDrawable(AiClassRes.Drawable2.tc_v4_3_def_ad), (ScalingUtils.ScaleType) null).
                    setFailureImage(mContext.getResources().getDrawable(AiClassRes.Drawable2.tc_v4_3_def_ad), (ScalingUtils.ScaleType) null).
                    setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).
                    setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build());
            // Passing the old controller lets Fresco reuse it instead of always building a new
            // one.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build());


            // Entries that report isEmpty() get the bundled default drawable; the rest have their
            // image path expanded by UrlUtils.getFullUrl and passed to ImageHelper.displayImage.
            if (!items.get(position).isEmpty()) {
                ImageHelper.displayImage(draweeView, UrlUtils.getFullUrl(items.get(position).getImage()));
            } else {
                ImageHelper.displayImage(draweeView, AiClassRes.Drawable2.tc_v4_3_def_ad);
            }
        }
        return draweeView;
    }

    //返回页面宽高比例
    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }
}
