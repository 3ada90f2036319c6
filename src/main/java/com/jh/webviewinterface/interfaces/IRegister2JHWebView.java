/*
 * Contract that registers a plugin class with the web view; the class must be a subtype of
 * IJHWebViewInterface.
 */
package com.jh.webviewinterface.interfaces;

public interface IRegister2JHWebView {
    public static final  String InterfaceName = "IRegister2JHWebView";
    //注册插件类名（此方法目前在移动支付中有使用，对此类可查看其结构，便可得到怎么继承插件的方法）
    public void addOperationClass(Class<? extends IJHWebViewInterface> clazz);
}
