package com.pelmedor.gold;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a gold web page (an earn method such as the lottery) given by extras "url", with "name"
 * as the title; "code" names the earn method.
 */
public class BaseWebContentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            setTitle(name);
        }
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this view instead of opening a browser.
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        // Without a url there is nothing to show, so the page closes.
        if (url == null) {
            finish();
            return;
        }
        web.loadUrl(url);
    }
}
