package pay.fragment;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the billing module's goods-detail page (a web page of one commodity). Nothing can be
 * bought here: it shows nothing, has no web view and never names a title.
 */
public class GoodsDetailFragment extends Fragment {

    public interface OnTitleChangeListener {
        void onTitleChange(String title);
    }

    private boolean expanded;
    private boolean fullScreen;
    private OnTitleChangeListener onTitleChangeListener;

    public WebView getWebView() {
        return null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void onRightIconClick() {
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        this.onTitleChangeListener = listener;
    }
}
