/*
 * Keeps, in a static field, the phone number that the last verification code was sent to, and
 * starts the resend countdown through VerifyCountdown. The several setter names all end in
 * setLastSendPhone or setCountdown.
 */
package com.evdanix.tool_core.helper;

import countdown.VerifyCountdown;

/**
 * Remembers the phone that the last verification code went to, and the resend countdown
 * ({@link VerifyCountdown}) that runs for it.
 */
public class VerifyCodeHelper {

    /**
     * Null until a phone is first set. Nothing here writes it to storage, so it is lost when the
     * process ends.
     */
    private static String lastSendPhone;

    public static String getLastSendPhone() {
        return lastSendPhone;
    }

    public static void setLastSendPhone(String phone) {
        lastSendPhone = phone;
    }

    /** The same as {@link #setLastSendPhone}. */
    public static void savePhone(String phone) {
        setLastSendPhone(phone);
    }

    /** Runs the resend countdown for the given seconds from now. */
    public static void setCountdown(int seconds) {
        VerifyCountdown.start(seconds);
    }

    /** The same as {@link #setCountdown}. */
    public static void startCountdown(int seconds) {
        setCountdown(seconds);
    }

    /** The same as {@link #setCountdown}. */
    public static void saveCountDown(int seconds) {
        setCountdown(seconds);
    }
}
