package com.talrinor.wepay.cache;

import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.protocol.RequestParam;

/**
 * Runs payment requests; retryLater runs a request again after a one-second pause (PauseTask).
 */
public abstract class RequestExecutor {
    protected abstract void execute(RequestParam param, Callbackable callback);

    /**
     * Returns at once. PauseTask runs the request again on this executor after its one-second
     * pause.
     */
    public void retryLater(RequestParam param, Callbackable callback) {
        new PauseTask(this, param, callback).execute();
    }

    /**
     * Entry point PauseTask uses to run the request on owner.
     */
    static void executeRequest(RequestExecutor owner, RequestParam param, Callbackable callback) {
        owner.execute(param, callback);
    }
}
