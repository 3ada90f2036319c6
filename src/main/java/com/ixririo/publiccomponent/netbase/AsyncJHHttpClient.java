package com.ixririo.publiccomponent.netbase;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs story server requests on a small thread pool. */
public class AsyncJHHttpClient {
    /**
     * At most three requests run at once, and further ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void post(String url, Map<String, String> headers, String body, BBStoryHttpResponseHandler handler) {
        executor.execute(new JHHttpRequest(url, headers, body, handler));
    }
}
