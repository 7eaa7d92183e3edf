package com.bokecc.sskt.base.common.util;

public final class ObjectHelper {
    private ObjectHelper() {
    }

    /** Returns object, or throws a NullPointerException with message when it is null. */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
