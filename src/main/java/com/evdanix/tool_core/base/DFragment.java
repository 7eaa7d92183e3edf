/*
 * Fragment base that ties its setup order to the view lifecycle: onAttach keeps the host,
 * onCreateView inflates the subclass layout into rootView, and onViewCreated registers on the bus
 * and then runs the hooks. Unlike DActivity, registration comes before the hooks, so events,
 * sticky ones included, can arrive before findView has run. Unregistering happens in
 * onDestroyView, so a fragment whose view is destroyed while the fragment lives on hears nothing
 * until its view is built again. Its state view works like the activity's loading view but adds an
 * empty state.
 */
package com.evdanix.tool_core.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's fragment base: inflates {@link #getCreateViewLayoutId()}, then runs the steps
 * initDataBeforeView, findView, initView, initListener, initDataAfterView. A fragment with
 * {@code @Subscribe} methods hears the event bus while its view exists.
 */
public abstract class DFragment extends Fragment implements View.OnClickListener, BaseClickHelper.OnDialogClickListener {

    /**
     * Set by casting the context in onAttach, so a host that is not a FragmentActivity throws
     * ClassCastException there.
     */
    protected FragmentActivity activity;
    /**
     * Set in onCreateView; FBIF searches only under this view.
     */
    protected View rootView;
    /** The page's loading/content/empty/error view, when initStateView found one. */
    protected ProgressFrameLayout state_layout;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View rootView, Bundle savedInstanceState);

    public abstract void initView(View rootView, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; container still
        // supplies the root's layout params.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a fragment without @Subscribe methods hears nothing
        }
        initDataBeforeView();
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated, so each view lifetime registers and
        // unregisters once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Empty so subclasses that bind no clicks need not override it; one method serves both
     * View.OnClickListener and OnDialogClickListener, as both declare onClick(View).
     */
    @Override
    public void onClick(View v) {
    }

    /** The view of that id in this fragment's layout. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T FBIF(int id) {
        // Throws NullPointerException when called before onCreateView has set rootView; an unknown
        // id gives null.
        return (T) rootView.findViewById(id);
    }

    protected void logError(String message) {
        Log.e(getClass().getSimpleName(), message);
    }

    /** Takes the view of that id as the page's state view. */
    protected void initStateView(int id) {
        // Call it from findView or later; until then setStateView does nothing.
        state_layout = FBIF(id);
    }

    /** Shows the page's state: 0 loading, 1 content, 2 empty, 3 a network error whose tap asks again. */
    public void setStateView(int stateCode) {
        // Codes outside 0 to 3 also leave the view unchanged.
        if (state_layout == null) {
            return;
        }
        switch (stateCode) {
            case 0:
                state_layout.showLoading();
                break;
            case 1:
                state_layout.showContent();
                break;
            case 2:
                // The empty state gets no listener, so tapping it does not retry, unlike code 3.
                state_layout.showEmpty(0, "暂无数据", "", null);
                break;
            case 3:
                state_layout.showError(0, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestInterfaceAgain();
                    }
                });
                break;
        }
    }

    /** Asks for the page's data again (the error state's retry). */
    public void RequestInterfaceAgain() {
    }
}
