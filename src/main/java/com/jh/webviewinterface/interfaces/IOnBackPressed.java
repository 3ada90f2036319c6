package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 页面销毁前的处理
 */
public interface IOnBackPressed extends IJHWebViewInterface {
    //是否需要对deal的处理，即是否需要执行需要对此覆写方法
    public boolean needDeal(JHWebViewCallBackDto jhWebViewCallBackDto);
    //九合填加了拦截处理后，orbeforekeydown不一定会被调用
    public boolean onBackPressed();
}
