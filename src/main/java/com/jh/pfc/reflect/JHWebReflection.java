/*
 * Gives the rest of the app static access to the web-view component without referring to its
 * implementation classes. Each method asks ImplerControl for an implementation registered under
 * JHWebviewConstants.COMPONENTNAME and a string key, casts it to the matching interface and
 * forwards the call. When the lookup returns null, the method prints a message to System.err. It
 * then returns a default: null for the fragment, view and intent getters, an empty string for the
 * activity name, and nothing for the void calls. No state is kept between calls, so every call
 * repeats the lookup.
 */
package com.jh.pfc.reflect;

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
 * Each string key given to getImpl is the simple name of the interface the result is cast to;
 * nothing links the string to the type at compile time, so the two must be kept in step by hand.
 */
public class JHWebReflection {
	
	//打开一个新的webview页面
	public static void startJHWebview(Context context,JHWebViewData jhWebViewData){
		// Behaves like the three-argument overload below with clearTop set to false.
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
						null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
		}
		else{
			System.err.println("start jhwebactivity error");
		}
		
	}
	/**
	 * 打开一个新的webview页面
	 */
	public static void startJHWebview(Context context,JHWebViewData jhWebViewData,boolean clearTop){
		// clearTop is passed to the implementation unchanged.
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
						null);
		if (iStartJHWebViewActivity != null) {
			iStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, clearTop);
		}
		else{
			System.err.println("start jhwebactivity error");
		}
		
	}
	
	//获取JHWebview的fragment
	public static Fragment getJHWebviewFragment(JHWebViewData jhWebViewData){
		// Stays null when no implementation is found, so callers must check the result before
		// using it.
		Fragment fragment = null;
		IGetJHWebViewFragment iGetJHWebViewFragment = 
				(IGetJHWebViewFragment) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
			if(iGetJHWebViewFragment != null){
				Object	objFragMent = iGetJHWebViewFragment.getJHWebViewFragment(jhWebViewData);
				// The implementation returns Object; a value that is not a support-library
				// Fragment throws ClassCastException here, while a null return comes back as null.
				fragment = (Fragment) objFragMent;
			}
			else{
				System.err.println("start getJHWebviewFragment error");
			}
		 return fragment;
	}
	
	public static View getJHWebView(Context context){
		// Returned as null when the lookup fails.
		View view = null;
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
		if(iGetJHWebView != null){
			view   = iGetJHWebView.getJHWebView(context);
		}else{
			System.err.println("getJHWebView error");
		}
		return view;
	}
	
	//注册操作业务类，影响shouldOverload接口
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> mOperationClass){
		// Registering goes through IRegister2JHWebView and removal through IUnRegister2JHWebView,
		// which are two separate lookups, so one can find an implementation while the other finds
		// none.
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
		if(iRegister2JHWebView != null){
			iRegister2JHWebView.addOperationClass(mOperationClass);
		}
		else{
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	//取消注册操作业务类，影响shouldOverload接口
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> mOperationClass){
		// On failure it prints the same text as registerOperationClass, so System.err alone does
		// not show which of the two failed.
		IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
		if(iRegister2JHWebView != null){
			iRegister2JHWebView.removeOperationClass(mOperationClass);
		}
		else{
			System.err.println("RegisterShouldOverideUrl error");
		}
	}
	
	public static String getJHWebActName(){
		// Starts as an empty string, so a missing implementation yields "" rather than null.
		String jhwWebActName ="";
		IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
		if(iGetJHWebViewActName != null){
			jhwWebActName = iGetJHWebViewActName.getJHWWebActName();
		}else{
			System.err.println("getJHWebActName error");
		}
		return jhwWebActName;
	}
	
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData,boolean clearTop){
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
		if(iGetJHWebActIntent != null){
			intent = iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData,clearTop);
		}else{
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	
	
	/**
	 * Behaves like the overload above with clearTop false; each overload repeats the lookup on its
	 * own.
	 */
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData){
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
		if(iGetJHWebActIntent != null){
			intent = iGetJHWebActIntent.getJHWebActIntent(context, jhWebViewData,false);
		}else{
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
		
	}
	
	/**
	 * Passes refreshPageId through unchanged; the no-argument overload and reFreshHomePage below
	 * call other methods of the same IRefreshJHWeb implementation.
	 */
	public static void reFresh(String refreshPageId){
		IRefreshJHWeb iRefreshJHWeb  = (IRefreshJHWeb) ImplerControl.getInstance()
			.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh(refreshPageId);
		}else{
			System.err.println("reFresh url error");
		}
	}
	
	public static void reFresh(){
		IRefreshJHWeb iRefreshJHWeb  = (IRefreshJHWeb) ImplerControl.getInstance()
			.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFresh();
		}else{
			System.err.println("reFresh error");
		}
	}
	
	public static void reFreshHomePage(){
		IRefreshJHWeb iRefreshJHWeb  = (IRefreshJHWeb) ImplerControl.getInstance()
			.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb != null) {
			iRefreshJHWeb.reFreshHomePage();
		}else{
			System.err.println("reFreshHomePage  error");
		}
	}
	
	/**
	 * 设置返回 按钮是否显示
	 */
	public static void setRetunBtVisibility(int visibilty){
		// All the visibility setters below share the IShowJHWebTitle key and pass their int
		// through unchanged, so the implementation decides which values it accepts.
		IShowJHWebTitle iShowJHWebTitle  = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
			if (iShowJHWebTitle != null) {
				iShowJHWebTitle.setRetunBtVisibility(visibilty);
			}else{
				System.err.println("setRetunBtVisibility  error");
			}
	}
	
	public static void setAllTitleVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle  = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
			if (iShowJHWebTitle != null) {
				iShowJHWebTitle.setAllTitleVisibility(visibility);
			}else{
				System.err.println("setAllTitleVisibility  error");
			}
	}
	
	/**
	 * visiabilty goes unchanged to setLeftCloseBtVisibility.
	 */
	public static void setLeftCloseBtVisibility(int visiabilty){
		IShowJHWebTitle iShowJHWebTitle  = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
			if (iShowJHWebTitle != null) {
				iShowJHWebTitle.setLeftCloseBtVisibility(visiabilty);
			}else{
				System.err.println("setLeftCloseBtVisibility  error");
			}
		
	}
	
	public static void setRightViewVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle  = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
			if (iShowJHWebTitle != null) {
				iShowJHWebTitle.setRightViewVisibility(visibility);
			}else{
				System.err.println("setRightViewVisibility  error");
			}
	}
	
	public static void setTitleVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle  = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
			if (iShowJHWebTitle != null) {
				iShowJHWebTitle.setTitleVisibility(visibility);
			}else{
				System.err.println("setTitleVisibility  error");
			}
	}
	
	/**
	 * Forwards to setRightCloseBtVisibility, a name that differs from this wrapper's own.
	 */
	public static void setRightCloseVisibility(int visiabilty){
		IShowJHWebTitle iShowJHWebTitle  = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
			if (iShowJHWebTitle != null) {
				iShowJHWebTitle.setRightCloseBtVisibility(visiabilty);
			}else{
				System.err.println("setRightCloseVisibility  error");
			}
	}

}
