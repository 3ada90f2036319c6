/*
 * Gives static access to a web view component that is found at runtime by name through
 * ImplerControl, not linked directly. Each method asks ImplerControl for one interface under
 * JHWebviewConstants.COMPONENTNAME and calls it when found. If it is not found, the method prints
 * an error and returns a default: null from the fragment, view and intent getters, an empty string
 * from the activity-name getter, nothing from the void methods. No lookup is cached, so every call
 * repeats it, and callers must handle those defaults.
 */
package com.jh.webmessagecomponent.utils;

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
	 * Always passes false as the from-message-center flag; the three-argument overload passes the
	 * caller's flag instead.
	 */
	public static void startJHWebview(Context mContext, JHWebViewData data) {
		IStartJHWebViewActivity impl = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
		if (impl != null) {
			impl.startJHWebViewActivity(mContext, data, false);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * WebMessageReceiver calls this with true when a member or coupon message is clicked.
	 */
	public static void startJHWebview(Context mContext, JHWebViewData data, boolean isFromMsgCenter) {
		IStartJHWebViewActivity impl = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
		if (impl != null) {
			impl.startJHWebViewActivity(mContext, data, isFromMsgCenter);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * 获取h5页面Fragment
	 *
	 * @return
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData jhWebviewData) {
		Fragment fragment = null;
		IGetJHWebViewFragment impl = (IGetJHWebViewFragment) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
		if (impl != null) {
			// The result is cast to the support-library Fragment, so the component must return
			// that type or this cast throws.
			fragment = (Fragment) impl.getJHWebViewFragment(jhWebviewData);
		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		return fragment;
	}

	/**
	 * Returns null when the component is absent, so a caller adding the view to a layout needs a
	 * null check.
	 */
	public static View getJHWebView(Context context){
		View jhWebView = null;
		IGetJHWebView impl = (IGetJHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
		if (impl != null) {
			jhWebView = impl.getJHWebView(context);
		} else {
			System.err.println("getJHWebView error");
		}
		return jhWebView;
	}

	/**
	 * 给webview添加相关操作类
	 *
	 * @param clazz 须继承IJHWebViewInterface
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> clazz) {

		// The class itself, not an instance, is handed to the component; unregisterOperationClass
		// with the same class removes it.
		IRegister2JHWebView impl = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
		if (impl != null) {
			impl.addOperationClass(clazz);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * 取消给webview添加相关操作类
	 * @param clazz 须继承IJHWebViewInterface
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> clazz) {
		// Undoes registerOperationClass for the same class object.
		IUnRegister2JHWebView impl = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
		if (impl != null) {
			impl.removeOperationClass(clazz);
		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	public static String getJHWebActName() {
		// Starts as an empty string, so callers get "" rather than null when the component is
		// absent.
		String name = "";
		IGetJHWebViewActName impl = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (impl != null) {
			name = impl.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return name;
	}

	/**
	 * 获取点击webviewActivity Intent
	 * @param mContext
	 * @param data webview装载数据
	 * @param isFromNotification
	 * @return
	 */
	public static Intent getJHWebViewActIntent(Context mContext, JHWebViewData data, boolean isFromNotification) {
		Intent intent = null;
		IGetJHWebActIntent impl = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
		if (impl != null) {
			// The isFromNotification flag goes to the component unchanged; the two-argument
			// overload below always passes false.
			intent = impl.getJHWebActIntent(mContext, data, isFromNotification);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	public static Intent getJHWebViewActIntent(Context mContext, JHWebViewData data) {
		Intent intent = null;
		IGetJHWebActIntent impl = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
		if (impl != null) {
			intent = impl.getJHWebActIntent(mContext, data, false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	/**
	 * 根据url，刷新webview
	 * @param url
	 */
	public static void reFresh(String url) {
		// Reloads the page for the given url; reFresh() and reFreshHomePage use the same
		// IRefreshJHWeb lookup with a different call.
		IRefreshJHWeb impl = (IRefreshJHWeb) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (impl != null) {
			impl.reFresh(url);
		} else {
			System.err.println("reFresh url error");
		}
	}
	/**
	 * 刷新webview
	 */
	public static void reFresh() {
		IRefreshJHWeb impl = (IRefreshJHWeb) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (impl != null) {
			impl.reFresh();
		} else {
			System.err.println("reFresh error");
		}
	}

	/**
	 * Asks the component to reload its home page rather than a given url.
	 */
	public static void reFreshHomePage() {
		IRefreshJHWeb impl = (IRefreshJHWeb) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if (impl != null) {
			impl.reFreshHomePage();
		} else {
			System.err.println("reFreshHomePage  error");
		}
	}
	/**
	 * 设置返回按钮是否显示
	 * @param visibility
	 */
	public static void setRetunBtVisibility(int visibility) {
		// The int goes to the component unchanged; each title setter below does its own
		// IShowJHWebTitle lookup and calls one setter on it.
		IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (impl != null) {
			impl.setRetunBtVisibility(visibility);
		} else {
			System.err.println("setRetunBtVisibility  error");
		}
	}
	/**
	 * 隐藏或显示所有头部view
	 * @param visibility
	 */
	public static void setAllTitleVisibility(int visibility) {
		IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (impl != null) {
			impl.setAllTitleVisibility(visibility);
		} else {
			System.err.println("setAllTitleVisibility  error");
		}
	}


	/**
	 * 显示隐藏左边关闭按钮
	 * @param visibility
	 */
	public static void setLeftCloseBtVisibility(int visibility) {
		// Setting several title parts makes one ImplerControl lookup per part, since nothing is
		// kept between calls.
		IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (impl != null) {
			impl.setLeftCloseBtVisibility(visibility);
		} else {
			System.err.println("setLeftCloseBtVisibility  error");
		}
	}

	/**
	 * 公共头部右侧按钮的显示或消失
	 * @param visibility
	 */
	public static void setRightViewVisibility(int visibility) {
		IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (impl != null) {
			impl.setRightViewVisibility(visibility);
		} else {
			System.err.println("setRightViewVisibility  error");
		}
	}

	/**
	 * 设置标题的显示
	 * @param visibility
	 */
	public static void setTitleVisibility(int visibility) {
		IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (impl != null) {
			impl.setTitleVisibility(visibility);
		} else {
			System.err.println("setTitleVisibility  error");
		}
	}
	/**
	 * 显示隐藏 公共头部右侧关闭按钮
	 */
	public static void setRightCloseVisibility(int visibility) {
		IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if (impl != null) {
			// The component method is setRightCloseBtVisibility, although this wrapper is named
			// setRightCloseVisibility.
			impl.setRightCloseBtVisibility(visibility);
		} else {
			System.err.println("setRightCloseVisibility  error");
		}
	}

}
