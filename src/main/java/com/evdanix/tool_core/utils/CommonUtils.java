/*
 * Static helpers for the login screens: hiding the keyboard for an activity, a network check that
 * defers to NetworkUtils, a password format check and phone masking. Several methods are second
 * names that only forward. The actual behaviour lives in hideSoftInput, isNetworkAvailable and
 * maskPhone.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers of the login forms: the keyboard, the network, the password rule and the masked phone.
 */
public class CommonUtils {

    public static void hideSoftInput(Activity activity) {
        // A null activity, or an activity with no focused view, ends the call quietly.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The same as {@link #hideSoftInput}. */
    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /** The same as {@link #isNetworkAvailable}. */
    public static boolean hasNetwork() {
        return isNetworkAvailable();
    }

    /** A password holds letters and digits, and only printable ASCII characters. */
    public static boolean isPasswordValid(String password) {
        // Two lookaheads require at least one letter and at least one digit anywhere in the text.
        // The character class allows only 0x21 to 0x7E, so spaces and non-ASCII characters fail.
        // For example, a1 passes and abcdef fails.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]+");
    }

    /** The phone with its middle four digits hidden: 138****5678. */
    public static String maskPhone(String phone) {
        // Only 11-character input is masked: 13812345678 gives 138****5678. Any other length comes
        // back unchanged, and null becomes empty text.
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The same as {@link #maskPhone}. */
    public static String formatPhone(String phone) {
        return maskPhone(phone);
    }
}
