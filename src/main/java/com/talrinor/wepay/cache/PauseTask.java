/*
 * Delays a request by about one second off the main thread, then re-runs it through
 * RequestExecutor.executeRequest with the executor, request and callback captured at construction.
 */
package com.talrinor.wepay.cache;

import android.os.AsyncTask;

import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.protocol.RequestParam;

/**
 * Waits one second in the background, then hands the request back to its executor.
 */
final class PauseTask extends AsyncTask {

    final RequestExecutor owner;

    private final RequestParam requestParam;

    private final Callbackable callback;

    PauseTask(RequestExecutor executor, RequestParam requestParam, Callbackable callback) {
        owner = executor;
        this.requestParam = requestParam;
        this.callback = callback;
    }

    /**
     * An interrupt cuts the wait short but still returns null, so the request is re-run either
     * way.
     */
    private static String pauseAndReturnNull() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return PauseTask.pauseAndReturnNull();
    }

    /**
     * onPostExecute runs on the main thread, so the retry starts from there.
     */
    @Override
    protected final void onPostExecute(Object result) {
        RequestExecutor.executeRequest(owner, requestParam, callback);
    }
}
