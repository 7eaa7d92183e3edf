/*
 * Same shape as OnItemClickListener, for long presses; code tells the row's targets apart.
 */
package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * Hears a long press on a list row: its position, its item and the click's code.
 */
public interface OnItemLongClickListener<T> {
    void OnItemLongClick(int position, T item, int code);
}
