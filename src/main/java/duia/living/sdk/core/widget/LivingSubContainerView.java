/*
 * Inflates lv_view_sub_container and exposes its host frame, placeholder and close button to the
 * room, which puts the video or the document into the frame. showView and hideView fade the whole
 * view over 200 ms and report the end through animationListener. hideView sets alpha back to 1
 * after fading, so showing or removing the view afterwards is up to the caller.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import duia.living.sdk.R;

/**
 * The room's small window: the video (or, swapped, the document) in lv_sub_container, a placeholder
 * until the video shows, and a close button that a tap shows or hides.
 */
public class LivingSubContainerView extends FrameLayout {
    private final FrameLayout container;
    private final View placeholder;
    private final View close;

    /**
     * Called once a fade has finished.
     */
    public interface animationListener {
        void callback();
    }

    public LivingSubContainerView(Context context) {
        this(context, null);
    }

    public LivingSubContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lv_view_sub_container, this, true);
        container = findViewById(R.id.lv_sub_container);
        placeholder = findViewById(R.id.lv_sub_placeholder);
        close = findViewById(R.id.lv_sub_close);
    }

    public FrameLayout getView_living_container() {
        return container;
    }

    public View getView_living_placeholder() {
        return placeholder;
    }

    public View getView_living_close() {
        return close;
    }

    public void showView(animationListener listener) {
        // Fades to alpha 1 from whatever alpha the view has; if it is already 1, the end action
        // still runs after 200 ms.
        animate().alpha(1f).setDuration(200).withEndAction(listener::callback).start();
    }

    public void hideView(animationListener listener) {
        animate().alpha(0f).setDuration(200).withEndAction(() -> {
            // Alpha returns to 1 right after the fade, so the view reappears unless the listener
            // hides or removes it.
            setAlpha(1f);
            listener.callback();
        }).start();
    }

    public void changeCloseState() {
        // Flips between VISIBLE and GONE; a button that is INVISIBLE becomes VISIBLE.
        close.setVisibility(close.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void hideSubContainerClose() {
        // Forces the button away whatever its state, unlike the toggle above.
        close.setVisibility(GONE);
    }
}
