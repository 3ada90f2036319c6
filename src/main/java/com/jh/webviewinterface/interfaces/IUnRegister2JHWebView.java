/*
 * Contract that removes a plugin class from the web view, the counterpart of IRegister2JHWebView.
 */
package com.jh.webviewinterface.interfaces;

public interface IUnRegister2JHWebView {
    public static final  String InterfaceName = "IUnRegister2JHWebView";
    //删除插件
    public void removeOperationClass(Class<? extends IJHWebViewInterface> clazz);

}
