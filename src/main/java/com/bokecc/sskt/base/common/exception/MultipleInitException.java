/*
 * Checked exception that carries only a message.
 */
package com.bokecc.sskt.base.common.exception;

public class MultipleInitException extends Exception {
    public MultipleInitException(String message) {
        super(message);
    }
}
