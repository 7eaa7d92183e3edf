/*
 * Exception that carries a numeric error code from the constants 1 to 6: network, auth, timeout,
 * server, other and parse. It is built from the code alone or from a message plus code.
 */
package com.bokecc.common.exception;

public class SdkException extends BaseException {
    private static final long serialVersionUID = 1L;
    private int errorCode;

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_AUTH = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_SERVER = 4;
    public static final int TYPE_OTHER = 5;
    public static final int ERROR_PARSE = 6;

    public SdkException(int errorCode){
        this.errorCode=errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public SdkException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }
}
