/*
 * Contract that builds the Intent opening the web page screen from JHWebViewData. The string
 * constant holds the interface's own name.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IGetJHWebActIntent {
    public static final  String IGetJHWebActIntent = "IGetJHWebActIntent";
    //获取跳转到九城界面的intent
    public Intent getJHWebActIntent(final Context context, JHWebViewData jhWebViewData, boolean isMainActivity);
}
