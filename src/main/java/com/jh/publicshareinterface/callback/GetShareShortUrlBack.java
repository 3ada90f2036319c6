/*
 * Callback for short-URL requests: success passes the URL, failure passes nothing.
 */
package com.jh.publicshareinterface.callback;

public interface GetShareShortUrlBack {
    public void getShortUrlSuccess(String url);
    public void getShortUrlFail();
}
