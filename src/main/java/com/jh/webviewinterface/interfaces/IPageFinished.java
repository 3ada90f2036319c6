/*
 * Plugin hook for the moment a page finishes loading. needDeal is checked against the callback
 * data to decide whether onPageFinished applies.
 */
package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 对webview的onPageFinished方法的启发
 */
public interface IPageFinished extends IJHWebViewInterface {
    //是否需要对deal的处理，即是否需要执行需要对此覆写方法
    public boolean needDeal(JHWebViewCallBackDto jhWebViewCallBackDto);
    public void onPageFinished(JHWebViewCallBackDto jhWebViewCallBackDto);
}
