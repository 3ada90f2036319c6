package com.jh.webviewinterface.interfaces;

/**
 * 九合插件的接口，传到九合中的插件必须继承此接口
 */
public interface IJHWebViewInterface {
}
