package com.ixririo.publiccomponent.netbase;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the answer of a BBStoryServerAPI into its response object and reports it on the main
 * thread: a failed request or an unreadable answer reports null with a message for the user.
 */
public class BBStoryHttpResponseHandler {
    static final String NET_ERROR = "网络请求失败，请稍后重试";
    private final BBStoryServerAPI api;
    private final BasicResponse.APIFinishCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BBStoryHttpResponseHandler(BBStoryServerAPI api, BasicResponse.APIFinishCallback callback) {
        this.api = api;
        this.callback = callback;
        // Registers itself on the api, replacing any handler set before.
        api.setResponseHandler(this);
    }

    void onSuccess(String body) {
        BasicResponse response = null;
        try {
            response = api.parseResponse(body);
        } catch (Exception e) {
            response = null;
        }
        // Status true gives a null message. Status false passes the server's message on with the
        // response.
        String message = response == null ? NET_ERROR : (response.getStatus() ? null : response.getMessage());
        deliver(response, message);
    }

    void onFailure(Throwable error) {
        deliver(null, NET_ERROR);
    }

    private void deliver(final BasicResponse response, final String message) {
        // Without a callback, the result is dropped.
        if (callback == null) {
            return;
        }
        // Already on the main thread, the callback runs at once instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onRemoteApiFinish(response, message);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRemoteApiFinish(response, message);
            }
        });
    }
}
