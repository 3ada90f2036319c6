package com.jh.view;

import android.webkit.WebViewClient;

/**
 * Page callbacks a screen hands to NonLeakingWebView; JHWebViewClient passes the web view's
 * events on to it.
 */
public class JHWebViewClientImpl extends WebViewClient {
}
