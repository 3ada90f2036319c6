/*
 * Exposes an object named contactStoreOwner to a web view's JavaScript. Its startServiceList
 * method opens the customer-service screen for an app id through the ICSManager component.
 */
package com.jh.customerservice.reflect;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.webviewinterface.interfaces.IAddJsInterface;

public class StartChat implements IAddJsInterface {

	@Override
	public void addJavascriptInterface(WebView webView) {
		// The app-wide context is cast to Activity when the interface is added. The object
		// therefore keeps whatever context AppSystem holds at that moment.
		webView.addJavascriptInterface(new InterfaceToOther(
						(Activity) AppSystem.getInstance().getContext()),
						"contactStoreOwner");
	}
	/**
	 * 提供接口，供h5页面调用联系商家
	 * 
	 */
	public class InterfaceToOther {
		private Activity activity;

		public InterfaceToOther(Activity activity) {
			this.activity = activity;
		}
		/**
		 * Page script calls this as contactStoreOwner.startServiceList(appId). If ICSManager
		 * cannot be resolved, the call does nothing and reports nothing.
		 */
		@JavascriptInterface
		public void startServiceList(String appId) {
			ICSManager mCSManager = (ICSManager) ImplerControl.getInstance().getImpl("customerService", "ICSManager", null);
			if(mCSManager != null){
				mCSManager.startServiceActivity(activity,appId,null);
			}
		}
	}
}
