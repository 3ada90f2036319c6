/*
 * Exposes the web view component to callers through static methods that never hold a direct
 * reference to it. Each method asks ImplerControl's singleton for an object registered under
 * JHWebviewConstants.COMPONENTNAME and the simple name of one interface. It casts that object to
 * the interface and forwards the call. Nothing is cached, so every call repeats the lookup, and
 * the class keeps no state of its own. When the lookup returns null, the method prints a message
 * to System.err and then either does nothing or returns a default: null for views, fragments and
 * intents, and an empty string for the activity name.
 */
package com.jh.zxing.relect;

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
 * 描述：所有JHWebView的反射类，对外接口
 * 
 */
public class JHWebReflection {
	
	/**
	 * 启动JHWeb Activity
	 * @param context
	 * @param webViewData
	 */
	public static void startJHWebview(Context context, JHWebViewData webViewData) {
		// The third argument to getImpl is null in every method of this class. The cast assumes
		// that whatever is registered under this key implements IStartJHWebViewActivity; an object
		// of another type throws ClassCastException here instead of reaching the null branch.
		IStartJHWebViewActivity webviewImpl = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), null);
		// A missing implementation is not reported to the caller: nothing is started and the
		// method returns normally, so the caller cannot tell whether an activity was launched.
		if (webviewImpl != null) {
			// This overload fixes isNew to false; use the three-argument form to choose it.
			webviewImpl.startJHWebViewActivity(context, webViewData, false);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}
	
	/**
	 * 启动JHWeb Activity
	 * @param context
	 * @param webViewData
	 * @param isNew
	 */
	public static void startJHWebview(Context context, JHWebViewData webViewData, boolean isNew) {
		// Same lookup as the two-argument overload; the only difference is that the caller's isNew
		// flag is passed through.
		IStartJHWebViewActivity webviewImpl = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), null);
		if (webviewImpl != null) {
			webviewImpl.startJHWebViewActivity(context, webViewData, isNew);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}
	/**
	 * 获取JHWeb Fragment
	 * @param webViewData
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData webViewData) {
		IGetJHWebViewFragment inf = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IGetJHWebViewFragment.class.getSimpleName(), null);
		// Stays null when no implementation is registered, so callers must check the returned
		// Fragment before using it in a transaction.
		Fragment fragment = null;
		if (inf != null) {
			// Whatever the implementation returns must be a support-library Fragment or null, or
			// this cast throws ClassCastException.
			fragment = (Fragment) inf.getJHWebViewFragment(webViewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}

		return fragment;
	}
	/**
	 * 获取JHWebView
	 * @param context
	 * @return
	 */
	public static View getJHWebView(Context context) {
		// Returned as null when no IGetJHWebView implementation is found.
		View webView = null;
		IGetJHWebView getJHWebView = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IGetJHWebView.class.getSimpleName(), null);
		if (getJHWebView != null) {
			webView = getJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}
		return webView;
	}
	
	/**
	 * 注册webview接口操作类
	 * @param operationClass
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> operationClass){
		// Neither null nor a repeated class is filtered here; the class object is forwarded to
		// addOperationClass as given.
		IRegister2JHWebView register2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IRegister2JHWebView.class.getSimpleName(), null);
		if (register2JHWebView != null) {
			register2JHWebView.addOperationClass(operationClass);
		} else {
			// The message text is the same as in unregisterOperationClass, so the log line alone
			// does not show which of the two calls failed.
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	/**
	 * 解除注册webview接口操作类
	 * @param operationClass
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> operationClass){
		// Uses a separate interface, IUnRegister2JHWebView, so registration can find an
		// implementation while unregistration finds none, or the reverse.
		IUnRegister2JHWebView unRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IUnRegister2JHWebView.class.getSimpleName(), null);
		if (unRegister2JHWebView != null) {
			unRegister2JHWebView.removeOperationClass(operationClass);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	/**
	 * 获取JHWebview类名
	 * @return
	 */
	public static String getJHWebActName() {
		// Starts as the empty string so callers get "" rather than null when no implementation
		// exists; check isEmpty before using it as a class name.
		String webViewActName = "";
		IGetJHWebViewActName getJHWebViewActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IGetJHWebViewActName.class.getSimpleName(), null);
		if (getJHWebViewActName != null) {
			// The component's answer replaces the default, including any null it returns.
			webViewActName = getJHWebViewActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return webViewActName;
	}
	
	/**
	 * Builds the launch Intent without starting it, so the caller can add extras or flags before
	 * starting the activity. isNew is forwarded unchanged, and null is returned when the component
	 * is absent.
	 */
	public static Intent getJHWebViewActIntent(Context context,JHWebViewData webViewData,boolean isNew) {
		Intent intent = null;
		IGetJHWebActIntent getJHWebViewActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IGetJHWebActIntent.class.getSimpleName(), null);
		if (getJHWebViewActIntent != null) {
			intent = getJHWebViewActIntent.getJHWebActIntent(context, webViewData, isNew);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	
	/**
	 * Same as the three-argument overload with isNew fixed to false, the same default that
	 * startJHWebview(Context, JHWebViewData) uses.
	 */
	public static Intent getJHWebViewActIntent(Context context,JHWebViewData webViewData) {
		Intent intent = null;
		IGetJHWebActIntent getJHWebViewActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IGetJHWebActIntent.class.getSimpleName(), null);
		if (getJHWebViewActIntent != null) {
			intent = getJHWebViewActIntent.getJHWebActIntent(context, webViewData, false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	/**
	 * 刷新jhweb的子页面
	 * @param shouldUrl
	 */
	public static void reFresh(String shouldUrl){
		// The local named getJHWebViewActIntent holds an IRefreshJHWeb here. The URL, null
		// included, is passed to reFresh(String) unchanged.
		IRefreshJHWeb getJHWebViewActIntent = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IRefreshJHWeb.class.getSimpleName(), null);
		if (getJHWebViewActIntent != null) {
			getJHWebViewActIntent.reFresh(shouldUrl);
		} else {
			System.err.println("reFresh url error");
		}
	}
	/**
	 * 刷新jhweb的子页面
	 */
	public static void reFresh(){
		// The three refresh methods each repeat the IRefreshJHWeb lookup and differ only in which
		// method they call on it.
		IRefreshJHWeb getJHWebViewActIntent = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IRefreshJHWeb.class.getSimpleName(), null);
		if (getJHWebViewActIntent != null) {
			getJHWebViewActIntent.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}
	
	/**
	 * 刷新jhweb首页
	 */
	public static void reFreshHomePage(){
		IRefreshJHWeb getJHWebViewActIntent = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IRefreshJHWeb.class.getSimpleName(), null);
		if (getJHWebViewActIntent != null) {
			getJHWebViewActIntent.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}
	
	/**
	 * The int is forwarded without any range check. This setter and the five below it all use the
	 * same IShowJHWebTitle lookup.
	 */
	public static void setRetunBtVisibility(int visiable){
		IShowJHWebTitle setRetunBtVisibility = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IShowJHWebTitle.class.getSimpleName(), null);
		if (null != setRetunBtVisibility) {
			setRetunBtVisibility.setRetunBtVisibility(visiable);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}
	
	/**
	 * Forwards to setAllTitleVisibility on the shared IShowJHWebTitle implementation; a missing
	 * implementation only logs.
	 */
	public static void setAllTitleVisibility(int visiable){
		IShowJHWebTitle setRetunBtVisibility = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IShowJHWebTitle.class.getSimpleName(), null);
		if (null != setRetunBtVisibility) {
			setRetunBtVisibility.setAllTitleVisibility(visiable);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}
	
	public static void setLeftCloseBtVisibility(int visiable){
		IShowJHWebTitle setRetunBtVisibility = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IShowJHWebTitle.class.getSimpleName(), null);
		if (null != setRetunBtVisibility) {
			setRetunBtVisibility.setLeftCloseBtVisibility(visiable);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}
	
	public static void setRightViewVisibility(int visiable){
		IShowJHWebTitle setRetunBtVisibility = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IShowJHWebTitle.class.getSimpleName(), null);
		if (null != setRetunBtVisibility) {
			setRetunBtVisibility.setRightViewVisibility(visiable);
		} else {
			System.err.println("setRightViewVisibility  error");
		}
	}

	public static void setTitleVisibility(int visiable){
		IShowJHWebTitle setRetunBtVisibility = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IShowJHWebTitle.class.getSimpleName(), null);
		if (null != setRetunBtVisibility) {
			setRetunBtVisibility.setTitleVisibility(visiable);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}
	
	/**
	 * The public name differs from the target: this method calls setRightCloseBtVisibility.
	 */
	public static void setRightCloseVisibility(int visiable){
		IShowJHWebTitle setRetunBtVisibility = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, IShowJHWebTitle.class.getSimpleName(), null);
		if (null != setRetunBtVisibility) {
			setRetunBtVisibility.setRightCloseBtVisibility(visiable);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
	}
	
}
