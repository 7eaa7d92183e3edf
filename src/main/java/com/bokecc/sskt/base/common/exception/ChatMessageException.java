/*
 * Checked exception that carries only a message string, with no cause or code.
 */
package com.bokecc.sskt.base.common.exception;

public class ChatMessageException extends Exception {
    public ChatMessageException(String message) {
        super(message);
    }
}
