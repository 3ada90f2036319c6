/*
 * Forwards web-view requests to whatever implementation the component registry returns for the
 * web-view component, so callers need no compile-time link to that component. Every method takes
 * the same steps: fetch the ImplerControl singleton, ask it for the object registered under
 * JHWebviewConstants.COMPONENTNAME and a string matching the interface's simple name, cast it, and
 * call one method on it. Nothing is cached or shared between calls, so each call repeats the
 * lookup and the methods can be called in any order. When the lookup yields null, the method
 * prints a line to standard error and returns null, an empty string or nothing, instead of
 * throwing.
 */
package com.jh.common.reflect;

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
 * Holds only static methods and no fields, so it keeps no state of its own between calls.
 */
public class JHWebReflection {

	/**
	 * 打开webview页面
	 * @param act           打开webview的activity
	 * @param mJHWebViewData 打开webview的activity对应的参数对象
	 */
	public static void startJHWebview( Context act,JHWebViewData mJHWebViewData) {
		ImplerControl instance = ImplerControl.getInstance();
		// The interface name is passed as a plain string, which the compiler does not check, so
		// renaming an interface leaves this key unchanged.
		IStartJHWebViewActivity impl = (IStartJHWebViewActivity)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
		if (impl != null) {
			// The two-argument form always passes false for singleInstance; callers who need a
			// single instance must use the three-argument overload.
			impl.startJHWebViewActivity(act, mJHWebViewData,false);
		}else{
			// A missing implementation is only logged; no activity starts and the caller gets no
			// return value or exception to detect it.
			System.err.println("start jhwebactivity error");
		}
	}
    
	 /**
     * 打开webview页面
     * @param act           打开webview的activity
     * @param mJHWebViewData 打开webview的activity对应的参数对象
     */
    public static void startJHWebview( Context act,JHWebViewData mJHWebViewData,boolean singleInstance) {
        ImplerControl instance = ImplerControl.getInstance();
        IStartJHWebViewActivity impl = (IStartJHWebViewActivity)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (impl != null) {
            // singleInstance is passed through unchanged, and the implementation decides what it
            // means.
            impl.startJHWebViewActivity(act, mJHWebViewData,singleInstance);
        }else{
            System.err.println("start jhwebactivity error");
        }
    }

	/**
	 * 获取JHWebviewFragment对象
	 * @param mJHWebViewData 打开webview的activity对应的参数对象
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData mJHWebViewData) {
		ImplerControl instance = ImplerControl.getInstance();
		IGetJHWebViewFragment impl = (IGetJHWebViewFragment)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
		if (impl != null) {
			// The implementation's result is cast to the support-library Fragment, so an object of
			// any other type would throw ClassCastException here.
			return (Fragment) impl.getJHWebViewFragment(mJHWebViewData);
		}else{
			System.err.println("start getJHWebviewFragment error");
			// Callers must check for null before adding the fragment to a layout.
			return null;
		}
	}


	/**
	 * 获取jhWebview对象
	 * @param context 打开webview的activity
	 */
	public static View getJHWebView(Context context) {
		ImplerControl instance = ImplerControl.getInstance();
		IGetJHWebView iGetJHWebView = (IGetJHWebView)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
		if (iGetJHWebView!=null) {
			// The View is built by the implementation from the given context; this wrapper adds
			// nothing to it.
			return iGetJHWebView.getJHWebView(context);
		}
		System.err.println("getJHWebView error");
		return null;
	}

	/**
	 * 注册IJHWebViewInterface接口
	 */
	public static void registerOperationClass(Class<? extends IJHWebViewInterface> operateClass) {
		ImplerControl instance = ImplerControl.getInstance();
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
		if (iRegister2JHWebView!=null) {
			// The class object itself is registered, not an instance, and the same class object
			// must later be passed to unregisterOperationClass.
			iRegister2JHWebView.addOperationClass(operateClass);
			return ;
		}
		System.err.println("RegisterShouldOverideUrl error");
	}
	
