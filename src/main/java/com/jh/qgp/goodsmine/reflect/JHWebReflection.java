/*
 * Static entry points into a web-view component that is reached only through interfaces from the
 * webviewinterface package. Each method asks ImplerControl for the implementation registered under
 * JHWebviewConstants.COMPONENTNAME with an interface-name string, casts it and forwards the call.
 * When the lookup yields null, the method prints a message to standard error and either does
 * nothing or returns a default: null, or an empty string for the activity name. The class keeps no
 * state, and every call repeats the lookup.
 */
package com.jh.qgp.goodsmine.reflect;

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
     * Starts the web-view activity for the given data with the isNew flag fixed to false; use the
     * three-argument overload to choose the flag.
     */
    public static void startJHWebview(Context context,JHWebViewData  webViewData)
    {
        // The string argument is the lookup key and must match the name the component registered;
        // renaming the Java interface does not change it.
        IStartJHWebViewActivity iWebViewActivity = (IStartJHWebViewActivity)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (iWebViewActivity != null) {
            iWebViewActivity.startJHWebViewActivity(context,webViewData,false);
        }else{
            // A missing implementation is only logged, not thrown, so the caller sees no page and
            // gets no exception.
            System.err.println("start jhwebactivity error");
        }
    }
    
    /**
     * Same lookup as the two-argument launcher, but it forwards isNew unchanged to
     * startJHWebViewActivity.
     */
    public static void startJHWebview(Context context,JHWebViewData  webViewData,boolean  isNew)
    {
        IStartJHWebViewActivity iWebViewActivity = (IStartJHWebViewActivity)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (iWebViewActivity != null) {
            iWebViewActivity.startJHWebViewActivity(context,webViewData,isNew);
        }else{
            System.err.println("start jhwebactivity error");
        }
     
    }
    
    /**
     * Returns the component's fragment for the data, or null when no implementation is found.
     */
    public static Fragment  getJHWebviewFragment( JHWebViewData  webViewData)
    {
        Fragment  fragment=null;
        IGetJHWebViewFragment iWebViewActivity = (IGetJHWebViewFragment)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
        if (iWebViewActivity != null) {
            Object  fragObj= iWebViewActivity.getJHWebViewFragment(webViewData);
            // The component returns a plain Object, so an object that is not a support-library
            // Fragment makes this cast throw ClassCastException.
            fragment = (Fragment) fragObj;
        }else{
            System.err.println("start getJHWebviewFragment error");
        }
        
        return fragment;
    }
    
    
    /**
     * Returns a web view the component creates for the context, or null when the lookup fails;
     * callers must check before adding it to a layout.
     */
    public static  View   getJHWebView(Context context)
    {
        View   view=null;
        IGetJHWebView pGetJHWebView = (IGetJHWebView)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
        if (pGetJHWebView != null) {
            view = pGetJHWebView.getJHWebView(context);
        }else{
            System.err.println("getJHWebView error");
        }
        return view;
    }
    
    
    /**
     * Hands the class object, not an instance, to the component's addOperationClass, so the
     * component decides when to create it.
     */
    public  static    void  registerOperationClass(Class<? extends IJHWebViewInterface> shouldOverideUrlInterface)
    {
        IRegister2JHWebView   rIRegister2JHWebView= (IRegister2JHWebView)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
        if (rIRegister2JHWebView != null) {
            rIRegister2JHWebView.addOperationClass(shouldOverideUrlInterface);
        }else{
            System.err.println("RegisterShouldOverideUrl error");
        }
    }
    
    /**
     * Counterpart of registerOperationClass that passes the same class to removeOperationClass. It
     * looks up IUnRegister2JHWebView, a separate interface from the one used for registering.
     */
    public  static    void  unregisterOperationClass(Class<? extends IJHWebViewInterface> shouldOverideUrlInterface)
    {
        IUnRegister2JHWebView  rIRegister2JHWebView= (IUnRegister2JHWebView)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (rIRegister2JHWebView != null) {
            rIRegister2JHWebView.removeOperationClass(shouldOverideUrlInterface);
        }else{
            System.err.println("RegisterShouldOverideUrl error");
        }
    }
    
    
    public  static String getJHWebActName ()
    {
        // Starting from an empty string means a failed lookup returns "" rather than null, so
        // callers can compare the name without a null check.
        String jhWebActName = "";
        IGetJHWebViewActName pIGetJHWebViewActName = (IGetJHWebViewActName)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
        if (pIGetJHWebViewActName != null) {
            jhWebActName =pIGetJHWebViewActName.getJHWWebActName();
        }else{
            System.err.println("getJHWebActName error");
        }
        
        return  jhWebActName;
    }
    
    /**
     * Builds the activity Intent without starting it and forwards isNew. It returns null on a
     * failed lookup, so check the result before calling startActivity.
     */
    public  static  Intent  getJHWebViewActIntent(Context context,JHWebViewData  webViewData,boolean  isNew)
    {
        Intent    jHWebActIntent =null;
        IGetJHWebActIntent pIGetJHWebActIntent= (IGetJHWebActIntent)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (pIGetJHWebActIntent != null) {
            jHWebActIntent =pIGetJHWebActIntent.getJHWebActIntent(context,webViewData,isNew);
        }else{
            System.err.println("getJHWebViewActIntent error");
        }
        return jHWebActIntent;
    }
    
    /**
     * Two-argument form that passes false for isNew, matching the default of the two-argument
     * startJHWebview.
     */
    public  static  Intent  getJHWebViewActIntent(Context context,JHWebViewData  webViewData)
    {
        Intent    jHWebActIntent =null;
        IGetJHWebActIntent pIGetJHWebActIntent= (IGetJHWebActIntent)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        if (pIGetJHWebActIntent != null) {
            jHWebActIntent =pIGetJHWebActIntent.getJHWebActIntent(context,webViewData,false);
        }else{
            System.err.println("getJHWebViewActIntent error");
        }
        return jHWebActIntent;
    }
    
    
    
    /**
     * Asks the component to reload using the given URL; the URL is forwarded untouched.
     */
    public  static  void reFresh(String  url)
    {
        IRefreshJHWeb pIRfrefeshJHWeb = (IRefreshJHWeb)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (pIRfrefeshJHWeb != null) {
            pIRfrefeshJHWeb.reFresh(url);
        }else{
            System.err.println("reFresh url error");
        }
    }
    
    /**
     * Reload without a URL; what is reloaded is decided by the component's reFresh().
     */
    public  static  void reFresh()
    {
        IRefreshJHWeb pIRfrefeshJHWeb = (IRefreshJHWeb)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (pIRfrefeshJHWeb != null) {
            pIRfrefeshJHWeb.reFresh();
        }else{
            System.err.println("reFresh error");
        }
    }
    
    
    /**
     * Forwards to the component's reFreshHomePage through the same IRefreshJHWeb lookup as the
     * other refresh methods.
     */
    public  static  void reFreshHomePage()
    {
        IRefreshJHWeb pIRfrefeshJHWeb = (IRefreshJHWeb)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (pIRfrefeshJHWeb != null) {
            pIRfrefeshJHWeb.reFreshHomePage();
        }else{
            System.err.println("reFreshHomePage  error");
        }
    }
    
    
    /**
     * This and the following visibility setters each repeat the IShowJHWebTitle lookup and pass
     * the int unchanged, so its allowed values are those the component accepts.
     */
    public  static  void  setRetunBtVisibility(int visiable)
    {
        IShowJHWebTitle pIShowJHWebTitle = (IShowJHWebTitle)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (pIShowJHWebTitle != null) {
            pIShowJHWebTitle.setRetunBtVisibility(visiable);
        }else{
            System.err.println("setRetunBtVisibility  error");
        }
    }
    
    /**
     * Forwards to setAllTitleVisibility; on a failed lookup the title bar is left as it was.
     */
    public  static  void  setAllTitleVisibility(int visiable)
    {
        IShowJHWebTitle pIShowJHWebTitle = (IShowJHWebTitle)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (pIShowJHWebTitle != null) {
            pIShowJHWebTitle.setAllTitleVisibility(visiable);
        }else{
            System.err.println("setAllTitleVisibility  error");
        }
    }
    
    /**
     * Forwards to setLeftCloseBtVisibility with the same int.
     */
    public  static  void  setLeftCloseBtVisibility(int visiable)
    {
        IShowJHWebTitle pIShowJHWebTitle = (IShowJHWebTitle)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (pIShowJHWebTitle != null) {
            pIShowJHWebTitle.setLeftCloseBtVisibility(visiable);
        }else{
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }
    
    /**
     * Forwards to setRightViewVisibility with the same int.
     */
    public  static  void  setRightViewVisibility(int visiable)
    {
        IShowJHWebTitle pIShowJHWebTitle = (IShowJHWebTitle)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (pIShowJHWebTitle != null) {
            pIShowJHWebTitle.setRightViewVisibility(visiable);
        }else{
            System.err.println("setRightViewVisibility  error");
        }
    }
    
    /**
     * Forwards to setTitleVisibility with the same int.
     */
    public  static  void  setTitleVisibility(int visiable)
    {
        IShowJHWebTitle pIShowJHWebTitle = (IShowJHWebTitle)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (pIShowJHWebTitle != null) {
            pIShowJHWebTitle.setTitleVisibility(visiable);
        }else{
            System.err.println("setTitleVisibility  error");
        }
    }
    
    /***
     * 设置web页面右边关闭按钮
     *
     * @param visiable
     */
    public  static  void  setRightCloseVisibility(int visiable)
    {
        // The public name drops "Bt", but the call goes to the component's
        // setRightCloseBtVisibility.
        IShowJHWebTitle pIShowJHWebTitle = (IShowJHWebTitle)ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (pIShowJHWebTitle != null) {
            pIShowJHWebTitle.setRightCloseBtVisibility(visiable);
        }else{
            System.err.println("setRightCloseVisibility  error");
        }
    }
    
    
    

}
