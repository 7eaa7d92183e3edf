package pay.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the billing module's goods-list panel. There are no goods here, so it shows
 * nothing and the item-click listener is never called.
 */
public class GoodsListFragment extends Fragment {

    public interface OnGoodsItemClickListener {
        void onGoodsItemClick(Bundle bundle);
    }

    private boolean showHeader = true;
    private OnGoodsItemClickListener onGoodsItemClickListener;

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener listener) {
        this.onGoodsItemClickListener = listener;
    }
}
