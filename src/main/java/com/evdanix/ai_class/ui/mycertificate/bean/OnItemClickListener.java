/*
 * One callback per row; code lets a single listener tell a row's several targets apart.
 */
package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * Hears a click on a list row: its position, its item and the click's code.
 */
public interface OnItemClickListener<T> {
    void OnItemClick(int position, T item, int code);
}
