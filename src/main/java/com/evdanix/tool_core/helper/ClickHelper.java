package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.BaseClickHelper;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Runs work after a delay on the main thread.
 */
public class ClickHelper extends BaseClickHelper {

    /** Hears the Disposable of a delay, to cancel it. */
    public interface DisposableListener {
        void getDisposable(Disposable disposable);
    }

    /** Clicks on the view go to the listener. */
    public static void setClickListener(View view, final OnDialogClickListener listener) {
        view.setOnClickListener(listener == null ? null : listener::onClick);
    }

    /** Calls listener on the main thread after delay units; disposableListener (may be null) gets the Disposable. */
    public static void delay(TimeUnit unit, long delay, DisposableListener disposableListener, final DelayListener listener) {
        Disposable disposable = Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    if (listener != null) {
                        listener.onDelay(delay);
                    }
                });
        if (disposableListener != null) {
            disposableListener.getDisposable(disposable);
        }
    }

    /** Hands clicks on view (if any) to listener. */
    public static void setOnClick(View view, final OnDialogClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener::onClick);
        }
    }
}
