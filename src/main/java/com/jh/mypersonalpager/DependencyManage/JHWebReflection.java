/*
 * Provides a static front for the web view component. Each method fetches the needed interface
 * from ImplerControl under JHWebviewConstants.COMPONENTNAME on every call, delegates a single
 * operation, and prints to standard error when no implementation is registered. This class caches
 * nothing. Methods that produce a value return null, or an empty name, when the component is
 * absent, so callers must check the result. Overloads without isNew pass false. The page helpers
 * in this package open their URLs through the two-argument startJHWebview.
 */
package com.jh.mypersonalpager.DependencyManage;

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
     * This two-argument form, used by the page helpers in this package, fixes isNew to false.
     */
    public static void startJHWebview(Context context, JHWebViewData dto) {
        IStartJHWebViewActivity impl = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (impl != null) {
            impl.startJHWebViewActivity(context, dto, false);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * isNew is passed through to startJHWebViewActivity unchanged.
     */
    public static void startJHWebview(Context context, JHWebViewData dto, boolean isNew) {
        IStartJHWebViewActivity impl = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (impl != null) {
            impl.startJHWebViewActivity(context, dto, isNew);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    public static Fragment getJHWebviewFragment(JHWebViewData dto) {
        // Stays null when the component is missing, so a caller adding this fragment must check
        // for null first.
        Fragment impl = null;
        IGetJHWebViewFragment getjhFragment = (IGetJHWebViewFragment) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
        if (getjhFragment != null) {
            // The implementation's result is cast to the support Fragment type; any other type
            // throws ClassCastException here.
            impl = (Fragment) getjhFragment.getJHWebViewFragment(dto);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }
        return impl;
    }

    public static View getJHWebView(Context context) {
        // Stays null when the component is missing, so the caller must check before adding it to a
        // layout.
        View view = null;
        IGetJHWebView impl = (IGetJHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IGetJHWebView", null);
        if (impl != null) {
            view = impl.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }
        return view;
    }

    /**
     * 这段代码是注册了一个操作的类，接口式的，static。
     *
     * @param mClass 操作类
     */
    public static void registerOperationClass(
            Class<? extends IJHWebViewInterface> mClass) {
        // Pair each registration with unregisterOperationClass on the same Class, which hands it
        // to removeOperationClass.
        IRegister2JHWebView impl = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
        if (impl != null) {
            impl.addOperationClass(mClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * 这段代码是取消注册了一个操作的类，接口式的，static。
     *
     * @param mClass 操作类
     */
    public static void unregisterOperationClass(
            Class<? extends IJHWebViewInterface> mClass) {
        IUnRegister2JHWebView impl = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (impl != null) {
            impl.removeOperationClass(mClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    public static String getJHWebActName() {
        IGetJHWebViewActName impl = (IGetJHWebViewActName) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
        // Starts as an empty string, so a missing component yields "" rather than null.
        String name = "";
        if (impl != null) {
            name = impl.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }
        return name;
    }

    public static Intent getJHWebViewActIntent(Context context, JHWebViewData dto, boolean isNew) {
        Intent intent = null;
        IGetJHWebActIntent impl = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (impl != null) {
            intent = impl.getJHWebActIntent(context, dto, isNew);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**
     * Same lookup as the three-argument overload, with isNew fixed to false.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData dto) {
        Intent intent = null;
        IGetJHWebActIntent impl = (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (impl != null) {
            intent = impl.getJHWebActIntent(context, dto, false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**
     * The three refresh methods share one IRefreshJHWeb lookup: this one hands over the URL, the
     * next takes no argument, and reFreshHomePage calls its own method.
     */
    public static void reFresh(String url) {
        IRefreshJHWeb impl = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IRefreshJHWeb", null);
        if (impl != null) {
            impl.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }

    public static void reFresh() {
        IRefreshJHWeb impl = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IRefreshJHWeb", null);
        if (impl != null) {
            impl.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }

    public static void reFreshHomePage() {
        IRefreshJHWeb impl = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IRefreshJHWeb", null);
        if (impl != null) {
            impl.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }

    /**
     * All six visibility setters go through IShowJHWebTitle and forward the int unchanged; this
     * one controls the return button.
     */
    public static void setRetunBtVisibility(int visiable) {
        IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IShowJHWebTitle", null);
        if (impl != null) {
            impl.setRetunBtVisibility(visiable);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }
    }

    public static void setAllTitleVisibility(int visiable) {
        IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IShowJHWebTitle", null);
        if (impl != null) {
            impl.setAllTitleVisibility(visiable);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }

    public static void setLeftCloseBtVisibility(int visiable) {
        IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IShowJHWebTitle", null);
        if (impl != null) {
            impl.setLeftCloseBtVisibility(visiable);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }

    public static void setRightViewVisibility(int visiable) {
        IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IShowJHWebTitle", null);
        if (impl != null) {
            impl.setRightViewVisibility(visiable);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }

    public static void setTitleVisibility(int visiable) {
        IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IShowJHWebTitle", null);
        if (impl != null) {
            impl.setTitleVisibility(visiable);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }

    /**
     * Forwards to setRightCloseBtVisibility, whose name differs from this wrapper's name.
     */
    public static void setRightCloseVisibility(int visiable) {
        IShowJHWebTitle impl = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                "IShowJHWebTitle", null);
        if (impl != null) {
            impl.setRightCloseBtVisibility(visiable);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }

}
