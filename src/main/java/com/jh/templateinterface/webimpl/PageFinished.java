/*
 * Hooks page completion in the web view: needDeal picks pages whose URL contains AppLableSet, and
 * onPageFinished then runs the page's SetLableToUser script.
 */
package com.jh.templateinterface.webimpl;

import android.webkit.WebView;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.interfaces.IPageFinished;

public class PageFinished implements IPageFinished {

	@Override
	public boolean needDeal(JHWebViewCallBackDto callBackDto) {
		boolean result = false;
		if (callBackDto != null) {
			String url = callBackDto.getUrl();
			// Both sides are lowercased, so a URL containing applableset or APPLABLESET matches
			// too.
			if (url.toLowerCase().contains("AppLableSet".toLowerCase())) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onPageFinished(JHWebViewCallBackDto callBackDto) {
		if (callBackDto != null) {
			WebView webView = callBackDto.getWebview();
			if(webView!=null){
				webView.loadUrl("javascript:SetLableToUser()");
			}
		}
	}

}
