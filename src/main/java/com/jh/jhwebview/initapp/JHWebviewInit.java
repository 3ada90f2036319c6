/*
 * Startup hook for the web-view module. initApp registers this object and a WebMessageReceiver on
 * the event bus, starts the OA message receiver and subscribes to login callbacks. On each login
 * or logout, a WebView loads a setCookie page built from the user and session ids, and logout also
 * posts a CloseEvent. A TerminateEvent unregisters the OA receiver.
 */
package com.jh.jhwebview.initapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.TerminateEvent;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.interfaces.OAMessageInfoManger;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.util.GUID;
import com.jh.webmessagecomponent.message.WebMessageReceiver;

/**
 * webView初始化入口
 * 
 */
public class JHWebviewInit implements AppInit, LoginCallback {
	/**
	 * Application context saved by initApp. dealCookie and the terminate handler use it, so
	 * initApp must run before either.
	 */
	private Context context;

	@Override
	public void initApp(Application application, String initDataConfig) {
		context = application;
		EventControler.getDefault().register(this);
		OAMessageInfoManger.getInstance().registerReceiver(application);
		LoginReceiver.registerCallBack(application, this);
		EventControler.getDefault().register(new WebMessageReceiver());
	}

	/**
	 * Handles TerminateEvent by stopping the OA message receiver with the saved context.
	 */
	public void onEventMainThread(TerminateEvent event) {
		OAMessageInfoManger.getInstance().unregisterReceiver(context);
	}

	// 通过隐藏的WebView加载setCookie页面来同步登录状态的cookie
	private void dealCookie(int type) {
		String orgID;
		orgID = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
		// Without an orgId entry in appId.xml, a newly generated GUID is sent as changeOrg on each
		// call.
		if (TextUtils.isEmpty(orgID)) {
			orgID = GUID.getGUID();
		}
		String doamin = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"DomainNameWithCookie");
		// The trailing timestamp makes every request URL distinct, which, together with
		// LOAD_NO_CACHE, means each call fetches the page anew.
		String url = AddressConfig.getInstance().getAddress("PIPAddress")
				+ "mypager/pages/setCookie.html?type="
				+ type
				+ "&userId="
				+ ILoginService.getIntance().getLoginUserId()
				+ "&sessionId="
				+ ContextDTO.getCurrentSessionId()
				+ "&changeOrg="
				+ orgID
				+ "&domainname="
				+ doamin
				+ "&Timestamp=" + System.currentTimeMillis();
		// The WebView is created on the application context and never added to a layout; it only
		// loads the URL.
		WebView webView = new WebView(context);
		WebSettings setting = webView.getSettings();
		setting.setDomStorageEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setJavaScriptEnabled(true);
		setting.setAppCacheEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void logout(String userId) {
		dealCookie(0);
		EventControler.getDefault().post(new CloseEvent());
	}

	@Override
	public void login(String userId, boolean isAnon) {
		// An anonymous login sends type 0, the same as logout, while a signed-in login sends type
		// 1.
		if (isAnon) {
			dealCookie(0);
		} else {
			dealCookie(1);
		}
	}
}
