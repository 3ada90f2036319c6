/*
 * Static facade over the web-view component that reaches it only through ImplerControl lookups
 * keyed by JHWebviewConstants.COMPONENTNAME and an interface name string, then forwards each call
 * to the returned implementation. It keeps no state, so every method repeats the lookup on each
 * call and uses whatever implementation is registered at that moment. When a lookup yields null,
 * the void methods print a line to standard error and do nothing. The getters then return their
 * starting value, which is null, or an empty string for the activity name.
 */
package com.jh.qgp.refelect;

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

/**
 * Methods are grouped by the interface they look up: starting the activity, building its Intent,
 * getting a Fragment or View, registering operation classes, refreshing, and title-bar visibility.
 */
public class JHWebReflection {
	/**
	 * 打开网页
	 * 
	 * @param context
	 * @param mJHWebViewData
	 */
	public static void startJHWebview(Context context,
			JHWebViewData mJHWebViewData) {
		// getImpl returns Object, hence the cast. The string must match the name the component
		// registered under, or null comes back and the else branch runs.
		IStartJHWebViewActivity mStartJHWebviewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (null != mStartJHWebviewActivity) {
			// This overload fixes the third argument to false; the three-argument overload below
			// lets the caller choose it.
			mStartJHWebviewActivity.startJHWebViewActivity(context,
					mJHWebViewData, false);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * 打开网页
	 * 
	 * @param context
	 * @param mJHWebViewData
	 * @param ifLoadDate
	 */
	public static void startJHWebview(Context context,
			JHWebViewData mJHWebViewData, boolean ifLoadDate) {
		IStartJHWebViewActivity mStartJHWebviewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (null != mStartJHWebviewActivity) {
			// Same lookup as the overload above, with ifLoadDate forwarded unchanged.
			mStartJHWebviewActivity.startJHWebViewActivity(context,
					mJHWebViewData, ifLoadDate);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * 获取WebviewFregment
	 * 
	 * @param mJHWebViewData
	 * @return
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData mJHWebViewData) {
		// Stays null when the component is not found, so callers must check the result before
		// using the fragment.
		Fragment mFragment = null;
		IGetJHWebViewFragment mGetJHWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);
		if (null != mGetJHWebViewFragment) {
			// The result is cast to the support-library Fragment, so an implementation returning
			// any other type throws ClassCastException here.
			mFragment = (Fragment) mGetJHWebViewFragment
					.getJHWebViewFragment(mJHWebViewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		return mFragment;
	}

	/**
	 * 获取WebView
	 * 
	 * @param context
	 * @return
	 */
	public static View getJHWebView(Context context) {
		// Null is returned when no IGetJHWebView implementation is found.
		View mView = null;
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebView", null);
		if (null != iGetJHWebView) {
			mView = iGetJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}
		return mView;
	}

	/**
	 * 注册webviewInterFace的操作类
	 * 
	 * @param cls
	 */
	public static void registerOperationClass(
			Class<? extends IJHWebViewInterface> cls) {
		// Registration and removal use two separate interfaces, IRegister2JHWebView and
		// IUnRegister2JHWebView, and each is looked up on its own.
		IRegister2JHWebView mIRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);
		if (null != mIRegister2JHWebView) {
			// Hands cls to the component; unregisterOperationClass with the same Class object
			// reverses this.
			mIRegister2JHWebView.addOperationClass(cls);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * 去掉扩展的webviewInterFace的操作类
	 * 
	 * @param cls
	 */
	public static void unregisterOperationClass(
			Class<? extends IJHWebViewInterface> cls) {
		IUnRegister2JHWebView mIUnRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (null != mIUnRegister2JHWebView) {
			mIUnRegister2JHWebView.removeOperationClass(cls);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * 获取WebViewAct名字
	 * 
	 * @return
	 */
	public static String getJHWebActName() {
		// Starts as an empty string rather than null, so a missing component does not give callers
		// null from this path; the implementation's own return value is passed through as it is.
		String jhwwebActName = "";
		IGetJHWebViewActName getJHWebViewActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (null != getJHWebViewActName) {
			jhwwebActName = getJHWebViewActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return jhwwebActName;
	}

	/**
	 * 获取当前Intent
	 * 
	 * @return
	 */
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData webViewData, boolean loadUrl) {
		// Only builds the Intent and does not start it. Returns null when the component is
		// missing.
		Intent mIntent = null;
		IGetJHWebActIntent getJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (null != getJHWebActIntent) {
			mIntent = getJHWebActIntent.getJHWebActIntent(context, webViewData,
					loadUrl);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return mIntent;
	}

	/**
	 * 获取当前IntentloadUrl默认false
	 * 
	 * @return
	 */
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData webViewData) {
		Intent mIntent = null;
		IGetJHWebActIntent getJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (null != getJHWebActIntent) {
			// Behaves like the three-argument overload with loadUrl fixed to false.
			mIntent = getJHWebActIntent.getJHWebActIntent(context, webViewData,
					false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return mIntent;
	}

	/**
	 * 刷新指定的Url
	 * 
	 * @param url
	 */
	public static void reFresh(String url) {
		// All three refresh methods share the IRefreshJHWeb lookup and differ only in which of its
		// methods they call.
		IRefreshJHWeb iReFreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != iReFreshJHWeb) {
			iReFreshJHWeb.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}

	/**
	 * 刷新当前页
	 */
	public static void reFresh() {
		IRefreshJHWeb iReFreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != iReFreshJHWeb) {
			// This variant calls the implementation's no-argument reFresh() rather than naming a
			// url.
			iReFreshJHWeb.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}

	/**
	 * 重新加载首页
	 */
	public static void reFreshHomePage() {
		IRefreshJHWeb iReFreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != iReFreshJHWeb) {
			iReFreshJHWeb.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}

	/**
	 * 设置页面顶部返回键是否显示
	 * 
	 * @param visiable
	 */
	public static void setRetunBtVisibility(int visiable) {
		// Each of the six visibility setters looks up IShowJHWebTitle and passes the int
		// unchanged, so the implementation decides which values it accepts.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			// Covers the return button alone; setAllTitleVisibility below covers the whole title
			// bar.
			iShowJHWebTitle.setRetunBtVisibility(visiable);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}

	/**
	 * 设置整个顶部标题栏是否显示
	 * 
	 * @param visiable
	 */
	public static void setAllTitleVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setAllTitleVisibility(visiable);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}

	/**
	 * 设置左边部分的顶部关闭键是否显示
	 * 
	 * @param visiable
	 */
	public static void setLeftCloseBtVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}

	/**
	 * 右边部分是否显示
	 * 
	 * @param visiable
	 */
	public static void setRightViewVisibility(int visiable) {

		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setRightViewVisibility(visiable);
		} else {
			System.err.println("setRightViewVisibility  error");
		}

	}

	/**
	 * 顶部title是否显示
	 * 
	 * @param visiable
	 */
	public static void setTitleVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setTitleVisibility(visiable);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}

	/**
	 * 右边部分的顶部关闭键是否显示
	 * 
	 * @param visiable
	 */
	public static void setRightCloseVisibility(int visiable) {
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			// The public name is setRightCloseVisibility, but it forwards to the implementation's
			// setRightCloseBtVisibility.
			iShowJHWebTitle.setRightCloseBtVisibility(visiable);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}

	}
}
