/*
 * Logs the user out when a web page asks, choosing the path by whether the CPlus component is
 * present. With CPlus, the login service logs out with extra arguments and the WebView's activity
 * is closed. Without it, a plain logout is followed by opening the login screen.
 */
package com.jh.jhwebview.oalogin;

import android.app.Activity;
import android.content.Context;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.view.JHWebView;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;

public class LogoutControl implements IBusinessDeal {
	private JHWebView mView;
	private Context context;

	public LogoutControl(JHWebView view) {
		super();
		this.mView = view;
	}

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		this.context=context;
		if (Components.hasCPlus()){
			ILoginService.getIntance().logout(context, 2,true,"");
			// The WebView's context is cast to Activity and finished. If the cast or finish
			// throws, the CPlus login screen is started instead.
			try {
				((Activity)mView.getContext()).finish();
			}catch (Exception e){
				ICPlusLogout cPlusLogout = (ICPlusLogout) ImplerControl.getInstance().getImpl(
						CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout", null);
				// The null check skips starting the CPlus login when no implementation is
				// returned.
				if (null != cPlusLogout) {
					cPlusLogout.startCplusLogin(context);
				}
			}

		}else {
			ILoginService.getIntance().logout(context);
			LoginActivity.startLogin(context);
		}

	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
	}

}