	/**
	 * 取消注册IJHWebViewInterface接口
	 */
	public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> operateClass) {
        ImplerControl instance = ImplerControl.getInstance();
        IUnRegister2JHWebView iUnRegister2JHWebView = (IUnRegister2JHWebView)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (iUnRegister2JHWebView!=null) {
            // Removal goes through a separately looked-up interface, so registering can work while
            // unregistering does not if only one of the two lookups finds an implementation.
            iUnRegister2JHWebView.removeOperationClass(operateClass);
            return ;
        }
        System.err.println("RegisterShouldOverideUrl error");
    }

	/**
	 * 获取jhwebactivity的actname 
	 */
	public static String getJHWebActName() {
		ImplerControl instance = ImplerControl.getInstance();
		IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
		if (iGetJHWebViewActName!=null) {
			// Unlike the View, Fragment and Intent getters, this returns an empty string rather
			// than null when no implementation is found, so callers should test for emptiness.
			return iGetJHWebViewActName.getJHWWebActName();
		}
		System.err.println("getJHWebActName error");
		return "";
	}

	 /**
     * 获取打开jhwebactivity的intent对象
     * @param context
     * @param mJHWebViewData
     * @param singleInstance 是否单实例显示
     */
    public static Intent getJHWebViewActIntent(Context context,JHWebViewData mJHWebViewData,boolean singleInstance) {
        ImplerControl instance = ImplerControl.getInstance();
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (iGetJHWebActIntent!=null) {
            // The Intent is only built here, not started; the caller decides when to launch it.
            return iGetJHWebActIntent.getJHWebActIntent(context, mJHWebViewData,singleInstance);
        }
        System.err.println("getJHWebViewActIntent error");
        return null;
    }
	
	/**
	 * 获取打开jhwebactivity的intent对象
	 * @param context
	 * @param mJHWebViewData
	 */
	public static Intent getJHWebViewActIntent(Context context,JHWebViewData mJHWebViewData) {
		// Behaves exactly like the three-argument overload called with singleInstance set to
		// false.
		ImplerControl instance = ImplerControl.getInstance();
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
		if (iGetJHWebActIntent!=null) {
			return iGetJHWebActIntent.getJHWebActIntent(context, mJHWebViewData,false);
		}
		System.err.println("getJHWebViewActIntent error");
		return null;
	}

	/**
	 * 刷新JHWeb
	 * @param url 要刷新的url
	 */
	public static void reFresh(String url) {
		ImplerControl instance = ImplerControl.getInstance();
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb!=null) {
			// The url tells the implementation what to reload; the no-argument reFresh below
			// leaves the choice to the implementation.
			iRefreshJHWeb.reFresh(url);
			return;
		}
		System.err.println("reFresh url error");
		
	}
	
	/**
	 * 刷新JHWeb
	 */
	public static void reFresh() {
		ImplerControl instance = ImplerControl.getInstance();
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb!=null) {
			// All three refresh methods look up the same IRefreshJHWeb key and differ only in the
			// method they call on it.
			iRefreshJHWeb.reFresh();
			return;
		}
		System.err.println("reFresh error");
	}

	public static void reFreshHomePage() {
		ImplerControl instance = ImplerControl.getInstance();
		IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
		if (iRefreshJHWeb!=null) {
			// Also goes through IRefreshJHWeb, so a missing refresh implementation disables
			// home-page refresh as well.
			iRefreshJHWeb.reFreshHomePage();
			return;
		}
		System.err.println("reFreshHomePage  error");
	}
	/**
	 * 设置RetunBt标题显示
	 * @param visiable
	 */
	public static void setRetunBtVisibility(int visiable) {
		ImplerControl instance = ImplerControl.getInstance();
		// All six visibility setters look up the same IShowJHWebTitle key and pass the int
		// argument unchanged to one setter each.
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle!=null) {
			iShowJHWebTitle.setRetunBtVisibility(visiable);
			return;
		}
		System.err.println("setRetunBtVisibility  error");
		
	}
	
	/**
	 * 设置jhwebview的标题显示
	 * @param visiable
	 */
	public static void setAllTitleVisibility(int visiable) {
		ImplerControl instance = ImplerControl.getInstance();
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle!=null) {
			// Whether this setting overrides the separate button and view setters is decided by
			// the implementation, not by this wrapper.
			iShowJHWebTitle.setAllTitleVisibility(visiable);
			return;
		}
		System.err.println("setAllTitleVisibility  error");
	}
	
	/**
	 * 设置LeftClose标题显示
	 * @param visiable
	 */
	public static void setLeftCloseBtVisibility(int visiable) {
		ImplerControl instance = ImplerControl.getInstance();
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle!=null) {
			iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
			return;
		}
		System.err.println("setLeftCloseBtVisibility  error");
	}
	
	/**
	 * 设置Right标题显示
	 * @param visiable
	 */
	public static void setRightViewVisibility(int visiable) {
		ImplerControl instance = ImplerControl.getInstance();
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle!=null) {
			iShowJHWebTitle.setRightViewVisibility(visiable);
			return;
		}
		System.err.println("setRightViewVisibility  error");
	}
	
	/**
	 * 设置JHWebView的标题显示
	 * @param visiable
	 */
	public static void setTitleVisibility(int visiable) {
		ImplerControl instance = ImplerControl.getInstance();
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle!=null) {
			iShowJHWebTitle.setTitleVisibility(visiable);
			return;
		}
		System.err.println("setTitleVisibility  error");
	}

	public static void setRightCloseVisibility(int visiable) {
		ImplerControl instance = ImplerControl.getInstance();
		IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle)instance.getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
		if (iShowJHWebTitle!=null) {
			// The wrapper name drops the "Bt" of the implementation method it calls,
			// setRightCloseBtVisibility.
			iShowJHWebTitle.setRightCloseBtVisibility(visiable);
			return;
		}
		System.err.println("setRightCloseVisibility  error");
	}
}
