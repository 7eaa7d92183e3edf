/*
 * A text view that draws a drawable resource above its label.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A function tile's label with its icon above it.
 */
public class IconView extends AppCompatTextView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int icon) {
        // The icon is a drawable resource id drawn at its intrinsic size above the text; 0 removes
        // any top icon.
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
