/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (PlaySDKException): the SDK's own error type; the SDK is not served by any registry. */
package com.videogo.exception;

public class PlaySDKException extends BaseException {
    public PlaySDKException(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public PlaySDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
