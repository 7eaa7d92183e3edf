/*
 * Drives a scale-tab animation from pager scroll callbacks. In the default mode it interpolates
 * the two tabs on either side of the scroll offset and returns every other tab to the small,
 * unselected state. Text size, container width and icon alpha are derived from the scroll offset,
 * and each change is posted to the view's queue rather than applied inside the callback. Sizes,
 * colours and the fade mode are fixed at construction, while the tab layout supplies the views and
 * a width pair per position.
 */
package com.android.duia.courses.widget.scaleTabLayout;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.duia.courses.widget.tab.PageScrollListener;

public class ScaleTabPageListener implements PageScrollListener {
    private SlidingScaleTabLayout tabLayout;
    private float maxTextSize;
    private float minTextSize;
    // 字体颜色
    private int selectedColor;
    private int unselectedColor;
    private boolean fadeOthers;
    private Context context;
    public ScaleTabPageListener(Context context, SlidingScaleTabLayout tabLayout, float maxSize,
                                float minSize, int selectedColor, int tabTextColor, boolean fadeOthers) {
        this.tabLayout = tabLayout;
        maxTextSize = maxSize;
        minTextSize = minSize;
        this.selectedColor = selectedColor;
        unselectedColor = tabTextColor;
        this.fadeOthers = fadeOthers;
        this.context = context;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
        // Equal sizes leave no range to interpolate, so no tab is touched, including its width and
        // icon alpha.
        if (maxTextSize == minTextSize) {
            return;
        }
        if (fadeOthers) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (!(i == position || i == (position + 1))) {
                    resetTab(i, 0f);
                }
            }
            fadeTabPair(position, positionOffset);
        } else {
            // 除了前后两个的别的都复原
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (!(i == position || i == (position + 1))) {
                    // A fraction of 1 gives the minimum text size and the second width of the
                    // tab's pair, with the icon at full opacity.
                    scaleTabText(i, 1f, unselectedColor);
                    fadeTabIcon(i, 1f);
                }
            }
            // 处理前后两个的渐变以及放大
            scaleTabPair(position, positionOffset);
            alphaTabPair(position, positionOffset);
        }
    }

    private void resetTab(final int position, float offset) {
    }

    /**
     * 往左切换：左边缩放，右边还原
     * 往右切换：左边还原，右边缩放
     *
     * @param position 基础位置
     * @param offset   偏移量
     */
    private void scaleTabPair(int position, float offset) {
        // The base tab gets fraction offset and its right neighbour 1 - offset, so at offset 0 the
        // base is at full size and the neighbour at minimum; at offset 0.3 the base is 30% of the
        // way down and the neighbour 70%. The bound check skips the neighbour when the base is the
        // last tab.
        scaleTabText(position, offset, unselectedColor);
        if ((position + 1) < tabLayout.getTabCount()) {
            scaleTabText(position + 1, 1f - offset, unselectedColor);
        }
    }

    /**
     * 往左切换：左边渐变，右边渐变
     * 往右切换：左边渐变，右边渐变
     *
     * @param position 基础位置
     * @param offset   偏移量
     */
    private void alphaTabPair(int position, float offset) {
        // Icon alpha uses the same fractions as the text, so it runs opposite to selection: the
        // tab at full text size gets alpha 0 and a tab at minimum size gets alpha 1.
        fadeTabIcon(position, offset);
        if ((position + 1) < tabLayout.getTabCount()) {
            fadeTabIcon(position + 1, 1f - offset);
        }
    }


    private void scaleTabText(final int position, final float scaleFraction, final int color) {
        final TextView title = tabLayout.getTitleView(position);
        final RelativeLayout container = tabLayout.getTabContainer(position);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The text change runs later on the UI thread, using the fraction captured at call time.
        title.post(new Runnable() {
            @Override
            public void run() {
                // Fraction 0 yields maxTextSize and 1 yields minTextSize; with max 18px and min
                // 14px, fraction 0.25 gives 18 - 4 * 0.25 = 17px.
                float targetSize = maxTextSize - Math.abs((maxTextSize - minTextSize) * scaleFraction);
                if (title.getTextSize() != targetSize) {
                    // 目标字号更大时使用选中颜色，否则使用未选中颜色
                    if (title.getTextSize() < targetSize) {
                        title.setTextColor(selectedColor);
                    } else {
                        title.setTextColor(unselectedColor);
                    }
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
                    title.requestLayout();
                }
            }
        });
        container.post(new Runnable() {
            @Override
            public void run() {
                Pair<Float, Float> widthPair = tabLayout.getHashMap().get(position);
                // Width moves linearly from the pair's first value to its second: with first 100
                // and second 80, fraction 0.5 gives an offset of 10 and, since first is larger, a
                // width of 90. A pair is expected in the map for this position.
                float widthOffset = Math.abs(widthPair.first - widthPair.second) * scaleFraction;
                int targetWidth = (int) (widthPair.first > widthPair.second ?
                        widthPair.first - widthOffset : widthPair.first + widthOffset);
                linearParams.width = targetWidth;
                linearParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(linearParams);
                container.requestLayout();
            }
        });
    }


    private void fadeTabIcon(final int position, final float alpha) {
        final ImageView icon = tabLayout.getIconView(position);
        icon.post(new Runnable() {
            @Override
            public void run() {
                // The nested absolute values reduce to |alpha|, so a fraction between 0 and 1
                // becomes the alpha unchanged.
                float fadeValue = Math.abs(0 - Math.abs(alpha * -1));
                if (icon.getAlpha() != fadeValue) {
                    icon.setAlpha(fadeValue);
                    icon.requestLayout();
                }
            }
        });
    }

    private void fadeTabPair(final int position, final float offset) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 假设偏移量是 0.x 最左边是 0f 最右边是1f 对应滚动回调， position是滚动到了第几个
                float alpha = 1 - offset;
                resetTab(position, alpha);
                if ((position + 1) < tabLayout.getTabCount()) {
                    resetTab(position + 1, offset);
                }
            }
        });

    }
}
