/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.bokecc.sskt.base.common.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
