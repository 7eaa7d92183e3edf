/*
 * Supplies BaseBanner with one item view per position; each is a fresh ImageView whose content
 * description is the banner's toString.
 */
package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.view.BaseBanner;

/**
 * The class list's banner row: one picture a banner.
 */
public class AiClassListBannerView extends BaseBanner<BannerEntity> {

    public AiClassListBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        // A new view is made on every call and none is reused; items is BaseBanner's list, and
        // position must fall within it.
        ImageView image = new ImageView(getContext());
        image.setContentDescription(items.get(position).toString());
        return image;
    }
}
