package com.ixririo.publiccomponent.netbase;

/**
 * Common part of a story server answer: IsSuccess and Message. A request's own answer class
 * extends it with its data.
 */
public class BasicResponse {
    public interface APIFinishCallback {
        /** response is null when the request failed; displayErrMessage is what to show the user then. */
        void onRemoteApiFinish(BasicResponse response, String displayErrMessage);
    }

    /**
     * Getters are named getStatus/setStatus, not after the field; getStatus is true only when the
     * server reports success.
     */
    private boolean IsSuccess;
    private String Message;

    public boolean getStatus() { return IsSuccess; }
    public void setStatus(boolean status) { IsSuccess = status; }
    public String getMessage() { return Message; }
    public void setMessage(String message) { Message = message; }
}
