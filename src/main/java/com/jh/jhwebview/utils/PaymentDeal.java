/*
 * Intercepts web view navigation around payment pages. A URL that matches a payment path is
 * reported as filtered and a dialog asks whether to abandon payment. A success URL runs a script
 * in the page. An order-list URL either closes the hosting activity or reloads the web view's main
 * URL. Confirming the dialog leaves the payment page first, and only then, unless the URL carries
 * canGoBack=1, opens the order list in a new web view activity.
 */
package com.jh.jhwebview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.dto.JHWebViewData;

public class PaymentDeal {

	/**
	 * Returns true only for the payment and order-list cases, so the caller can stop the load. It
	 * returns false for empty URLs, other URLs and Pay/Success. Only the "Pay/Payment" test
	 * ignores case, because both sides are upper-cased.
	 */
	public static boolean paymentdeal(final Context context,
			final boolean isFragment, String currentUrl, final JHWebView webview) {
		boolean isFilterPayment = false;
		if (!TextUtils.isEmpty(currentUrl)
				&& (currentUrl.contains("Mobile/PaymentHYL")||currentUrl.contains("Mobile/Payment")||currentUrl.toUpperCase().contains("Pay/Payment".toUpperCase()))) {
			isFilterPayment = true;// 屏蔽掉在线支付功能
			AlertDialog dialogObj=createBackPaymentDialog(context,isFragment,webview,currentUrl);
			dialogObj.show();
		} else if (!TextUtils.isEmpty(currentUrl)
				&& currentUrl.contains("Pay/Success")) {
			webview.loadUrl("javascript:GotoBtp()");
		}else if (!TextUtils.isEmpty(currentUrl)
				&& currentUrl.contains("Mobile/MyOrderList")) {
			isFilterPayment = true;// 屏蔽掉在线支付功能
			// Outside a fragment the context must be an Activity, since it is cast and finished.
			if (!isFragment) {
				((Activity) context).finish();
			} else {
				// Inside a fragment the page cannot close itself, so the web view returns to its
				// main URL instead.
				webview.loadUrl(webview.getMainUrl());
			}
		}

		return isFilterPayment;
	}

	/**
	 * 创建支付确认框
	 */
	public static AlertDialog createBackPaymentDialog(final Context context,
			final boolean isFragment, final JHWebView webview,final String currentUrl) {
		AlertDialog.Builder bulider = new AlertDialog.Builder(context);
		bulider.setMessage("是否确认放弃支付");
		
		bulider.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		bulider.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!isFragment) {
					// With canGoBack=1 in the URL, only the history is stepped back. Without it,
					// the activity closes.
					if(!currentUrl.contains("canGoBack=1"))
					{
						((Activity) context).finish();
					}
					else
					{
						webview.goBack();
					}
				} else {
					webview.goBackFirstUrl();
				}
				// Uses the same canGoBack=1 test as above, so the order list opens only in the
				// case where the page was closed or reset rather than stepped back.
				if(!currentUrl.contains("canGoBack=1"))
				{
					gotoMyOrderHtml(context, webview);
				}
			}
		});
		
		AlertDialog dialogObj=bulider.create();
		return dialogObj;
	}
	private static void gotoMyOrderHtml(Context context,JHWebView webView){
		// Builds the URL from the configured BTPAddress base, then the order-list path, then the
		// logged-in user's id as the user parameter.
		String url=AddressConfig.getInstance().getAddress("BTPAddress")+"Mobile/MyOrderList?user="+ILoginService.getIntance().getLoginUserId();
		String title="我的订单";
		StartJHWeActivityImpl startJHWeActivityImpl = new StartJHWeActivityImpl();
		startJHWeActivityImpl.startJHWebViewActivity(context, new JHWebViewData(
				url, title), true);
	}
}
