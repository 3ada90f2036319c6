/*
 * Forwards calls to the web-view component without linking to it directly. Each method asks
 * ImplerControl for the implementation registered under JHWebviewConstants.COMPONENTNAME and one
 * interface name, calls it, and prints to stderr when none is found. The class keeps no state, so
 * every call repeats the lookup. When no implementation exists, getters return null, or an empty
 * string for the activity name, and void methods do nothing else. Overloads without an animation
 * flag pass false.
 */
package com.jh.redpaper.reflect;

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
 * JHWebviewActivity的相关反射
 */

public class JHWebReflection {
    /**
     * Same as the three-argument overload with isLRAnim set to false.
     */
    public static void startJHWebview(Context context, JHWebViewData webViewData) {
        IStartJHWebViewActivity jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (jhimpl != null) {
            jhimpl.startJHWebViewActivity(context, webViewData,false);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * isLRAnim is handed through unchanged; what it changes is decided by the implementation.
     */
    public static void startJHWebview(Context context, JHWebViewData webViewData,boolean isLRAnim) {
        IStartJHWebViewActivity jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (jhimpl != null) {
            jhimpl.startJHWebViewActivity(context, webViewData,isLRAnim);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }


    /**
     * The implementation's result is cast to the support-library Fragment, so a different return
     * type fails with a ClassCastException here. The result is null when no implementation is
     * registered.
     */
    public static Fragment getJHWebviewFragment(JHWebViewData webViewData) {
        Fragment fragment = null;
        IGetJHWebViewFragment jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
        if (jhimpl != null) {
            fragment = (Fragment) jhimpl.getJHWebViewFragment(webViewData);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }
        return fragment;
    }

    /**
     * Returns null when the component is absent, so callers must check before adding the view to a
     * layout.
     */
    public static View getJHWebView(Context context) {
        View view = null;
        IGetJHWebView jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
        if (jhimpl != null) {
            view = jhimpl.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }
        return view;
    }

    /**
     * Pairs with unregisterOperationClass, which removes the same class through a separately
     * looked-up interface.
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        IRegister2JHWebView jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
        if (jhimpl != null) {
            jhimpl.addOperationClass(operationClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * The error text is the same as in registerOperationClass, so the log line alone does not tell
     * which call failed.
     */
    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        IUnRegister2JHWebView jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (jhimpl != null) {
            jhimpl.removeOperationClass(operationClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * Starts as an empty string, so a missing component yields "" rather than null.
     */
    public static String getJHWebActName() {
        String jhwWebActName = "";
        IGetJHWebViewActName jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
        if (jhimpl != null) {

            jhwWebActName = jhimpl.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }
        return jhwWebActName;
    }

    /**
     * islr is passed through as given; the two-argument overload below fixes it to false. The
     * result is null if no implementation is found.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData webViewData,boolean islr) {
        Intent intent = null;
        IGetJHWebActIntent jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (jhimpl != null) {
            intent = jhimpl.getJHWebActIntent(context, webViewData,islr);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData webViewData) {
        Intent intent = null;
        IGetJHWebActIntent jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (jhimpl != null) {
            intent = jhimpl.getJHWebActIntent(context, webViewData,false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**
     * This overload and the two below all use the IRefreshJHWeb lookup and differ only in which
     * method they call on it.
     */
    public static void reFresh(String url) {
        IRefreshJHWeb jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (jhimpl != null) {
            jhimpl.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }
    /**
     * Calls the no-argument refresh, leaving the choice of page to the implementation.
     */
    public static void reFresh() {
        IRefreshJHWeb jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (jhimpl != null) {
            jhimpl.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }
    public static void reFreshHomePage() {
        IRefreshJHWeb jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (jhimpl != null) {
            jhimpl.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }

    /**
     * The int is forwarded unchanged; this and the setters below all use the IShowJHWebTitle
     * implementation.
     */
    public static void setRetunBtVisibility(int visiable){
        IShowJHWebTitle jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (jhimpl != null) {
            jhimpl.setRetunBtVisibility(visiable);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }
    }
    /**
     * If the component is missing, only stderr shows it, so the title bar keeps its current state.
     */
    public static void setAllTitleVisibility(int visiable){
        IShowJHWebTitle jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (jhimpl != null) {
            jhimpl.setAllTitleVisibility(visiable);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }

    /**
     * Like the other title setters, it does nothing beyond printing to stderr when the component
     * is absent.
     */
    public static void setLeftCloseBtVisibility(int visiable) {
        IShowJHWebTitle jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (jhimpl != null) {
            jhimpl.setLeftCloseBtVisibility(visiable);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }

    /**
     * The value is passed through without a range check, so accepted values depend on the
     * implementation.
     */
    public static void setRightViewVisibility(int visiable) {
        IShowJHWebTitle jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (jhimpl != null) {
            jhimpl.setRightViewVisibility(visiable);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }

    /**
     * This affects only the title part; setAllTitleVisibility above is the separate call for the
     * whole title area.
     */
    public static void setTitleVisibility(int visiable){
        IShowJHWebTitle jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (jhimpl != null) {
            jhimpl.setTitleVisibility(visiable);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }

    /**
     * The name differs from the method it calls, setRightCloseBtVisibility, but the value is
     * passed through unchanged.
     */
    public static void setRightCloseVisibility(int visiable){
        IShowJHWebTitle jhimpl = ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (jhimpl != null) {
            jhimpl.setRightCloseBtVisibility(visiable);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }
}
