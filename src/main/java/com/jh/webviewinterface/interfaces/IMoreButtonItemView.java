/*
 * Plugin contract that supplies a View to replace a more-button menu item, built from the callback
 * data.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

public interface IMoreButtonItemView extends IJHWebViewInterface {
    public View replaceMoreButtonItemView(Context context, JHWebViewCallBackDto dto);
}
