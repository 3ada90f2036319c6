/*
 * Forwards web-view operations to implementations that ImplerControl looks up by interface name
 * under JHWebviewConstants.COMPONENTNAME, so callers compile without the web-view component's
 * classes. Every method does a fresh lookup on each call. When the lookup returns null, the method
 * prints a message to standard error and does nothing, or returns null or an empty string. Callers
 * must therefore handle a missing result instead of relying on an exception.
 */
package com.jh.advertisement.reflect;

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
 * @Description: 通过组件接口调用 JHWebView
 */
public class JHWebReflection {

    /**
     * Always opens with isNew false; this is the same as the three-argument overload called with
     * false.
     */
    public static void startJHWebview(Context context, JHWebViewData jhwebviewData) {
        IStartJHWebViewActivity iStartJHWeb = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (iStartJHWeb != null) {
            iStartJHWeb.startJHWebViewActivity(context, jhwebviewData, false);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * isNew is handed unchanged to the component's startJHWebViewActivity; what it changes is up
     * to that implementation.
     */
    public static void startJHWebview(Context context, JHWebViewData jhwebviewData, boolean isNew) {
        IStartJHWebViewActivity iStartJHWeb = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (iStartJHWeb != null) {
            iStartJHWeb.startJHWebViewActivity(context, jhwebviewData, isNew);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * Returns null when no IGetJHWebViewFragment implementation is found; the result is cast to
     * the support-library Fragment, so an implementation must return that type.
     */
    public static Fragment getJHWebviewFragment(JHWebViewData jhwebviewData) {
        IGetJHWebViewFragment iGetJHWeb = (IGetJHWebViewFragment) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);

        Fragment jHWebViewFragment = null;
        if (iGetJHWeb != null) {
            jHWebViewFragment = (Fragment) iGetJHWeb.getJHWebViewFragment(jhwebviewData);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }

        return jHWebViewFragment;
    }

    /**
     * Returns null when no IGetJHWebView implementation is found, so a caller adding the view to a
     * layout must check first.
     */
    public static View getJHWebView(Context context) {
        IGetJHWebView iGetJHWeb = (IGetJHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IGetJHWebView", null);

        View jhWebView = null;
        if (iGetJHWeb != null) {
            jhWebView = iGetJHWeb.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }

        return jhWebView;
    }

    /**
     * Adds a class to the component's set of operation classes; the call is dropped with only a
     * stderr message when the component is absent.
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> cls) {
        IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
        if (iRegister2JHWebView != null) {
            iRegister2JHWebView.addOperationClass(cls);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }
    
    /**
     * Undoes registerOperationClass through the separate IUnRegister2JHWebView lookup; its failure
     * message is the same text that registration prints.
     */
    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> cls){
        IUnRegister2JHWebView iRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (iRegister2JHWebView != null) {
            iRegister2JHWebView.removeOperationClass(cls);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * Returns an empty string, not null, when the component is absent, so callers can compare it
     * without a null check.
     */
    public static String getJHWebActName() {
        IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);

        String jhwWebActName = "";
        if (iGetJHWebViewActName != null) {
            jhwWebActName = iGetJHWebViewActName.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }

        return jhwWebActName;
    }

    /**
     * Returns null when IGetJHWebActIntent is absent, so a caller must check before starting an
     * activity with the result.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhwebviewData, boolean isNew) {
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        Intent jhwIntent = null;
        if (iGetJHWebActIntent != null) {

            jhwIntent = iGetJHWebActIntent.getJHWebActIntent(context, jhwebviewData, isNew);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }

        return jhwIntent;
    }

    /**
     * Same as the three-argument overload with isNew fixed to false.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhwebviewData) {
        IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        Intent jhwIntent = null;
        if (iGetJHWebActIntent != null) {

            jhwIntent = iGetJHWebActIntent.getJHWebActIntent(context, jhwebviewData, false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }

        return jhwIntent;
    }

    /**
     * Passes the given URL to the IRefreshJHWeb implementation; the no-argument overload and
     * reFreshHomePage use the same lookup with other methods.
     */
    public static void reFresh(String url) {
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }

    /**
     * Refresh with no URL argument, left to the IRefreshJHWeb implementation.
     */
    public static void reFresh() {
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }

    /**
     * Asks the IRefreshJHWeb implementation to reload its home page; the call is dropped with a
     * stderr message when the component is missing.
     */
    public static void reFreshHomePage() {
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }

    /**
     * The int is passed straight to the component's setRetunBtVisibility; this and the other
     * visibility setters each look up IShowJHWebTitle again.
     */
    public static void setRetunBtVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setRetunBtVisibility(visiable);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }
    }

    /**
     * Passes the value to setAllTitleVisibility on the IShowJHWebTitle implementation.
     */
    public static void setAllTitleVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setAllTitleVisibility(visiable);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }

    /**
     * Passes the value to setLeftCloseBtVisibility on the same IShowJHWebTitle implementation.
     */
    public static void setLeftCloseBtVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setLeftCloseBtVisibility(visiable);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }

    /**
     * Passes the value to setRightViewVisibility; nothing happens beyond a stderr message when the
     * component is missing.
     */
    public static void setRightViewVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setRightViewVisibility(visiable);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }

    /**
     * Passes the value to setTitleVisibility on the IShowJHWebTitle implementation.
     */
    public static void setTitleVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setTitleVisibility(visiable);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }

    /**
     * Forwards to setRightCloseBtVisibility, whose name differs from this method's.
     */
    public static void setRightCloseVisibility(int visiable) {
        IShowJHWebTitle iShowJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (iShowJHWebTitle != null) {
            iShowJHWebTitle.setRightCloseBtVisibility(visiable);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }
}
