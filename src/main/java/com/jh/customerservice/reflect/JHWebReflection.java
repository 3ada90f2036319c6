/*
 * Static facade over a web-view component that is reached only through ImplerControl. Each method
 * asks getImpl for an implementation under JHWebviewConstants.COMPONENTNAME plus an interface name
 * string, casts it to that interface and forwards its arguments. No state is kept between calls,
 * so every call repeats the lookup. When the lookup yields null, the call is skipped and a message
 * goes to System.err. Methods with a return value then return their starting default: null, or an
 * empty string for the activity name. Callers must therefore null-check returned Fragments, Views
 * and Intents.
 */
package com.jh.customerservice.reflect;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IGetJHWebView;
import com.jh.webviewinterface.interfaces.IGetJHWebViewActName;
import com.jh.webviewinterface.interfaces.IGetJHWebViewFragment;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;
import com.jh.webviewinterface.interfaces.IRegister2JHWebView;
import com.jh.webviewinterface.interfaces.IShowJHWebTitle;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.interfaces.IUnRegister2JHWebView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class JHWebReflection {

	/**
	 * Same as the three-argument overload with isRightInOut fixed to false.
	 */
	public static void startJHWebview(Context context, JHWebViewData jhWebViewData){
		// The string passed to getImpl must match the name the component registered. If the
		// returned object does not implement IStartJHWebViewActivity, the cast throws
		// ClassCastException here instead of reaching the null branch.
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData,
					false);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}
	
	/**
	 * isRightInOut is passed through unchanged; what it changes is decided by the implementation.
	 */
	public static void startJHWebview(Context context, JHWebViewData jhWebViewData,boolean isRightInOut){
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData,
					isRightInOut);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}


	/**
	 * The value from getJHWebViewFragment is cast to the support-library Fragment, so the
	 * implementation must return that type. When no implementation exists, the method returns
	 * null.
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData jhWebViewData) {
		Fragment fragment = null;
		IGetJHWebViewFragment iGetJHWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);
		if (iGetJHWebViewFragment != null) {
			fragment = (Fragment) iGetJHWebViewFragment
					.getJHWebViewFragment(jhWebViewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		return fragment;
	}

	/**
	 * Creates the web view for the given context through the component; returns null when the
	 * component is absent.
	 */
	public static View getJHWebView(Context context) {
		View view = null;
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
		if (iGetJHWebView != null) {
			view = iGetJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}
		return view;
	}

	/**
	 * Pairs with unregisterOperationClass, which hands the same Class to removeOperationClass. Use
	 * the same Class object in both calls to undo a registration.
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> clz) {
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);
		if (iRegister2JHWebView != null) {
			iRegister2JHWebView.addOperationClass(clz);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * The lookup uses a separate interface name, IUnRegister2JHWebView. The remove path can
	 * therefore be absent even when the add path resolves.
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> clz) {
		IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (iRegister2JHWebView != null) {
			iRegister2JHWebView.removeOperationClass(clz);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	public static String getJHWebActName() {
		// Starting from an empty string means callers get "" rather than null when the component
		// is missing. The implementation's own return value is passed back unchanged.
		String jhwWebActName = "";
		IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (iGetJHWebViewActName != null) {
			jhwWebActName = iGetJHWebViewActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return jhwWebActName;
	}

	/**
	 * Builds the launch Intent without starting it, so the caller can add extras or flags before
	 * calling startActivity. Returns null if there is no implementation.
	 */
	public static Intent getJHWebViewActIntent(Context mContext,
			JHWebViewData jhWebViewData,boolean isRightInOut) {
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null) {
			intent = iGetJHWebActIntent.getJHWebActIntent(mContext,
					jhWebViewData,isRightInOut);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	
	/**
	 * Same as the three-argument form with isRightInOut false, matching the default used by
	 * startJHWebview.
	 */
	public static Intent getJHWebViewActIntent(Context mContext,
			JHWebViewData jhWebViewData) {
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null) {
			intent = iGetJHWebActIntent.getJHWebActIntent(mContext,
					jhWebViewData,false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}

	/**
	 * The three refresh methods share the IRefreshJHWeb lookup and differ only in what they
	 * forward: a url, no argument, or a home-page refresh.
	 */
	public static void reFresh(String url) {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}

	public static void reFresh() {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}

	public static void reFreshHomePage() {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}
	/**
	 * 是否显示返回键
	 * @param visiable
	 */
	public static void setRetunBtVisibility(int visiable) {
		// All six title-bar setters resolve IShowJHWebTitle the same way. The int is forwarded
		// unchanged and is never range-checked here, so its accepted values are whatever the
		// implementation accepts.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setRetunBtVisibility(visiable);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}
	
	/**
	 *是否显示整个顶部条 
	 * @param visiable
	 */
	public static void setAllTitleVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setAllTitleVisibility(visiable);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}
	/**
	 * 是否显示左侧得关闭按钮
	 * @param visiable
	 */
	public static void setLeftCloseBtVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}
	/**
	 * 是否显示顶部条右边得view
	 * @param visiable
	 */
	public static void setRightViewVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setRightViewVisibility(visiable);
		} else {
			System.err.println("setRightViewVisibility  error");
		}
	}
	/**
	 * 是否显示中间标题
	 * @param visiable
	 */
	public static void setTitleVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setTitleVisibility(visiable);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}
	/**
	 * 是否显示顶部条得关闭按钮
	 * @param visiable
	 */
	public static void setRightCloseVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			// The forwarded method is setRightCloseBtVisibility, whose name differs from this
			// wrapper's setRightCloseVisibility.
			iShowJHWebTitle.setRightCloseBtVisibility(visiable);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
	}
}
