/*
 * Plugin hook for URL loading in the web view. needDeal decides whether the plugin applies to the
 * callback data, and shouldOverrideUrlLoading returns a boolean for that load.
 */
package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 对webview的shouldOverrideUrlLoading方法的启发
 */
public interface IShouldOverrideUrlLoading extends IJHWebViewInterface {
    //是否需要对deal的处理，即是否需要执行需要对此覆写方法
    public boolean needDeal(JHWebViewCallBackDto jhWebViewCallBackDto);
    public boolean shouldOverrideUrlLoading(JHWebViewCallBackDto jhWebViewCallBackDto);
}
