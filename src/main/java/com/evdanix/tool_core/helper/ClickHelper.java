/*
 * Static helpers that bind click listeners to views, one of them dropping clicks less than half a
 * second apart. The others run callbacks on the main thread, either after an RxJava timer or
 * through a Handler on the main looper.
 */
package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.BaseClickHelper;

import android.os.SystemClock;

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

    /** Clicks closer together than this are dropped. */
    private static final long CLICK_INTERVAL = 500L;

    /** Hands the view's clicks to the listener, dropping a click that follows the last too soon. */
    public static void bindClick(View view, final OnDialogClickListener listener) {
        // A null view is ignored, leaving nothing bound.
        if (view == null) {
            return;
        }
        // A one-element array so the lambda can update it; each bindClick call has its own, so the
        // interval counts per view.
        final long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            // Clicks at 1000 and 1300 ms: the second is dropped (300 < 500), and a third at 1600
            // passes because last is still 1000. The zero check lets the first click through
            // however small the clock reading is.
            if (now - last[0] >= CLICK_INTERVAL || last[0] == 0L) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    /** The same as {@link #bindClick}, for a text view. */
    public static void bindTextClick(View view, OnDialogClickListener listener) {
        bindClick(view, listener);
    }

    /** Clicks on the view go to the listener. */
    public static void setClickListener(View view, final OnDialogClickListener listener) {
        // A null listener removes the view's click listener.
        view.setOnClickListener(listener == null ? null : listener::onClick);
    }

    /** Calls listener on the main thread after delay units; disposableListener (may be null) gets the Disposable. */
    public static void delay(TimeUnit unit, long delay, DisposableListener disposableListener, final DelayListener listener) {
        // The timer emits once; onDelay receives the requested delay, not a measured time.
        Disposable disposable = Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    if (listener != null) {
                        listener.onDelay(delay);
                    }
                });
        // Without a disposableListener the Disposable is not kept, so the timer cannot be
        // cancelled.
        if (disposableListener != null) {
            disposableListener.getDisposable(disposable);
        }
    }

    /** Work to run on the main thread, given the type it was posted with. */
    public interface MainThreadCallBack {
        void mianThreadCallBack(int type);
    }

    /** Runs callBack on the main thread (at once when already there). */
    public static void runOnMainThread(final int type, final MainThreadCallBack callBack) {
        // Already on the main thread, the callback runs before this method returns; otherwise it
        // is queued.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            callBack.mianThreadCallBack(type);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callBack.mianThreadCallBack(type));
        }
    }

    /** Hands clicks on view (if any) to listener. */
    public static void setOnClick(View view, final OnDialogClickListener listener) {
        if (view != null) {
            // listener must not be null: the method reference is formed at once and throws
            // NullPointerException.
            view.setOnClickListener(listener::onClick);
        }
    }
}
