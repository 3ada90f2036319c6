/*
 * Contract for refreshing the current web view, optionally with a given URL, or for refreshing its
 * home page.
 */
package com.jh.webviewinterface.interfaces;

public interface IRefreshJHWeb {
    public static final  String IRefreshJHWeb = "IRefreshJHWeb";
    //强制刷新当前的九合webview
    public void reFresh();
    //用指定的url去强制刷新当前九合webview
    public void reFresh(String url);
    //刷新九合webview的主页
    public void reFreshHomePage();
}
