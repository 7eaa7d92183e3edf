/*
 * A template activity. Subclasses supply a layout id and override only the empty hooks they need,
 * and the base decides when those hooks run. When the immersion flag is on, onCreate gives the
 * screen a transparent status bar with dark text. initImmersionBar is the alternative for a
 * coloured bar with the content kept below it. Rx subscriptions registered through addDisposable
 * are cleared in onDestroy.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The app's base screen. onCreate sets the layout, then runs initData and initViewModel before
 * initView (so the views can use the data and the view model), then initViews and
 * initRecyclerView. Subscriptions added with addDisposable end with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any hook runs, so every hook can find views by id.
        setContentView(getLayoutId());
        // This check runs once per creation. A subclass that turns the flag off keeps the default
        // bar, or colours it itself with initImmersionBar or setStatusBarColor.
        if (isImmersionMode()) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        }
        initData();
        initViewModel();
        initView();
        initViews();
        initRecyclerView();
    }

    public void initData() {
    }

    public void initViewModel() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initRecyclerView() {
    }

    /** Whether the screen can be closed by a swipe from its left edge. */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Whether the screen draws under a transparent status bar. isImmersionBarEnabled, isImmersive
     * and isImmersionMode are one flag: override any of them.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /** Overrides Activity.isImmersive, which is public. */
    @Override
    public boolean isImmersive() {
        return isImmersionBarEnabled();
    }

    protected boolean isImmersionMode() {
        return isImmersive();
    }

    /** Colours the status bar with a colour resource. */
    protected void setStatusBarColor(int colorRes) {
        // colorRes is a resource id, so it is first resolved to an ARGB value.
        // Window.setStatusBarColor needs API 21 or later.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** A status bar of the given colour resource, with dark text, above the content. */
    protected void initImmersionBar(int colorRes) {
        ImmersionBar.with(this).statusBarColor(colorRes).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every added subscription but, unlike dispose, leaves the container able
        // to take new ones. It runs before super so no subscription outlives the screen's own
        // teardown.
        disposables.clear();
        super.onDestroy();
    }
}
