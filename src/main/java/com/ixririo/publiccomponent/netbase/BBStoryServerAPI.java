package com.ixririo.publiccomponent.netbase;

import com.jh.common.app.application.AddressConfig;
import com.jh.util.GsonUtil;

/**
 * A story server request: POSTs its parameters as json to the MVP service address and reads the
 * answer into its own response class.
 */
public abstract class BBStoryServerAPI {
    /**
     * Every request here is sent as POST.
     */
    public static final int POST = 2;
    private BBStoryHttpResponseHandler responseHandler;

    /** Path of the service method below the MVP address. */
    protected abstract String getRelativeUrl();

    /** The request body object, sent as json. */
    protected abstract Object getParams();

    /** Class the json answer is read into. */
    protected abstract Class<? extends BasicResponse> getResponseClass();

    public int getHttpRequestType() {
        return POST;
    }

    public String getAbsoluteUrl() {
        // The MVP address is looked up on every call.
        return AddressConfig.getInstance().getAddress("MVPAddress") + getRelativeUrl();
    }

    public String getRequestParams() {
        // The params object is sent as json, so its field names must keep the server's spelling.
        return GsonUtil.format(getParams());
    }

    public BasicResponse parseResponse(String body) {
        // May throw or give null on a bad answer. BBStoryHttpResponseHandler treats both as
        // failure.
        return GsonUtil.parseMessage(body, getResponseClass());
    }

    public BBStoryHttpResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * Package-private, so only BBStoryHttpResponseHandler sets it.
     */
    void setResponseHandler(BBStoryHttpResponseHandler handler) {
        responseHandler = handler;
    }
}
