/*
 * Binds CommodityInnerVo footprints to rows showing a cover, title, description, current price
 * and, when it differs, a struck-through original price. setData keeps the given list by reference
 * rather than copying it, and the hosting activity shares that same list with its sticky
 * decoration. A row tap opens goods or book detail depending on comType. The cart icon, shown only
 * for comType 4, reports the row's position and id through OnCartClickListener.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.CommodityInnerVo;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import pay.clientZfb.PayClient.GoodsInfo;

import java.util.List;

public class SSXFootprintAdapter extends RecyclerView.Adapter<SSXFootprintAdapter.FootprintHolder> {

  private List<CommodityInnerVo> footprints;
  private OnCartClickListener itemActionListener;

  @NonNull
  @Override
  public FootprintHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent,viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull FootprintHolder holder, int position) {
    bindHolder(holder,position);
  }

  public @NonNull
  FootprintHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.ssx_item_footprint,
        parent, false);
    return new FootprintHolder(itemView);
  }

  public void bindHolder(@NonNull final FootprintHolder holder, final int position) {
    final CommodityInnerVo item = footprints.get(position);
    // Covers load with a placeholder and bypass both Glide's memory cache and its disk cache, so
    // each bind fetches the image again from the full URL built by UrlUtils.
    RequestOptions options = new RequestOptions()
        .placeholder(AppResources.Drawable.ssx_forum_cat_pla);
    ImageLoader.with(holder.itemView.getContext())
        .load(UrlUtils.getFullUrl(item.coverUrl))
        .skipMemoryCache(true)
        .apply(options)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(holder.coverImage);

    holder.titleText.setText(item.name);
    holder.subtitleText.setText(item.description);
    holder.priceText.setText("￥" + item.costPrice);
    // Example: a cost of 99 and an original price of 129 show "￥99" and a struck-through "￥129".
    // Prices that compare equal hide the old price view.
    if (item.costPrice == item.originalPrice) {
      holder.oldPriceText.setVisibility(View.GONE);
    } else {
      holder.oldPriceText.setVisibility(View.VISIBLE);
      holder.oldPriceText.setText("￥" + item.originalPrice);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (item.comType == 6) {
          SsxRouter.openGoodsDetail(holder.itemView.getContext(),String.valueOf(item.id), GoodsInfo.other);
        } else if (item.comType == 4) {
          SsxRouter.openBookDetail(holder.itemView.getContext(),String.valueOf(item.id),GoodsInfo.other);
        } else {
          CourseUtils.openLoginPage(holder.itemView.getContext(),
              CommonUtils2.getAppChannel(holder.itemView.getContext()) + "");
        }
      }
    });

    if (item.comType == 4) {
      holder.cartIcon.setVisibility(View.VISIBLE);
    } else {
      holder.cartIcon.setVisibility(View.GONE);
    }
    holder.cartIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (itemActionListener != null) {
          // position is the value captured when this row was bound.
          itemActionListener.onCartClick(position, item.id);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return footprints == null ? 0 : footprints.size();
  }

  public void setData(List<CommodityInnerVo> footprints) {
    this.footprints = footprints;
    notifyDataSetChanged();
  }

  public void setItemActionListener(OnCartClickListener listener) {
    itemActionListener = listener;
  }

  class FootprintHolder extends RecyclerView.ViewHolder {

    ImageView coverImage;
    TextView titleText, subtitleText, priceText, oldPriceText;
    ImageView cartIcon;

    public FootprintHolder(View itemView) {
      super(itemView);
      coverImage = itemView.findViewById(AppResources.Id.ssx_iv_footprint);
      titleText = itemView.findViewById(AppResources.Id.ssx_tv_footprint_title);
      subtitleText = itemView.findViewById(AppResources.Id.ssx_tv_footprint_sub_title);
      priceText = itemView.findViewById(AppResources.Id.ssx_tv_price);
      oldPriceText = itemView.findViewById(AppResources.Id.ssx_tv_old_price);
      oldPriceText.getPaint().setAntiAlias(true);
      // The strike-through flag is set once per holder, so every later bind of this holder reuses
      // it.
      oldPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
      cartIcon = itemView.findViewById(AppResources.Id.ssx_iv_shopping_cart);
    }
  }

  /**
   * The activity implements this to add the tapped item, by id, to the cart.
   */
  public interface OnCartClickListener {
    void onCartClick(int position, int id);
  }
}
