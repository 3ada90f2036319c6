package com.ixririo.publiccomponent.netbase;

import com.jh.common.bean.ContextDTO;

import java.util.Map;

/** One POST of a json body; the answer or the failure goes to the response handler. */
public class JHHttpRequest implements Runnable {
    private final String url;
    private final Map<String, String> headers;
    private final String body;
    private final BBStoryHttpResponseHandler handler;

    public JHHttpRequest(String url, Map<String, String> headers, String body, BBStoryHttpResponseHandler handler) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        // An exception thrown by onSuccess is also caught here, so a handler may get onSuccess and
        // then onFailure for one request.
        try {
            // This call waits for the answer, so run() belongs off the main thread.
            String answer = ContextDTO.getWebClient().request(url, body);
            // With no handler, the answer or failure is dropped.
            if (handler != null) {
                handler.onSuccess(answer);
            }
        } catch (Exception e) {
            if (handler != null) {
                handler.onFailure(e);
            }
        }
    }
}
