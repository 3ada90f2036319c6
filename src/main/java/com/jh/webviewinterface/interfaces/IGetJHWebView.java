/*
 * Contract that returns the web view as a plain View for a given Context.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

public interface IGetJHWebView {
    public static final  String InterfaceName = "IGetJHWebView";
    //获取九合的webview
    public View getJHWebView(final Context context);
}
