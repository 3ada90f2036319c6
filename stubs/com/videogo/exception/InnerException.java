/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (InnerException): the SDK's own error type; the SDK is not served by any registry. */
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public InnerException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
