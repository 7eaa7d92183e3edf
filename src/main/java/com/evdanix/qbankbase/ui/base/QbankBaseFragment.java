/*
 * Captures the host context and activity on attach, and gives subclasses a transformer that ends
 * any stream when the fragment's view is destroyed.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/** The question bank's list pages: their host, and requests that end with the page's view. */
public class QbankBaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    /**
     * A PublishSubject reaches only its current subscribers, so a stream subscribed after a view
     * was destroyed is not cut short by that earlier event.
     */
    private final PublishSubject<Object> viewDestroyed = PublishSubject.create();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    /** A request's answers stop once the page's view is gone. */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(viewDestroyed);
    }

    @Override
    public void onDestroyView() {
        // It emits before calling super, so bound streams complete while the view still exists.
        viewDestroyed.onNext(this);
        super.onDestroyView();
    }
}
