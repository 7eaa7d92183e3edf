/*
 * Gives every screen one fixed creation order and a shared loading view. onCreate runs the
 * subclass hooks around inflating and setting the layout, and only then registers with EventBus,
 * which onDestroy undoes. A screen that calls initLoadingView can switch that view between
 * loading, content and error, and an error tap reaches RequestInterfaceAgain, which subclasses
 * override to reload.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the module's screens: inflates the layout that the screen names, then runs its steps in
 * order (data before the view, find, set up, listeners, data after the view). The screen hears the
 * bus while it exists when it has subscriber methods, and clicks bound to it reach its onClick.
 */
public abstract class DActivity extends AppCompatActivity implements View.OnClickListener, BaseClickHelper.OnDialogClickListener {
    /**
     * Set twice in onCreate: once before initDataBeforeView, then again and initialised by
     * initImmersionBar once the content is set.
     */
    protected ImmersionBar mImmersionBar;
    /** The screen's loading view, once initLoadingView named it. */
    protected ProgressFrameLayout loading_layout;

    /**
     * Inflated with no parent, so the layout's root loses its layout_ attributes.
     */
    public abstract int getCreateViewLayoutId();

    /**
     * Runs before setContentView, so any view lookup here finds nothing.
     */
    public abstract void initDataBeforeView();

    public abstract void findView(View inflateView, Bundle savedInstanceState);

    public abstract void initView(View inflateView, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        initDataBeforeView();
        // Inflated by hand so that the same root view can be handed to findView and initView.
        View inflateView = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(inflateView);
        // Subclasses may override initImmersionBar to style the bars; it runs after the content is
        // set and before findView.
        initImmersionBar();
        findView(inflateView, savedInstanceState);
        initView(inflateView, savedInstanceState);
        initListener();
        initDataAfterView();
        // Registration comes after every hook, so no event reaches the screen before its views are
        // found.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a screen without @Subscribe methods does not hear the bus
        }
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * The result is cast to the type the caller assigns it to, so a wrong type throws
     * ClassCastException there; an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    public void e(String msg) {
        Log.e(getClass().getSimpleName(), msg);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Takes the view of that id as the screen's loading view. */
    protected void initLoadingView(int id) {
        // Must run after setContentView, e.g. in findView; otherwise the lookup gives null and
        // setLoadingLayoutState does nothing.
        loading_layout = FBIA(id);
    }

    /** The loading view's state: 0 loading, 1 content, 2 a network error whose tap asks again. */
    public void setLoadingLayoutState(int state) {
        // A state outside 0 to 2 also leaves the view unchanged.
        if (loading_layout == null) {
            return;
        }
        if (state == 0) {
            loading_layout.showLoading();
        } else if (state == 1) {
            loading_layout.showContent();
        } else if (state == 2) {
            // The base RequestInterfaceAgain is empty, so the retry does something only when the
            // screen overrides it.
            loading_layout.showError(0, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestInterfaceAgain();
                }
            });
        }
    }

    /** Asks for the screen's data again (the error state's retry). */
    public void RequestInterfaceAgain() {
    }
}
