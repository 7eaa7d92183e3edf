package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the modules' screens. onCreate runs the hooks in order: data before the view, the
 * layout, findView, initView, data after the view, listeners. A screen with {@code @Subscribe}
 * methods is registered on EventBus until it is destroyed.
 */
public abstract class DActivity extends AppCompatActivity implements View.OnClickListener, BaseClickHelper.OnDialogClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        View view = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(view);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a screen without @Subscribe methods hears no events
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** findViewById of the screen, typed by the caller. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View inflateView, Bundle savedInstanceState);

    public abstract void initView(View inflateView, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();
}
