/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (TTSClientSDKException): the SDK's own error type; the SDK is not served by any registry. */
package com.videogo.exception;

public class TTSClientSDKException extends BaseException {
    public TTSClientSDKException(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public TTSClientSDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
