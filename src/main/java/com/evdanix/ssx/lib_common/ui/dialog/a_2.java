package com.evdanix.ssx.lib_common.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup of a content view under an anchor, built by {@link a_3}: a(anchor, x, y) shows it, a() closes it. */
public class a_2 {

    private final PopupWindow popupWindow;

    private a_2(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public a_2 a(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void a() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** The builder: a(view) the content, a(listener) told on dismiss, a() builds. */
    public static class a_3 {
        private final Context context;
        private View content;
        private PopupWindow.OnDismissListener dismissListener;

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 a(View content) {
            this.content = content;
            return this;
        }

        public a_3 a(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public a_2 a() {
            PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOnDismissListener(dismissListener);
            return new a_2(window);
        }
    }
}
