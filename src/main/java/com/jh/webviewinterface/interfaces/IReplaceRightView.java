/*
 * Plugin contract that returns a View to replace the right-side menu button, built from a Context
 * and the callback data.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 更换右侧菜单按钮的显示界面的接口
 */
public interface IReplaceRightView extends IJHWebViewInterface {
    public View replaceRightView(Context context, JHWebViewCallBackDto jhWebViewCallBackDto);
}
