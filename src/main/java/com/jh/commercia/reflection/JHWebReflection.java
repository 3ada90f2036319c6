/*
 * Forwards web-view requests (starting the activity, building a fragment, view or intent,
 * registering operation classes, refreshing pages and toggling title parts) to implementations
 * that ImplerControl looks up by JHWebviewConstants.COMPONENTNAME plus an interface name string.
 * Every method does its own lookup on each call, so nothing is cached or shared between methods
 * and no call order is required. When a lookup yields null, the method prints a message to
 * System.err and returns its default (null, an empty string, or nothing). Callers therefore see a
 * missing component as a null or empty result, not as an exception.
 */
package com.jh.commercia.reflection;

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
 * 通过组件接口调用JHWebView相关功能的类
 */
public class JHWebReflection {

	/**
	 * Delegates with isNew set to false, the same default the two-argument getJHWebViewActIntent
	 * uses, so both entry points behave alike when the flag is omitted.
	 */
	public static void startJHWebview(Context context, JHWebViewData viewData){
		startJHWebview(context, viewData, false);
	}
	
	public static void startJHWebview(Context context, JHWebViewData viewData,boolean isNew){
		// 获得接口
		IStartJHWebViewActivity startJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		// A null lookup only logs; no activity starts and the caller is not told, since the method
		// returns void.
		if (null != startJHWebViewActivity) {
			// 执行接口中的方法
			startJHWebViewActivity.startJHWebViewActivity(context, viewData, isNew);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}
	
	public static Fragment getJHWebviewFragment(JHWebViewData viewData) {
		// Stays null when the component is absent, so a caller adding the result to a fragment
		// transaction must check it first.
		Fragment fragment = null;
		// 获得接口
		IGetJHWebViewFragment jhWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);
		if (null != jhWebViewFragment) {
			// 执行接口中的方法
			fragment = (Fragment) jhWebViewFragment.getJHWebViewFragment(viewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		return fragment;
	}

	public static View getJHWebView(Context context) {
		// Returned as null if no IGetJHWebView implementation is found, so callers must check
		// before adding it to a layout.
		View view = null;
		IGetJHWebView getJHWebView = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebView", null);
		if (null != getJHWebView) {
			view = getJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}
		return view;
	}

	// 注册JHWebViewOperation类
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> clazz) {
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);
		if (null != iRegister2JHWebView) {
			// The class itself, not an instance, is handed over; the component decides when and
			// how to create it.
			iRegister2JHWebView.addOperationClass(clazz);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	// 卸载JHWebViewOperation类
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> clazz) {
		// The variable name and the error text repeat those used for registration, but this lookup
		// is for IUnRegister2JHWebView and the call removes the class.
		IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (null != iRegister2JHWebView) {
			iRegister2JHWebView.removeOperationClass(clazz);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	public static String getJHWebActName() {
		// When the component is missing, the method returns this empty string rather than null.
		String name = "";
		IGetJHWebViewActName jhwWebActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (null != jhwWebActName) {
			name = jhwWebActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return name;
	}
	
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData jiaHuiReturnData) {
		// Same false default for isNew as the two-argument startJHWebview.
		return getJHWebViewActIntent(context, jiaHuiReturnData, false);
	}
	
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData jiaHuiReturnData,boolean isNew) {
		// Remains null when IGetJHWebActIntent cannot be found, so the caller must check before
		// passing it to startActivity.
		Intent intent = null;
		IGetJHWebActIntent jhwWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (null != jhwWebActIntent) {
			intent = jhwWebActIntent.getJHWebActIntent(context,
					jiaHuiReturnData,isNew);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	
	// 刷新页面
	public static void reFresh(String url) {
		// All three refresh methods look up the same IRefreshJHWeb; this one passes a url, the
		// next refreshes with no argument, and the third refreshes the home page.
		IRefreshJHWeb reFreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != reFreshJHWeb) {
			reFreshJHWeb.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}
	
	// 刷新页面
	public static void reFresh() {
		IRefreshJHWeb reFreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != reFreshJHWeb) {
			reFreshJHWeb.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}
	
	// 刷新主页面
	public static void reFreshHomePage() {
		IRefreshJHWeb reFreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != reFreshJHWeb) {
			reFreshJHWeb.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}
	
	// 设置 左返回按钮显隐藏
	public static void setRetunBtVisibility(int visiable){
		// The six visibility setters each look up IShowJHWebTitle again and pass the int through
		// unchanged, with no range check in this class.
		IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		
		if (null != showJHWebTitle) {
			showJHWebTitle.setRetunBtVisibility(visiable);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}

	// 设置 整个title的显隐藏
	public static void setAllTitleVisibility(int visiable){
		IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (null != showJHWebTitle) {
			showJHWebTitle.setAllTitleVisibility(visiable);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}
	// 设置 左关闭按钮的显隐藏
	public static void setLeftCloseBtVisibility(int visiable){
		IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (null != showJHWebTitle) {
			showJHWebTitle.setLeftCloseBtVisibility(visiable);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}
	// 设置 右侧按钮的显隐藏
	public static void setRightViewVisibility(int visiable){
		IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (null != showJHWebTitle) {
			showJHWebTitle.setRightViewVisibility(visiable);
		} else {
			System.err.println("setRightViewVisibility  error");
		}
	}
	// 设置 标题的显隐藏
	public static void setTitleVisibility(int visiable){
		IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);

		if (null != showJHWebTitle) {
			showJHWebTitle.setTitleVisibility(visiable);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}

	// 设置 顶部右关闭按钮的显隐藏
	public static void setRightCloseVisibility(int visiable){
		IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		
		if (null != showJHWebTitle) {
			// The interface method is named setRightCloseBtVisibility, while this wrapper is named
			// setRightCloseVisibility.
			showJHWebTitle.setRightCloseBtVisibility(visiable);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
	}
	
}
