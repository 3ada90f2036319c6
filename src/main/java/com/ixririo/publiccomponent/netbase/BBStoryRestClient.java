/*
 * Sends server API requests through one static asynchronous HTTP client, created when the class
 * loads, or runs them on the caller's thread.
 */
package com.ixririo.publiccomponent.netbase;

public class BBStoryRestClient {
    private static AsyncJHHttpClient sClient;
    
    static {
        sClient = new AsyncJHHttpClient();
    }

    private BBStoryRestClient() {
        
    }
    
    /**
     * Only request type 2 is sent, as a POST. Other types do nothing, and exceptions are printed
     * and swallowed, so the response handler may never run.
     */
    public static void execute(BBStoryServerAPI api) {
        try {
            switch (api.getHttpRequestType()) {
            // only POST requests are supported
            case 2:
                sClient.post(api.getAbsoluteUrl(), null, api.getRequestParams(), api.getResponseHandler());
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void executeSync(BBStoryServerAPI api) {
        try {
            switch (api.getHttpRequestType()) {
            case 2:
                // Builds the request with the same URL, parameters and handler as execute, but
                // calls run() directly instead of going through the shared client.
                JHHttpRequest request = new JHHttpRequest(api.getAbsoluteUrl(), null, api.getRequestParams(), api.getResponseHandler());
                request.run();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
