/*
 * Shows the recharge flow in a WebView that opens the PayAddress charging-options page for the
 * current userId, sending an ApplicationContext header with PayAddress requests. The WebViewClient
 * marks whether the current page is under PayAddress, hides the title bar on URLs PaymentWebHelper
 * selects, and loads every link itself. Back walks web history or leaves through exit, which sets
 * result 1 once back was pressed with history and 0 otherwise.
 */
package com.pelmedor.gold;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.jhwebview.qgp.payment.PaymentWebHelper;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值界面 WebView
 * 
 */
public class RechargeActivityNew extends BaseCollectActivity {

	private ImageView iv_retu;
	private TextView tv_title;
	private WebView webView;

	Map<String, String> extraHeaders = new HashMap<String, String>();
	/**
	 * Set on the first back press with web history and never cleared; exit turns it into result
	 * code 1.
	 */
	private boolean isRecharge = false;
	private View title;
	/**
	 * True while the page URL starts with PayAddress; back then leaves the activity through exit().
	 */
	private boolean isJHBuy;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chargenew);
		iv_retu = (ImageView) findViewById(R.id.iv_retu);
		tv_title = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView);
		title = findViewById(R.id.title);
		iv_retu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes directly rather than through exit, so no result code is set here.
				RechargeActivityNew.this.finish();
			}
		});

		tv_title.setText(R.string.recharge);

		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);// 页面自适应屏幕
		webSettings.setDomStorageEnabled(true);// 存储
		webSettings.setAllowFileAccess(true);// 允许访问文件
		webSettings.setAppCacheEnabled(true);// 设置缓存
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认使用缓存
		webSettings.setJavaScriptEnabled(true);// 可用JS
		webSettings.setSupportZoom(true);// 设置支持缩放
		webSettings.setUseWideViewPort(true);// 支持viewport
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级

		webView.setWebChromeClient(new WebChromeClient() {
		});

		// The encoded context string is put once, before any load that sends these headers.
		extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 页面属于支付地址时做标记，返回键据此处理
				super.onPageStarted(view, url, favicon);
				// Any URL beginning with the PayAddress base sets isJHBuy; every other page clears
				// it.
				if (url.startsWith(AddressConfig.getInstance().getAddress("PayAddress"))) {
					isJHBuy = true;
				} else {
					isJHBuy = false;
				}
			}

			// 在当前webview中带上请求头加载新页面
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					// The exact charging-options URL (case-insensitive) and other PayAddress URLs
					// load with the header; other URLs load without it, and a null URL loads
					// nothing.
					if (url.equalsIgnoreCase(AddressConfig.getInstance().getAddress("PayAddress") + "alipay/chargingoptions")) {
						view.loadUrl(AddressConfig.getInstance().getAddress("PayAddress") + "alipay/chargingoptions", extraHeaders);
					} else if (url.startsWith(AddressConfig.getInstance().getAddress("PayAddress"))) {
						view.loadUrl(url, extraHeaders);
					} else {
						view.loadUrl(url);
					}
				}
				// Returns true after calling loadUrl, so the WebView does not load the URL a second
				// time itself.
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The title bar is shown again on any page the helper does not select.
				if (PaymentWebHelper.IsShouldBeHiddenTitle(url)) {
					title.setVisibility(View.GONE);
				} else {
					title.setVisibility(View.VISIBLE);
				}
			}
		});

		// The first load adds the userId query and the header.
		webView.loadUrl(AddressConfig.getInstance().getAddress("PayAddress") + "alipay/chargingoptions?userId="
				+ ContextDTO.getUserId(), extraHeaders);

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: back on a PayAddress page with history exits with result 1; back on another
		// page with history goes back one page and also sets isRecharge.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			isRecharge = true;
			if (isJHBuy) {// 处于支付地址页面时退出界面，否则网页后退
				exit();
				return true;
			} else {
				webView.goBack();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press with no web history leaves the activity.
			exit();
		}
		// Other keys, and a back press with no history after exit, reach the default handler.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出界面
	 */
	void exit() {
		// isRecharge true sets result 1, false sets 0; the caller reads this in onActivityResult.
		if (isRecharge) {
			setResult(1);
		} else {
			setResult(0);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is torn down before super.onDestroy.
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

}
