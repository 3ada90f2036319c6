/*
 * Static pass-through to a web view component resolved at run time: each method asks ImplerControl
 * for an implementation by interface name under JHWebviewConstants.COMPONENTNAME and delegates to
 * it. When no implementation is found, the method prints a message to System.err and then returns
 * null, an empty string or nothing. No state is kept, so each call does a fresh lookup, and
 * callers must allow for the null results.
 */
package com.jh.publish.reflection;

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

public class JHWebReflection
{
	/**
	 * Same as the three-argument form with isPublicWebView set to false.
	 */
	public static void startJHWebview(Context context, JHWebViewData data)
	{
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iStartJHWebViewActivity != null)
			iStartJHWebViewActivity.startJHWebViewActivity(context, data, false);
		else
			System.err.println("start jhwebactivity error");
	}
	
	/**
	 * The isPublicWebView flag is passed through unchanged to the implementation.
	 */
	public static void startJHWebview(Context context, JHWebViewData data, boolean isPublicWebView)
	{
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iStartJHWebViewActivity != null)
			iStartJHWebViewActivity.startJHWebViewActivity(context, data, isPublicWebView);
		else
			System.err.println("start jhwebactivity error");
	}
	
	/**
	 * The implementation's result is cast to the support-library Fragment; the method returns null
	 * when no implementation is found.
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData data)
	{
		Fragment v = null;
		IGetJHWebViewFragment iGetJHWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);
		if (iGetJHWebViewFragment != null)
			v = (Fragment)iGetJHWebViewFragment.getJHWebViewFragment(data);
		else
			System.err.println("start getJHWebviewFragment error");
		return v;
	}
	
	/**
	 * Returns null when no implementation is found, so callers must check before adding the view.
	 */
	public static View getJHWebView(Context context)
	{
		View v = null;
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebView", null);
		if (iGetJHWebView != null)
			v = iGetJHWebView.getJHWebView(context);
		else
			System.err.println("getJHWebView error");
		return v;
	}
	
	/**
	 * Hands the class to the component's registration interface; with no implementation, the class
	 * is simply not registered.
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> clazz)
	{
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);
		if (iRegister2JHWebView != null)
			iRegister2JHWebView.addOperationClass(clazz);
		else
			System.err.println("RegisterShouldOverideUrl error");
	}
	
	/**
	 * Its error message is the same as registerOperationClass's, so the log does not show which of
	 * the two failed.
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> clazz)
	{
		IUnRegister2JHWebView iUnRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);
		if (iUnRegister2JHWebView != null)
			iUnRegister2JHWebView.removeOperationClass(clazz);
		else
			System.err.println("RegisterShouldOverideUrl error");
	}
	
	/**
	 * Returns an empty string, not null, when no implementation is found.
	 */
	public static String getJHWebActName()
	{
		String name = "";
		IGetJHWebViewActName iGetJHWWebActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (iGetJHWWebActName != null)
			name = iGetJHWWebActName.getJHWWebActName();
		else
			System.err.println("getJHWebActName error");
		return name;
	}
	
	/**
	 * Returns null when no implementation is found; callers must check before starting the intent.
	 */
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData data, boolean isPublicWebView)
	{
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null)
			intent = iGetJHWebActIntent.getJHWebActIntent(context, data, isPublicWebView);
		else
			System.err.println("getJHWebViewActIntent error");
		return intent;
	}
	
	/**
	 * Same as the three-argument form with isPublicWebView set to false.
	 */
	public static Intent getJHWebViewActIntent(Context context, JHWebViewData data)
	{
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null)
			intent = iGetJHWebActIntent.getJHWebActIntent(context, data, false);
		else
			System.err.println("getJHWebViewActIntent error");
		return intent;
	}
	
	
	/**
	 * Reloads the given url through IRefreshJHWeb; with no implementation, it only logs.
	 */
	public static void reFresh(String url)
	{
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null)
			iRefreshJHWeb.reFresh(url);
		else
			System.err.println("reFresh url error");
	}
	
	/**
	 * The no-argument reload through the same IRefreshJHWeb lookup.
	 */
	public static void reFresh()
	{
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null)
			iRefreshJHWeb.reFresh();
		else
			System.err.println("reFresh error");
	}
	
	/**
	 * 回到首页
	 */
	public static void reFreshHomePage()
	{
		// Also resolves IRefreshJHWeb, calling its home-page reload instead.
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (iRefreshJHWeb != null)
			iRefreshJHWeb.reFreshHomePage();
		else
			System.err.println("reFreshHomePage  error");
	}
	
	
	/**
	 * 设置返回按钮是否显示
	 * @param visiable
	 */
	public static void setRetunBtVisibility(int visiable)
	{
		// Each title-bar setter looks up IShowJHWebTitle and passes the int through unchanged; its
		// meaning is left to the implementation.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null)
			iShowJHWebTitle.setRetunBtVisibility(visiable);
		else
			System.err.println("setRetunBtVisibility  error");
	}
	
	
	/**
	 * 设置整个标题栏是否显示
	 * @param visiable
	 */
	public static void setAllTitleVisibility(int visiable)
	{
		// Acts on the whole title bar rather than a single control.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null)
			iShowJHWebTitle.setAllTitleVisibility(visiable);
		else
			System.err.println("setAllTitleVisibility  error");
	}
	
	
	/**
	 * 设置左边关闭按钮是否显示
	 * @param visiable
	 */
	public static void setLeftCloseBtVisibility(int visiable)
	{
		// Same lookup, applied to the left close button.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null)
			iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
		else
			System.err.println("setLeftCloseBtVisibility  error");
	}
	/**
	 * 设置右边菜单是否显示
	 * @param visiable
	 */
	public static void setRightViewVisibility(int visiable)
	{
		// Same lookup, applied to the right-hand menu view.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null)
			iShowJHWebTitle.setRightViewVisibility(visiable);
		else
			System.err.println("setRightViewVisibility  error");
	}
	
	/**
	 * 设置标题是否显示
	 * @param visiable
	 */
	public static void setTitleVisibility(int visiable)
	{
		// Same lookup, applied to the title text.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null)
			iShowJHWebTitle.setTitleVisibility(visiable);
		else
			System.err.println("setTitleVisibility  error");
	}
	
	
	
	/**
	 * 设置右关闭按钮是否显示
	 * @param visiable
	 */
	public static void setRightCloseVisibility(int visiable)
	{
		// Same lookup; delegates to setRightCloseBtVisibility, whose name differs from this
		// method's.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (iShowJHWebTitle != null)
			iShowJHWebTitle.setRightCloseBtVisibility(visiable);
		else
			System.err.println("setRightCloseVisibility  error");
	}
}
