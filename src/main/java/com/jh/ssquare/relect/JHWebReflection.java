/*
 * Static gateway to the web-view component. Every method asks ImplerControl for an implementation
 * under JHWebviewConstants.COMPONENTNAME and a fixed interface-name string, then forwards its
 * arguments to it. The class keeps no fields, so each call repeats the lookup and uses whatever
 * ImplerControl returns at that moment. When the lookup yields null, the method prints to standard
 * error and falls back: void methods do nothing, the Fragment, View and Intent getters return
 * null, and the activity-name getter returns an empty string. Callers must handle those fallbacks
 * whenever the component is absent.
 */
package com.jh.ssquare.relect;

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
	 * 启动私有云的webactivity
	 * @param context
	 * @param info
	 */

	public static void startJHWebview(Context context, JHWebViewData info) {

		// Passes false for isFrist; the three-argument overload below lets the caller choose.
		IStartJHWebViewActivity jhwbActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (jhwbActivity != null) {
			jhwbActivity.startJHWebViewActivity(context, info, false);
		} else {

			System.err.println("start jhwebactivity error");

		}
	}
	/**
	 * Same lookup as the two-argument form, but forwards the caller's isFrist unchanged to
	 * startJHWebViewActivity.
	 */
	public static void startJHWebview(Context context, JHWebViewData info,boolean isFrist) {

		IStartJHWebViewActivity jhwbActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (jhwbActivity != null) {
			jhwbActivity.startJHWebViewActivity(context, info,isFrist);
		} else {

			System.err.println("start jhwebactivity error");

		}
	}

	/**
	 * 获取私有云的webfragment
	 * @param info
	 */

	public static Fragment getJHWebviewFragment(JHWebViewData info) {

		// The component's result is cast to the support-library Fragment, so any other type throws
		// ClassCastException here.
		IGetJHWebViewFragment jhwbFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);

		Fragment fragment = null;
		if (jhwbFragment != null) {
			fragment = (Fragment) jhwbFragment.getJHWebViewFragment(info);
		} else {

			System.err.println("start getJHWebviewFragment error");

		}

		return fragment;
	}
	/**
	 * 获取私有云的webview
	 * @param context
	 * @return
	 */

	public static View getJHWebView(Context context) {

		IGetJHWebView jhwebview = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebView", null);

		// Stays null when IGetJHWebView has no implementation.
		View view = null;

		if (jhwebview != null) {
			view = jhwebview.getJHWebView(context);
		} else {

			System.err.println("getJHWebView error");

		}

		return view;
	}
	/**
	 * 注册处理url的类，例：
	 * JHWebReflection.registerOperationClass(OperationApp.class);
	 * @param cls
	 */

	public static void registerOperationClass(Class<? extends IJHWebViewInterface> cls) {

		// Hands over the class itself, not an instance; without an implementation the class is
		// simply not registered.
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);
		if (iRegister2JHWebView != null) {
			iRegister2JHWebView.addOperationClass(cls);
		} else {

			System.err.println("RegisterShouldOverideUrl error");

		}
	}

	/**
	 * removeOperationClass
	 * @param cls
	 */

	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> cls) {

		// Uses IUnRegister2JHWebView, a separate lookup from the one used for registering; its
		// failure message is the same text registerOperationClass prints.
		IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (iRegister2JHWebView != null) {
			iRegister2JHWebView.removeOperationClass(cls);
		} else {

			System.err.println("RegisterShouldOverideUrl error");

		}
	}
	/**
	 * 获取私有云webviewactivity的包名类名
	 * @return
	 */

	public static String getJHWebActName() {

		IGetJHWebViewActName jhwebview = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		// Starts empty rather than null, so a missing component yields an empty name.
		String webActName = "";

		if (jhwebview != null) {
			webActName = jhwebview.getJHWWebActName();
		} else {

			System.err.println("getJHWebActName error");

		}

		return webActName;
	}

	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData data , boolean isFrist) {

		Intent intent = null;

		// The intent is only built here, not started, so the caller decides how to launch it.
		IGetJHWebActIntent actIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);

		if (actIntent != null) {
			intent = actIntent.getJHWebActIntent(context, data, isFrist);
		} else {

			System.err.println("getJHWebViewActIntent error");

		}

		return intent;
	}
	
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData data) {

		Intent intent = null;

		// Identical to the overload above, with isFrist fixed to false.
		IGetJHWebActIntent actIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);

		if (actIntent != null) {
			intent = actIntent.getJHWebActIntent(context, data, false);
		} else {

			System.err.println("getJHWebViewActIntent error");

		}

		return intent;
	}

	/**
	 * 刷新页面
	 * 
	 * @param url
	 */

	public static void reFresh(String url) {

		// Forwards the url to reFresh(String); the no-argument reFresh and reFreshHomePage share
		// this IRefreshJHWeb lookup.
		IRefreshJHWeb actIntent = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);

		if (actIntent != null) {
			actIntent.reFresh(url);
		} else {

			System.err.println("reFresh url error");
		}

	}

	/**
	 * 刷新页面
	 */

	public static void reFresh() {

		// Same IRefreshJHWeb lookup, calling the component's argument-free reFresh.
		IRefreshJHWeb actIntent = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);

		if (actIntent != null) {
			actIntent.reFresh();
		} else {

			System.err.println("reFresh error");

		}
	}

	/**
	 * 刷新首页
	 */

	public static void reFreshHomePage() {

		// Same lookup again, calling reFreshHomePage instead.
		IRefreshJHWeb actIntent = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);

		if (actIntent != null) {
			actIntent.reFreshHomePage();
		} else {

			System.err.println("reFreshHomePage  error");

		}
	}

	/**
	 * 设置返回按钮的隐藏
	 * 
	 * @param i
	 */

	public static void setRetunBtVisibility(int i) {

		// The int goes to the component without any check; every title setter in this class shares
		// this IShowJHWebTitle lookup.
		IShowJHWebTitle actIntent = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (actIntent != null) {
			actIntent.setRetunBtVisibility(i);
		} else {

			System.err.println("setRetunBtVisibility  error");

		}
	}

	/**
	 * 全部隐藏
	 * 
	 * @param i
	 *            View.GONE or others
	 */

	public static void setAllTitleVisibility(int i) {

		// Forwards the value to setAllTitleVisibility on the component unchanged.
		IShowJHWebTitle actIntent = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (actIntent != null) {
			actIntent.setAllTitleVisibility(i);
		} else {

			System.err.println("setAllTitleVisibility  error");

		}
	}

	/**
	 * 左边关闭按钮的隐藏
	 * 
	 * @param i
	 */

	public static void setLeftCloseBtVisibility(int i) {

		// Forwards the value to setLeftCloseBtVisibility; nothing happens beyond the stderr
		// message when the component is missing.
		IShowJHWebTitle actIntent = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (actIntent != null) {
			actIntent.setLeftCloseBtVisibility(i);
		} else {

			System.err.println("setLeftCloseBtVisibility  error");

		}
	}

	/**
	 * 右边菜单按钮的隐藏
	 * 
	 * @param i
	 */

	public static void setRightViewVisibility(int i) {

		// Forwards the value to setRightViewVisibility on the component.
		IShowJHWebTitle actIntent = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (actIntent != null) {
			actIntent.setRightViewVisibility(i);
		} else {

			System.err.println("setRightViewVisibility  error");

		}
	}

	/**
	 * 整个头部隐藏与显示
	 * 
	 * @param i
	 */

	public static void setTitleVisibility(int i) {

		// Forwards the value to setTitleVisibility, covering the whole title area.
		IShowJHWebTitle actIntent = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (actIntent != null) {
			actIntent.setTitleVisibility(i);
		} else {

			System.err.println("setTitleVisibility  error");

		}

	}

	/**
	 * 右边关闭按钮的隐藏
	 * 
	 * @param i
	 */

	public static void setRightCloseVisibility(int i) {

		// The wrapper's name drops "Bt": it calls setRightCloseBtVisibility on the component.
		IShowJHWebTitle actIntent = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (actIntent != null) {
			actIntent.setRightCloseBtVisibility(i);
		} else {

			System.err.println("setRightCloseVisibility  error");

		}

	}

}
