/*
 * Contract that returns the web view fragment for JHWebViewData, typed as Object, so callers must
 * cast it.
 */
package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IGetJHWebViewFragment {
    public static final  String InterfaceName = "IGetJHWebViewFragment";
    //获取和九合通信的承载九合WebView的fragment
    public Object getJHWebViewFragment(JHWebViewData jhwebviewdata);
}
