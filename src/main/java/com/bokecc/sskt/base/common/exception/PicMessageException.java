/*
 * Checked exception that carries only a message.
 */
package com.bokecc.sskt.base.common.exception;

public class PicMessageException extends Exception {
    public PicMessageException(String message) {
        super(message);
    }
}
