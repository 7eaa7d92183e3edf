/*
 * Draws a horizontal row of image buttons that is rebuilt from the button list on every state
 * change. When collapsed, only index 0 is shown; when expanded, all buttons are. Clicking index 0
 * toggles the menu, and any other index is reported to the listener before the menu collapses.
 * After each rebuild the first button rotates to 45 degrees when open and to 0 when closed.
 */
package duia.living.sdk.core.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's function menu: its first button opens and closes it; open, it shows the other
 * buttons, and a click on one is reported with its index and closes the menu.
 */
public class AllAngleExpandableButton extends LinearLayout {
    private List<ButtonData> buttonDatas = new ArrayList<>();
    private ButtonEventListener listener;
    /**
     * Whether every button is shown; show() reads it to decide how many views to build.
     */
    private boolean expanded;
    /** While false, the menu's buttons ignore clicks. */
    public boolean skinClick = true;

    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        // The list is kept as given, not copied, so later changes to it appear on the next
        // rebuild. Setting a list always restarts the menu collapsed.
        this.buttonDatas = buttonDatas;
        expanded = false;
        show();
    }

    public List<ButtonData> getButtonDatas() {
        return buttonDatas;
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    /** Turns the menu's first button to show whether the menu is open. */
    public void startRotateAnimator(boolean open) {
        // Acts on whichever view is first; with no buttons it does nothing.
        if (getChildCount() > 0) getChildAt(0).animate().rotation(open ? 45 : 0).start();
    }

    public void collapse() {
        // Returning early means collapsing an already closed menu neither rebuilds the views nor
        // notifies the listener.
        if (!expanded) return;
        expanded = false;
        show();
        if (listener != null) listener.onCollapse();
    }

    private void expand() {
        expanded = true;
        // the listener may change the buttons' icons (the mic's), which show() then draws
        if (listener != null) listener.onExpand();
        show();
    }

    private void show() {
        // All views are dropped and recreated, so icon changes made through ButtonData appear only
        // on the next rebuild.
        removeAllViews();
        // The loop condition stops after index 0 while collapsed. With 5 buttons, the collapsed
        // menu builds 1 view and the expanded menu builds 5. An empty list builds none.
        for (int i = 0; i < buttonDatas.size() && (expanded || i == 0); i++) {
            // The index is copied into a final local so that the click lambda captures this
            // button's own value.
            final int index = i;
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(buttonDatas.get(i).getIcon());
            button.setOnClickListener(v -> {
                if (!skinClick) return;
                if (index == 0) {
                    if (expanded) collapse();
                    else expand();
                } else {
                    if (listener != null) listener.onButtonClicked(index);
                    // The listener hears the click first, then the collapse rebuilds the row and
                    // fires onCollapse.
                    collapse();
                }
            });
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Each rebuild makes a new first view at rotation 0. Expanding animates it to 45 degrees,
        // and collapsing leaves it at 0.
        startRotateAnimator(expanded);
    }
}
