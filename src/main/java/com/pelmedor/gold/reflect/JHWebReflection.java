/*
 * Exposes static entry points to a web-view component that is resolved at run time. Each method
 * asks ImplerControl for the implementation registered under JHWebviewConstants.COMPONENTNAME and
 * a string naming the interface, casts it, and forwards the call. Nothing is cached, so the lookup
 * is repeated on every call. When the lookup yields null, the method prints a message to standard
 * error and returns null, an empty string or nothing, rather than throwing, so callers must handle
 * those defaults.
 */
package com.pelmedor.gold.reflect;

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
     * 启动JHWebviewActivity
     * @param context 上下文
     * @param jhwebdata 启动JHWebviewActivity所用的bean
     */
    public static void startJHWebview(Context context, JHWebViewData jhwebdata) {
        // The lookup key is the plain interface name as a string, and the cast would throw
        // ClassCastException if an object of another type were registered under it.
        IStartJHWebViewActivity jhWebimp = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (jhWebimp != null) {
            // This overload always passes false for rightFirst, so it behaves like the
            // three-argument version called with false.
            jhWebimp.startJHWebViewActivity(context, jhwebdata, false);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }
    
    /**
     * 启动JHWebviewActivity
     * @param context 上下文
     * @param jhwebdata 启动JHWebviewActivity所用的bean
     */
    public static void startJHWebview(Context context, JHWebViewData jhwebdata, boolean rightFirst) {
        // Same lookup as the two-argument overload; only the rightFirst flag is taken from the
        // caller instead of being fixed to false.
        IStartJHWebViewActivity jhWebimp = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (jhWebimp != null) {
            jhWebimp.startJHWebViewActivity(context, jhwebdata, rightFirst);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }
    /**
     * 获取JHWebviewFragment
     * @param jhwebdata 创建JHWebviewFragment所用的bean
     */
    public static Fragment getJHWebviewFragment(JHWebViewData jhwebdata) {
        // Left null when the component is missing, so callers must check the result before adding
        // it to a fragment manager.
        Fragment result = null;
        IGetJHWebViewFragment jhWebimp = (IGetJHWebViewFragment) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
        if (jhWebimp != null) {
            // The implementation's return value is cast to the support-library Fragment, so an
            // object of any other type would raise ClassCastException here.
            result = (Fragment) jhWebimp.getJHWebViewFragment(jhwebdata);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }
        return result;
    }

    /**
     * 获取JHWebView
     */
    public static View getJHWebView(Context context) {
        // Stays null if no IGetJHWebView is registered; callers must check before adding it to a
        // layout.
        View view = null;
        IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
        if (null != iGetJHWebView) {
            view = iGetJHWebView.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }
        return view;
    }

    /**
     * 给JHWebView注册web操控类
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> cls) {
        // Hands the class object itself, not an instance, to the component's addOperationClass.
        IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IRegister2JHWebView", null);
        if (null != iRegister2JHWebView) {
            iRegister2JHWebView.addOperationClass(cls);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * 取消注册web操控类
     */
    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> cls) {
        // Undoes registerOperationClass by handing the same kind of class object to
        // removeOperationClass.
        IUnRegister2JHWebView iUnRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IUnRegister2JHWebView", null);
        if (null != iUnRegister2JHWebView) {
            iUnRegister2JHWebView.removeOperationClass(cls);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * 获取JHWebViewActivity的名称
     */
    public static String getJHWebActName() {
        // Defaults to an empty string rather than null, so a missing component yields "" and
        // string comparisons against it do not throw.
        String jhwWebActName = "";
        IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IGetJHWebViewActName", null);
        if (null != iGetJHWebViewActName) {
            jhwWebActName = iGetJHWebViewActName.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }
        return jhwWebActName;
    }

    /*
     * 启动jhwebviewactivity用的intent
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhwebdata, boolean rightFirst) {
        // Stays null when the component is missing, so callers must check it before passing the
        // Intent on.
        Intent jhWebActIntent = null;
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IGetJHWebActIntent", null);
        if (null != iGetJHWebActIntent) {
            jhWebActIntent = iGetJHWebActIntent.getJHWebActIntent(context, jhwebdata, rightFirst);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return jhWebActIntent;
    }

    /*
     * 启动jhwebviewactivity用的intent
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhwebdata) {
        Intent jhWebActIntent = null;
        // The lookup key is "IGetJHWebActIntent", as in the three-argument overload, so the
        // result is cast to IGetJHWebActIntent from whatever is registered under that name.
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IGetJHWebActIntent", null);
        if (null != iGetJHWebActIntent) {
            // Fixed false for rightFirst, matching the two-argument startJHWebview.
            jhWebActIntent = iGetJHWebActIntent.getJHWebActIntent(context, jhwebdata, false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return jhWebActIntent;
    }

    /**
     * 刷新指定url的页面
     */
    public static void reFresh(String url) {
        // The three refresh methods share one IRefreshJHWeb lookup and differ only in the target:
        // this one refreshes the page with the given url.
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (null != iRefreshJHWeb) {
            iRefreshJHWeb.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }

    /**
     * 刷新jhwebviewactivity的页面
     */
    public static void reFresh() {
        // No url is passed here, so the implementation chooses which page to refresh.
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (null != iRefreshJHWeb) {
            iRefreshJHWeb.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }
    
    public static void reFreshHomePage() {
        // Same lookup as the other refresh methods; this one calls reFreshHomePage on the
        // implementation.
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (null != iRefreshJHWeb) {
            iRefreshJHWeb.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }
    /**
     * 设置返回按钮是否显示
     */
    public static void setRetunBtVisibility(int visiable) {
        // The title-bar setters all resolve IShowJHWebTitle and pass the int through unchanged,
        // differing only in which setter they call.
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (null != iShowJHWebTitle) {
            iShowJHWebTitle.setRetunBtVisibility(visiable);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }  
    }
    
    public static void setAllTitleVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (null != iShowJHWebTitle) {
            iShowJHWebTitle.setAllTitleVisibility(visiable);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }
    
    public static void setLeftCloseBtVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (null != iShowJHWebTitle) {
            iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }
    
    public static void setRightViewVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (null != iShowJHWebTitle) {
            iShowJHWebTitle.setRightViewVisibility(visiable);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }
    
    public static void setTitleVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (null != iShowJHWebTitle) {
            iShowJHWebTitle.setTitleVisibility(visiable);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }
    
    public static void setRightCloseVisibility(int visiable) {
        // The public name drops "Bt", but the call goes to setRightCloseBtVisibility on the
        // implementation.
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (null != iShowJHWebTitle) {
            iShowJHWebTitle.setRightCloseBtVisibility(visiable);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }
    
}
