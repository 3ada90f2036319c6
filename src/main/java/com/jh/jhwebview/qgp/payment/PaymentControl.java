/*
 * Routes a payment request from the web page to a native payment SDK and reports the outcome back
 * to the page. onStart parses the JSON into a WVBusinessDTO, picks Alipay, WeiXin or JingDong by
 * business type, and hands the inner business JSON to the matching SDK manager, which it looks up
 * by interface name through ImplerControl. Success and failure messages are loaded into the shared
 * JHWebView as a URL. Data errors become a short toast, and cancellation is ignored.
 */
package com.jh.jhwebview.qgp.payment;

import android.app.Activity;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.view.JHWebView;
import com.jh.paymentcomponentinterface.callback.IAlipaySDKCallBack;
import com.jh.paymentcomponentinterface.callback.IAlipaySDKManager;
import com.jh.paymentcomponentinterface.callback.IJingDongSDKCallBack;
import com.jh.paymentcomponentinterface.callback.IJingDongSDKManager;
import com.jh.paymentcomponentinterface.callback.IWeiXinSDKCallBack;
import com.jh.paymentcomponentinterface.callback.IWeiXinSDKManager;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class PaymentControl implements IBusinessDeal {

	/**
	 * Web view that receives the SDK result messages. It is set once in the constructor and used
	 * by every payment callback.
	 */
	private JHWebView mView;

	public PaymentControl(JHWebView view) {
		mView = view;
	}

	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		// A null parse result is the only case that shows the payment-info error toast. A valid
		// DTO whose type is not 1, 6, 7 or 8 does nothing at all.
		WVBusinessDTO dto = GsonUtil.parseMessage(strJson,
				WVBusinessDTO.class);
		if (null != dto) {
			int businessType = dto.getBusinessType();
			// 1 and 8: Alipay, 6: WeiXin, 7: JingDong
			if (1 == businessType
					|| 8 == businessType) {
				alipay(context, dto.getBusinessJson());
			} else if (6 == businessType) {
				wxpay(context, dto.getBusinessJson());
			} else if (7 == businessType) {
				jdpay(context, dto.getBusinessJson());
			}
		} else {
			// The toast is shown through the application context, while the message text is read
			// from the calling Activity's resources.
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(
							context.getString(R.string.payment_info_error));
		}
	}

	private void alipay(final Activity context, String strJson) {
		// Looks up the implementation by component "payment" and interface name. If nothing is
		// registered the result is null and the request ends with no feedback to the page.
		Object payObj = ImplerControl.getInstance().getImpl("payment", "IAlipaySDKManager", null);
		if (null != payObj) {
			IAlipaySDKManager sdkPay = (IAlipaySDKManager) payObj;
			sdkPay.AlipaySDKPay(strJson, context, new IAlipaySDKCallBack() {

				@Override
				public void AlipaySuccessed(String message) {
					// Success and failure both pass the SDK's message unchanged to loadUrl, so the
					// page decides what each outcome means.
					mView.loadUrl(message);
				}

				@Override
				public void AlipayFailed(String message) {
					mView.loadUrl(message);
				}

				@Override
				public void AlipayDataError(String message) {
					// A data error stays native: the message goes to a toast and the web view is
					// not touched.
					BaseToastV.getInstance(AppSystem.getInstance().getContext())
							.showToastShort(message);
				}

				@Override
				public void AlipayCanceled() {
				}
			});
		}
	}

	private void wxpay(final Activity context, String strJson) {
		// Same lookup and callback handling as alipay, using the WeiXin interface name.
		Object payObj = ImplerControl.getInstance().getImpl("payment", "IWeiXinSDKManager", null);
		if (null != payObj) {
			IWeiXinSDKManager sdkPay = (IWeiXinSDKManager) payObj;
			sdkPay.WeiXinSDKPay(strJson, context, new IWeiXinSDKCallBack() {

				@Override
				public void WeiXinSuccessed(String message) {
					mView.loadUrl(message);
				}

				@Override
				public void WeiXinFailed(String message) {
					mView.loadUrl(message);
				}

				@Override
				public void WeiXinDataError(String message) {
					BaseToastV.getInstance(AppSystem.getInstance().getContext())
							.showToastShort(message);
				}

				@Override
				public void WeiXinCanceled() {
				}
			});
		}
	}

	private void jdpay(final Activity context, String strJson) {
		// Same lookup and callback handling as alipay, using the JingDong interface name.
		Object payObj = ImplerControl.getInstance().getImpl("payment", "IJingDongSDKManager",null);
		if (null != payObj) {
			IJingDongSDKManager sdkPay = (IJingDongSDKManager) payObj;
			sdkPay.JingDongSDKPay(strJson, context, new IJingDongSDKCallBack() {
				@Override
				public void JingDongSuccessed(String message) {
					mView.loadUrl(message);
				}

				@Override
				public void JingDongFailed(String message) {
					mView.loadUrl(message);
				}

				@Override
				public void JingDongDataError(String message) {
					BaseToastV.getInstance(AppSystem.getInstance().getContext())
							.showToastShort(message);
				}

				@Override
				public void JingDongCanceled() {
				}
			});
		}
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {

	}
}
