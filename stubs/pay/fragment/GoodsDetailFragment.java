package pay.fragment;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the billing module's goods-detail panel. It loads no page, so it has no web view,
 * its title never changes and nothing can be bought from it.
 */
public class GoodsDetailFragment extends Fragment {

    public interface OnTitleChangeListener {
        void onTitleChange(String title);
    }

    private boolean expanded;
    private boolean fullScreen = true;
    private OnTitleChangeListener onTitleChangeListener;

    /** Null: no page is loaded. */
    public WebView getWebView() {
        return null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        this.onTitleChangeListener = listener;
    }

    /** The page's right-hand title-bar action; without a page there is none. */
    public void onRightIconClick() {
    }
}
