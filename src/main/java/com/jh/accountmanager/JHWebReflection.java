/*
 * Forwards web-view operations to an implementation fetched from ImplerControl at call time, keyed
 * by the web-view component name and an interface name written as a string literal. Every method
 * repeats one pattern: look up, cast to the interface, call it if the lookup returned non-null,
 * otherwise print a message to standard error and fall back. The class holds no state and caches
 * nothing, so each call sees whatever implementation the registry returns at that moment. Nothing
 * is thrown on a failed lookup, so callers get null from the Fragment, View and Intent getters and
 * an empty string from getJHWebActName.
 */
package com.jh.accountmanager;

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
	 * Same as the three-argument overload called with isNew set to false; on a failed lookup the
	 * page simply does not open.
	 */
	public static void startJHWebview(Context context, JHWebViewData jhWebViewData) {
		// The string literal is the lookup key and must match the name the component
		// implementation is known by; the cast fails with ClassCastException if the returned
		// object is not this interface.
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
						null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * isNew is passed to the implementation unchanged; this class gives it no meaning of its own.
	 */
	public static void startJHWebview(Context context, JHWebViewData jhWebViewData, boolean isNew) {
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
						null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, isNew);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}
	
	/**
	 * 获取JHWebViewFragment
	 *
	 * @return
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData jhWebViewData) {
		// Stays null when no implementation is found, so callers must check it before adding it to
		// a FragmentManager.
		Fragment fragment = null;
		IGetJHWebViewFragment jhWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);
		if (jhWebViewFragment != null) {
			// The implementation's result is cast to the support-library Fragment; any other type
			// raises ClassCastException here instead of returning null.
			fragment = (Fragment) jhWebViewFragment.getJHWebViewFragment(jhWebViewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		return fragment;
	}

	/**
	 * 获取JHWebView
	 * @param context
	 */
	public static View getJHWebView(Context context) {
		// Returned as null when the lookup fails; the caller owns attaching the view to a layout.
		View view = null;
		IGetJHWebView getJHWebView = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebView", null);
		if (getJHWebView != null) {
			view = getJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}
		return view;
	}
	
	
	/**
	 * 注册接口类
	 * @param cls
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> cls){
		// Registers a Class object rather than an instance; the same Class should later be passed
		// to unregisterOperationClass.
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
	 * 取消注册接口类
	 * @param cls
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> cls){
		// Removal uses its own interface, IUnRegister2JHWebView, looked up separately, so
		// registration can succeed while this lookup returns null and the class stays registered.
		IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (iRegister2JHWebView != null) {
			iRegister2JHWebView.removeOperationClass(cls);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	public static String getJHWebActName(){
		// Defaults to an empty string instead of null, so callers must treat "" as meaning the
		// activity name is unavailable.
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
	 * 获取jhwebviewAct的Intent
	 * @param context
	 * @param jhWebViewData
	 * @param isNew
	 * @return
	 */
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData, boolean isNew){
		// Null when no implementation is found; check it before passing it to startActivity.
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null) {
			intent = iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData, isNew);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	
	/**
	 * 获取jhwebviewAct的Intent
	 * @param context
	 * @param jhWebViewData
	 * @return
	 */
	public static Intent getJHWebViewActIntent(Context context,JHWebViewData jhWebViewData){
		// Identical to the overload above with isNew fixed to false.
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null) {
			intent = iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData, false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}

	
	/**
	 * 刷新配置url的页面
	 * @param url
	 */
	public static void reFresh(String url){
		// All three refresh methods look up the same IRefreshJHWeb interface and differ only in
		// which of its methods they call.
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}

	/**
	 * 刷新当前页面
	 */
	public static void reFresh(){
		// Takes no URL; which page counts as current is decided by the implementation.
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}
	
	/**
	 * 刷新首页
	 */
	public static void reFreshHomePage(){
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
	 * 控制返回按钮的显示和隐藏
	 * @param visiable 可见性
	 */
	public static void setRetunBtVisibility(int visiable){
		// The six visibility setters below share the IShowJHWebTitle lookup and pass the int
		// through without range checks.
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
	 * 控制头部的显示和隐藏
	 * @param visiable 可见性
	 */
	public static void setAllTitleVisibility(int visiable){
		// Acts on the whole title bar, according to its Javadoc, while the other setters each
		// target a single element of it.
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
	 * 控制左边关闭按钮的显示和隐藏
	 * @param visiable 可见性
	 */
	public static void setLeftCloseBtVisibility(int visiable){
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
	 * 控制右边视图的显示和隐藏
	 * @param visiable 可见性
	 */
	public static void setRightViewVisibility(int visiable){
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
	 * 控制标题的显示和隐藏
	 * @param visiable 可见性
	 */
	public static void setTitleVisibility(int visiable){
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
	 * 控制右边关闭按钮的显示和隐藏
	 * @param visiable 可见性
	 */
	public static void setRightCloseVisibility(int visiable){
		// Forwards to setRightCloseBtVisibility; the public name here differs from the
		// implementation's method name.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null) {
			iShowJHWebTitle.setRightCloseBtVisibility(visiable);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
		
	}

}
