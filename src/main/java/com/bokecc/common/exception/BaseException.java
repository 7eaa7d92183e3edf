/*
 * A checked exception with an optional message and no extra state.
 */
package com.bokecc.common.exception;

public class BaseException extends Exception {
    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}
