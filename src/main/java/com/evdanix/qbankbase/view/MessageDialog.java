/*
 * Wraps an AlertDialog.Builder so callers can chain a message and a single confirm button and then
 * show the dialog. Each setter writes straight into the shared builder and returns this. show()
 * builds and displays the dialog in one call.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with one confirm button. */
public class MessageDialog {

    /**
     * The callback receives only the dialog; the index of the button that was pressed is dropped.
     */
    public interface OnConfirmListener {
        void onClick(DialogInterface dialog);
    }

    private final AlertDialog.Builder builder;

    public MessageDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MessageDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialog setPositiveButton(String text, OnConfirmListener listener) {
        // The listener is dereferenced only when the button is pressed, so a null listener passes
        // here and fails at click time.
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog));
        return this;
    }

    public void show() {
        builder.show();
    }
}
