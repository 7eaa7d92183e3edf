/*
 * The tab-page counterpart of BaseActivity: a subclass names a layout and overrides the empty
 * hooks. Because the hooks run from onViewCreated, they run again each time the view is recreated,
 * not once per fragment. The tab callbacks default to doing nothing.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of the main screen's tab bar. Its view is inflated from getLayoutId; initData and
 * initViewModel run before initView. The main screen shows and hides the pages and tells them
 * through onTabEnter (the page becomes the selected tab), onTabExit (another tab is selected)
 * and onTabReenter (the selected tab is selected again).
 */
public abstract class TabBaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot must be false here. The fragment manager adds the returned view to the
        // container itself, and adding a view that already has a parent throws.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run after super and in BaseActivity's order. initView receives the root view
        // because a fragment has no setContentView of its own.
        initData();
        initViewModel();
        initView(view);
    }

    public void initData() {
    }

    public void initViewModel() {
    }

    protected void initView(View rootView) {
    }

    /** @param newTabIndex the index of this page's tab */
    public void onTabEnter(int newTabIndex) {
    }

    /** @param oldTabIndex the index of this page's tab */
    public void onTabExit(int oldTabIndex) {
    }

    public void onTabReenter(int newTabIndex) {
    }
}
