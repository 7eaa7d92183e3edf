/*
 * A NumberPicker that shows strings instead of numbers. setItems maps a list onto the value range
 * 0..size-1 and its displayed labels, and the listener turns each value change back into an index
 * and its string. Both read the shared items field, so the listener always sees the list from the
 * latest setItems call.
 */
package com.evdanix.tool_core.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows; the listener hears each row the wheel stops on.
 */
public class WheelView extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    private List<String> items = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus off the picker's child views, so the inner text field does not take focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last row instead of wrapping around.
        setWrapSelectorWheel(false);
    }

    /** Shows the rows with the one at index selected (the first when index is out of range). */
    public void setItems(List<String> items, int index) {
        this.items = items == null ? new ArrayList<String>() : items;
        // Clears the old labels before the range changes, so the new range never runs against an
        // old array of another length.
        setDisplayedValues(null);
        setMinValue(0);
        // Three items give 0..2, and an empty list still gets the range 0..0.
        setMaxValue(Math.max(0, this.items.size() - 1));
        if (!this.items.isEmpty()) {
            setDisplayedValues(this.items.toArray(new String[0]));
        }
        // With three items, an index of 5 or -1 falls back to row 0.
        setValue(index >= 0 && index < this.items.size() ? index : 0);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The size check skips the lone placeholder value 0 of an empty list.
                if (listener != null && newVal < items.size()) {
                    listener.onItemSelected(newVal, items.get(newVal));
                }
            }
        });
    }
}
