/*
 * Plugin contract that adds JavaScript interfaces to a given WebView.
 */
package com.jh.webviewinterface.interfaces;

import android.webkit.WebView;

public interface IAddJsInterface extends IJHWebViewInterface {
    public void addJavascriptInterface(WebView webview);

}
