/*
 * Inflates lv_view_living_control and wires its buttons to a ContorlActionCallBack that is set
 * later. The controls bar hides itself: every show cancels the pending hide Runnable and posts a
 * new one, so the bar disappears HIDE_DELAY ms after the last show. Loading and end are overlays
 * the room switches between, and the function panel holds at most one child view. The getters
 * expose the document paging views so the room can attach its own listeners to them.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.ContorlActionCallBack;

/**
 * The player's control layer over the room: loading and end states, the swap (video/document) and
 * ratio buttons, the document's page number and paging buttons, and the panel a function opens in.
 * A tap shows or hides the controls; shown, they hide again after HIDE_DELAY.
 */
public class LivingControlView extends FrameLayout {
    /**
     * 5000 ms; also how long the location guide stays.
     */
    static final long HIDE_DELAY = 5000;
    /**
     * Looked up once from the inflated layout; an id missing from it leaves null, and the
     * setOnClickListener calls below would throw.
     */
    private final View loading, end, ratio, controls, pptLeft, pptRight, pptLocation, locationGuide;
    private final TextView pptNum, toggleText;
    private final FrameLayout functionLayout;
    /**
     * Null until setActionCallBack runs; every click checks it first.
     */
    private ContorlActionCallBack callBack;
    /**
     * One shared instance, so removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable hide = () -> setControlsShown(false);

    public LivingControlView(Context context) {
        // Delegates so that both constructors inflate the layout.
        this(context, null);
    }

    public LivingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views as children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.lv_view_living_control, this, true);
        loading = findViewById(R.id.lv_control_loading);
        end = findViewById(R.id.lv_control_end);
        controls = findViewById(R.id.lv_control_bar);
        toggleText = findViewById(R.id.lv_control_toggle);
        ratio = findViewById(R.id.lv_control_ratio);
        pptNum = findViewById(R.id.lv_ppt_num);
        pptLeft = findViewById(R.id.lv_ppt_left);
        pptRight = findViewById(R.id.lv_ppt_right);
        pptLocation = findViewById(R.id.lv_ppt_location);
        locationGuide = findViewById(R.id.lv_ppt_location_guide);
        functionLayout = findViewById(R.id.lv_control_function);
        toggleText.setOnClickListener(v -> {
            if (callBack != null) callBack.onToggle();
        });
        ratio.setOnClickListener(v -> {
            // The ratio button always sends 2.
            if (callBack != null) callBack.onRatio(2);
        });
        setOnClickListener(v -> {
            // The new state is the opposite of the bar's current one: a bar that is GONE or
            // INVISIBLE becomes shown.
            boolean show = controls.getVisibility() != VISIBLE;
            setControlsShown(show);
            // The callback is given the state after the tap.
            if (callBack != null) callBack.onClickContorl(show);
        });
    }

    public void setActionCallBack(ContorlActionCallBack callBack) {
        this.callBack = callBack;
    }

    /** The room's actions (the kit's), which the bottom menu's functions call too. */
    public ContorlActionCallBack getActionCallBack() {
        return callBack;
    }

    public void showLoading() {
        // Loading and end never show together; showContent hides both.
        loading.setVisibility(VISIBLE);
        end.setVisibility(GONE);
    }

    public void showContent() {
        loading.setVisibility(GONE);
        end.setVisibility(GONE);
    }

    public void showLivingEnd() {
        loading.setVisibility(GONE);
        end.setVisibility(VISIBLE);
    }

    public View getToggleView() {
        return toggleText;
    }

    /** 0 both windows show: swap them; 1 the video is closed; 2 the document is closed. */
    public void setToggleTypeView(int type) {
        // Any type other than 1 or 2, including 0, shows the swap text.
        toggleText.setText(type == 1 ? R.string.lv_control_show_video : type == 2 ? R.string.lv_control_show_doc : R.string.lv_control_toggle);
    }

    public void GenOrCCRatioIsShow(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        ratio.setVisibility(visibility);
    }

    public TextView getPPTNumView() {
        return pptNum;
    }

    public View getIvLivingPptLeftClickL() {
        return pptLeft;
    }

    public View getIvLivingPptRightClickL() {
        return pptRight;
    }

    public View getIvLivingPptLocation() {
        return pptLocation;
    }

    /** Shows the controls and starts again the delay after which they hide. */
    public void startTimer() {
        // Follows the same path as a tap that shows the bar, so calling it while the bar is
        // already up only pushes the hide back by another five seconds.
        setControlsShown(true);
    }

    /** Tells the user that the location button goes back to the teacher's page. */
    public void showLocationGuide() {
        locationGuide.setVisibility(VISIBLE);
        // Each call posts its own hide, so after repeated calls the guide disappears HIDE_DELAY
        // after the first of them.
        postDelayed(() -> locationGuide.setVisibility(GONE), HIDE_DELAY);
    }

    public void showFunctionLayout(View view) {
        // Removing first keeps only the newest view in the panel.
        functionLayout.removeAllViews();
        functionLayout.addView(view);
        functionLayout.setVisibility(VISIBLE);
    }

    public void hideFunctionLayout() {
        // The views are detached from this layout as well as hidden.
        functionLayout.removeAllViews();
        functionLayout.setVisibility(GONE);
    }

    private void setControlsShown(boolean show) {
        // Cancelled on every change, so a hide posted by an earlier show can't cut a new show
        // short or fire after an explicit hide.
        removeCallbacks(hide);
        controls.setVisibility(show ? VISIBLE : GONE);
        // Only a show schedules the hide; hiding leaves nothing pending.
        if (show) postDelayed(hide, HIDE_DELAY);
    }
}
