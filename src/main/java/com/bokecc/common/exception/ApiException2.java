/*
 * Exception that carries a numeric error code, with constants for login, room and document
 * failures; it is built from the code alone.
 */
package com.bokecc.common.exception;

public class ApiException2 extends BaseException {
    private static final long serialVersionUID = 1L;
    private int errorCode;

    public static final int ERROR_CODE_LOGIN = 1;
    public static final int ERROR_CODE_ROOM = 2;
    public static final int ERROR_CODE_DOC = 3;

    public ApiException2(int errorCode){
        this.errorCode=errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
