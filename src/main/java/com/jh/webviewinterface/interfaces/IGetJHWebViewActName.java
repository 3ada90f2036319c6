/*
 * Contract that returns the class name of the activity hosting the web view.
 */
package com.jh.webviewinterface.interfaces;

public interface IGetJHWebViewActName {
    public static final  String IGetJHWebViewActName = "IGetJHWebViewActName";
    //获取承载九合webview的页面的类名
    public String getJHWWebActName();
}
