package com.evdanix.specialarea.helper;

/**
 * Entry point of the special-area module.
 */
public class SpecialAreaHelper {

    /**
     * Checks whether the current sku has a special area. The special-area data comes with the
     * special-area module; until then the check cannot be answered and reports an error.
     */
    public static void check(SpecialAreaCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }
}
