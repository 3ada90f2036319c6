/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (BaseException): the SDK's own error type; the SDK is not served by any registry. */
package com.videogo.exception;

public class BaseException extends Exception {
    private int errorCode;
    private int retryCount;

    public BaseException(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public BaseException(String message, int errorCode, int retryCount) {
        super(message);
        this.errorCode = errorCode;
        this.retryCount = retryCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
