/*
 * Creates the presenter before super.onCreate, so every DActivity hook, initDataBeforeView
 * included, can already use getPresenter(); the activity passes itself to createPresenter as the
 * MvpView.
 */
package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.DActivity;

/**
 * Base of the screens built on a presenter: the presenter is created first, then the screen's
 * hooks run as in {@link DActivity}.
 */
public abstract class MvpActivity<P> extends DActivity implements MvpView {

    private P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter(this);
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract P createPresenter(MvpView view);
}
