/*
 * Contract that starts the web view activity from a Context, JHWebViewData and an isMainActivity
 * flag.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IStartJHWebViewActivity {
    public static final  String InterfaceName = "IStartJHWebViewActivity";
    //启动响应的九合webviewActivity
    public void startJHWebViewActivity(Context context , JHWebViewData jhwebviewdata, boolean isMainActivity);
}
