/*
 * Static front to the web view component. Each method looks up an implementation by interface name
 * under JHWebviewConstants.COMPONENTNAME through ImplerControl and calls it when found; otherwise
 * it prints an error to standard error and returns its default. The lookup is repeated on every
 * call, so nothing is cached. Callers must handle the null or empty results returned when the
 * component is absent.
 */
package com.jh.publiccontact.reflect;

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
	 * Starts the web view activity through IStartJHWebViewActivity with isNew fixed to false, so
	 * it behaves as the three-argument form called with false; without the component it only
	 * prints an error.
	 */
	public static void startJHWebview(Context context,
			JHWebViewData jhWebViewData) {
		IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (null != jhWebViewActivity) {
			jhWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
		} else {
			System.err.println("start jhwebactivity error");
		}

	}
	
	/**
	 * Forwards isNew unchanged to startJHWebViewActivity; the lookup and error path match the
	 * two-argument form, so nothing starts when the component cannot be found.
	 */
	public static void startJHWebview(Context context,
			JHWebViewData jhWebViewData,boolean isNew) {
		IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (null != jhWebViewActivity) {
			jhWebViewActivity.startJHWebViewActivity(context, jhWebViewData, isNew);
		} else {
			System.err.println("start jhwebactivity error");
		}

	}

	/**
	 * Returns null when IGetJHWebViewFragment is not found. The implementation's result is cast to
	 * the support-library Fragment, so a returned object of another type throws ClassCastException
	 * here rather than at the caller.
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData jhWebViewData) {
		Fragment fragment = null;
		IGetJHWebViewFragment jhWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);
		if (null != jhWebViewFragment) {
			fragment = (Fragment) jhWebViewFragment
					.getJHWebViewFragment(jhWebViewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}

		return fragment;
	}

	/**
	 * Returns null when IGetJHWebView is not found, so callers adding the view to a layout must
	 * check for null first.
	 */
	public static View getJHWebView(Context context) {
		View view = null;
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebView", null);
		if (null != iGetJHWebView) {
			view = iGetJHWebView.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}

		return view;
	}

	/**
	 * Adds cls to the operation classes of the web view component; if IRegister2JHWebView is
	 * missing, the class is not added and only an error line is printed.
	 */
	public static void registerOperationClass(
			Class<? extends IJHWebViewInterface> cls) {

		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);
		if (null != iRegister2JHWebView) {
			iRegister2JHWebView.addOperationClass(cls);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * Removes cls through IUnRegister2JHWebView, which is looked up separately from the
	 * registering interface, so either may be found without the other.
	 */
	public static void unregisterOperationClass(
			Class<? extends IJHWebViewInterface> cls) {

		IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (null != iRegister2JHWebView) {
			iRegister2JHWebView.removeOperationClass(cls);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * Starts from an empty string, so callers get an empty name rather than null when
	 * IGetJHWebViewActName is missing; a null returned by the implementation is passed through as
	 * is.
	 */
	public static String getJHWebActName() {
		String jhwWebActName = "";
		IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (null != iGetJHWebViewActName) {
			jhwWebActName=iGetJHWebViewActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return jhwWebActName;
	}
	
	/**
	 * Returns the activity Intent from IGetJHWebActIntent, or null when that interface is missing;
	 * isNew is forwarded unchanged.
	 */
	public static Intent getJHWebViewActIntent(Context context,JHWebViewData jhWebViewData, boolean isNew){
		Intent jhWebActIntent= null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (null != iGetJHWebActIntent) {
			jhWebActIntent=iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData, isNew);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return jhWebActIntent;
	}
	
	/**
	 * Same as the three-argument form with isNew false.
	 */
	public static Intent getJHWebViewActIntent(Context context,JHWebViewData jhWebViewData){
		Intent jhWebActIntent=null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (null != iGetJHWebActIntent) {
			jhWebActIntent=iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData, false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return jhWebActIntent;
	}
	
	/**
	 * Asks the web component to reload with url; url is passed through without checks, so null
	 * handling is up to the implementation.
	 */
	public static void reFresh(String url) {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != iRefreshJHWeb) {
			iRefreshJHWeb.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}
	
	/**
	 * Reloads without a url argument, through the no-argument reFresh of the same IRefreshJHWeb
	 * interface.
	 */
	public static void reFresh() {
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != iRefreshJHWeb) {
			iRefreshJHWeb.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}
	
	/**
	 * Uses the same IRefreshJHWeb lookup as the reFresh methods, calling reFreshHomePage instead.
	 */
	public static void reFreshHomePage(){
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (null != iRefreshJHWeb) {
			iRefreshJHWeb.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}
	
	/**
	 * visiable is passed unchanged to the title implementation. Each title method here repeats the
	 * IShowJHWebTitle lookup and differs only in which setter it calls.
	 */
	public static void setRetunBtVisibility(int visiable){
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setRetunBtVisibility(visiable);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}
	
	public static void setAllTitleVisibility(int visiable){
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setAllTitleVisibility(visiable);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}
	
	public static void setLeftCloseBtVisibility(int visiable){
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}
	
	public static void setRightViewVisibility(int visiable){
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setRightViewVisibility(visiable);
		} else {
			System.err.println("setRightViewVisibility  error");
		}
	}
	
	public static void setTitleVisibility(int visiable){
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setTitleVisibility(visiable);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}
	/**
	 * Delegates to setRightCloseBtVisibility, the implementation's name for the right close button
	 * setter.
	 */
	public static void setRightCloseVisibility(int visiable){
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(
						JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (null != iShowJHWebTitle) {
			iShowJHWebTitle.setRightCloseBtVisibility(visiable);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
	}
}
