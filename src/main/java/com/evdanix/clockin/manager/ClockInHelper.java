/*
 * Declares what the home tab calls on the clock-in module: three listener setters, and show, which
 * opens the module's entry for the given context. The nested interfaces are the callbacks the host
 * supplies.
 */
package com.evdanix.clockin.manager;

import android.content.Context;
import android.view.View;

/** The home tab's side of the clock-in module: its entry and the links the host handles. */
public interface ClockInHelper {

    void setOnFeedbackClickListener(View.OnClickListener listener);

    void setOnLinkListener(OnLinkListener listener);

    void setClockInManagerListener(ClockInManagerListener listener);

    void show(Context context);

    interface OnLinkListener {
        /**
         * Receives the clockType as a string, while ClockInManagerListener receives an int.
         */
        void onLink(String clockType);
    }

    /** Opens the book shop for a book gift (clockType 0) or a book coupon (clockType 1). */
    interface ClockInManagerListener {
        void onBookShopClick(int clockType);
    }
}
