/*
 * Banner adapter for advertising images. Each page is a full-size ImageView built in code, and
 * Glide fills it from the ad's image url with full disk caching and rounded corners.
 * createImageHolder saves the parent's context, which loadImage then uses, so a holder must be
 * created before any bind.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.customize.banner.adapter.BannerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.utils.transform.RoundedCornerTransform;
import com.evdanix.ssx.lib_common.utils.UrlUtils;

public class BannerAD extends BannerAdapter<AdvertisingVo, BannerAD.ImageHolder> {
    private Context context;
    /**
     * Radius in dp, which loadImage multiplies by the screen density; for example, 8 at density
     * 2.0 gives 16px.
     */
    private int cornerRadius;
    protected BannerAD() {
        // The BannerAdapter superclass starts with null as its data.
        super(null);
    }

    @Override
    public void onBindView(ImageHolder holder, AdvertisingVo data, int adapterPosition, int mLastAdapterPosition) {
        loadImage(holder, data, adapterPosition, mLastAdapterPosition);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        // Kept for loadImage and replaced by the parent context of each new holder.
        context = parent.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(imageView);
    }

    public void loadImage(ImageHolder holder, AdvertisingVo data, int adapterPosition, int mLastAdapterPosition) {
        Glide.with(context)
                .load(UrlUtils.getImageUrl(data.getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornerTransform((int)(cornerRadius*context.getResources().getDisplayMetrics().density)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        ImageHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is itself the image, so this cast holds only for views made by
            // createImageHolder.
            imageView = (ImageView) itemView;
        }
    }
}
