/*
 * Sets each page's alpha from its distance to the centre, capped at one page.
 */
package com.evdanix.posters.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Pages fade as they move away from the centre, down to half alpha. */
public class AlphaPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        // Position 0.5 gives 1 - 0.5 × 0.5 = 0.75; beyond ±1 the alpha stays at 0.5.
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
