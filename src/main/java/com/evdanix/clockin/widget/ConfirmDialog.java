/*
 * Builds an AlertDialog with a message and two buttons wired to a ConfirmListener.
 */
package com.evdanix.clockin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.evdanix.clockin.R;

/** A question with a confirm and a cancel button; empty button texts take the defaults. */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String message, String confirmText, String cancelText, ConfirmListener listener) {
        super(context);
        setMessage(message);
        // Null or empty texts take the module's default confirm and cancel strings.
        setButton(BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? context.getString(R.string.clock_confirm) : confirmText,
                (d, w) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, TextUtils.isEmpty(cancelText) ? context.getString(R.string.clock_cancel) : cancelText,
                (d, w) -> listener.onCancel());
    }
}
