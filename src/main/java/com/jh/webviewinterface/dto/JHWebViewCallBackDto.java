/*
 * Carries one WebView with the URL it is about to load and a tag naming the operation. It is the
 * argument handed to plugin hooks such as IPageFinished, IShouldOverrideUrlLoading and
 * IReplaceRightView. mainUrl and currentUrl are extra context that only their setters fill in.
 */
package com.jh.webviewinterface.dto;

import android.webkit.WebView;

/**
 * 九合webview的回调dto
 */
public class JHWebViewCallBackDto {
    //九合webview
    private WebView webview;
    //webview将要加载的url
    private String url;
    //标志，回调此dto的操作标志
    private String tag;

    public WebView getWebview() {
        return webview;
    }

    public void setWebview(WebView webview) {
        this.webview = webview;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only these three fields are set here; mainUrl and currentUrl stay null until their setters
     * are called, and no argument is checked for null.
     */
    public JHWebViewCallBackDto(WebView webview, String url,String tag){
        this.webview = webview;
        this.url = url;
        this.tag = tag;
    }
    private String mainUrl;//界面中存在多个webview时，一个父容器webview的url就是这个界面的url。

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }
    private String currentUrl;//当前操作webview的url

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
