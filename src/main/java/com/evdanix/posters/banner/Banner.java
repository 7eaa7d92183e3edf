/*
 * Hosts a full-size ViewPager2 and, once one is set, a page-dot indicator at the bottom centre.
 * The pager's page callback forwards each selected page to the indicator. Auto turning is a
 * Runnable that reposts itself on the view's queue. restartLoop, which attach, isAutoLoop and
 * setAdapter all call, clears any pending post before it schedules one. All page transformers go
 * into one composite, so the gallery scaling and any added transformers run together.
 */
package com.evdanix.posters.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.posters.banner.adapter.BannerAdapter;
import com.evdanix.posters.banner.indicator.BezierIndicator;

/**
 * A horizontal pager of banner pages with a page indicator, an optional gallery look (the side
 * pages peek in, scaled down) and an optional automatic turn every few seconds.
 */
public class Banner extends FrameLayout {

    private static final long LOOP_TIME = 3000;

    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private BezierIndicator indicator;
    private boolean autoLoop;

    /**
     * Turns to the next page, wrapping the last page to the first: with 3 pages, current page 2
     * gives (2+1) % 3 = 0. With auto loop off or fewer than 2 pages it does not repost, so turning
     * stays stopped until restartLoop runs again.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (autoLoop && adapter != null && adapter.getItemCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        // ViewPager2 holds only one transformer, so later transformers are added to this composite
        // instead of replacing it.
        pager.setPageTransformer(transformers);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public Banner setIndicator(BezierIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // If the adapter was set first, the new indicator gets the count and the current page now;
        // otherwise setAdapter sends them later.
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            indicator.onPageChanged(adapter.getItemCount(), pager.getCurrentItem());
        }
        return this;
    }

    /**
     * The side pages show leftItemWidth / rightItemWidth dp, pages stand pageMargin dp apart, and
     * the pages beside the current one are scaled down to scale.
     */
    public Banner setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, float scale) {
        // Padding the pager's inner RecyclerView leaves room where the neighbouring pages show,
        // and turning off clip-to-padding lets them draw there.
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        inner.setPadding(dp(leftItemWidth + pageMargin), 0, dp(rightItemWidth + pageMargin), 0);
        inner.setClipToPadding(false);
        transformers.addTransformer(new MarginPageTransformer(dp(pageMargin)));
        // With scale 0.85, position 0 gives 1, position 0.5 gives 1 - 0.15 × 0.5 = 0.925, and any
        // position beyond ±1 stays at 0.85.
        transformers.addTransformer((page, position) -> {
            float distance = Math.min(1f, Math.abs(position));
            float pageScale = 1f - (1f - scale) * distance;
            page.setScaleX(pageScale);
            page.setScaleY(pageScale);
        });
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        restartLoop();
        return this;
    }

    public Banner setAdapter(BannerAdapter<?, ?> adapter) {
        pager.setAdapter(adapter);
        if (indicator != null) {
            indicator.onPageChanged(adapter.getItemCount(), 0);
        }
        restartLoop();
        return this;
    }

    private void restartLoop() {
        // Removing first keeps at most one pending post, so repeated calls never make the turns
        // come faster.
        removeCallbacks(loop);
        if (autoLoop) {
            postDelayed(loop, LOOP_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No turn is posted after the view leaves the window; onAttachedToWindow starts the loop
        // again.
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, truncated to 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
