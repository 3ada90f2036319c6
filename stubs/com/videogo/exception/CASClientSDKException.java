/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (CASClientSDKException): the SDK's own error type; the SDK is not served by any registry. */
package com.videogo.exception;

public class CASClientSDKException extends BaseException {
    public CASClientSDKException(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public CASClientSDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
