/*
 * Gives the rest of the app static entry points into the JH web view component. Each method asks
 * ImplerControl for the implementation registered under JHWebviewConstants.COMPONENTNAME and a
 * given interface name, casts it to that interface, and forwards the call. The lookup is repeated
 * on every call; nothing is cached and no state is shared. When the lookup yields null, the method
 * prints a message to standard error and returns null, an empty string or nothing, so callers must
 * be ready for those defaults rather than an exception.
 */
package com.jh.templateinterface.reflect;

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

/**反射调用jhwebview模块的方法，并处理jh_web不存在的情况
 */
public class JHWebReflection {

    /**
     * Opens the web view activity for the given data with isNew fixed to false.
     */
    public static void startJHWebview(Context context,JHWebViewData jhWebViewData){
        IStartJHWebViewActivity impl = (IStartJHWebViewActivity) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IStartJHWebViewActivity",
                        null);

        // A null lookup result is the only failure checked here; exceptions from the
        // implementation itself reach the caller.
        if (impl != null) {
            impl.startJHWebViewActivity(context,jhWebViewData,false);
        }else{
            // The failure goes only to stderr, so callers get no sign that nothing opened.
            System.err.println("start jhwebactivity error");
        }
    }
    /**
     * Same as the two-argument form, except that the caller chooses isNew, which is passed through
     * unchanged.
     */
    public static void startJHWebview(Context context,JHWebViewData jhWebViewData,boolean isNew){
        IStartJHWebViewActivity impl = (IStartJHWebViewActivity) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IStartJHWebViewActivity",
                        null);

        if (impl != null) {
            impl.startJHWebViewActivity(context,jhWebViewData,isNew);
        }else{
            System.err.println("start jhwebactivity error");
        }
    }
    /**
     * Returns null when the component is absent. Otherwise the implementation's result is cast to
     * a support-library Fragment, so a result of any other type fails here with
     * ClassCastException.
     */
    public static Fragment getJHWebviewFragment(JHWebViewData jhWebViewData){
        IGetJHWebViewFragment impl = (IGetJHWebViewFragment) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IGetJHWebViewFragment",
                        null);
        Fragment fragment = null;

        if (impl != null) {
            fragment = (Fragment) impl.getJHWebViewFragment(jhWebViewData);
        }else{
            System.err.println("start getJHWebviewFragment error");
        }
        return fragment;
    }
    
    /**
     * Returns the view the component builds for the given context, or null when the component is
     * absent.
     */
    public static View getJHWebView(Context context){
        IGetJHWebView impl = (IGetJHWebView) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IGetJHWebView",
                        null);
        View fragment = null;

        if (impl != null) {
            fragment = impl.getJHWebView(context);
        }else{
            System.err.println("getJHWebView error");
        }
        return fragment;
    }
    
    /**
     * Adds an IJHWebViewInterface implementation class to the component's operation classes; the
     * menu click handler uses this to register SureView before opening a URL. Without the
     * component, the class stays unregistered.
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> mInterfaceClass){
        IRegister2JHWebView impl = (IRegister2JHWebView) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IRegister2JHWebView",
                        null);
        if (impl != null) {
            impl.addOperationClass(mInterfaceClass);
        }else{
            System.err.println("RegisterShouldOverideUrl error");
        }
    }
    
    /**
     * Counterpart of registerOperationClass that removes the class through the
     * IUnRegister2JHWebView implementation; without the component, nothing is removed.
     */
    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> mInterfaceClass){
        IUnRegister2JHWebView impl = (IUnRegister2JHWebView) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IUnRegister2JHWebView",
                        null);
        if (impl != null) {
            impl.removeOperationClass(mInterfaceClass);
        }else{
            System.err.println("RegisterShouldOverideUrl error");
        }
    }
    
    public static String getJHWebActName(){
        // Starting from an empty string means callers get "" rather than null when the component
        // is absent.
        String path = "";
        IGetJHWebViewActName jhWebViewActName = (IGetJHWebViewActName) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IGetJHWebViewActName",
                        null);
        if (jhWebViewActName != null) {
            path = jhWebViewActName.getJHWWebActName();
        }else{
            System.err.println("getJHWebActName error");
        }
        return path;
    } 
    
    /**
     * Returns the intent the component would use to open the web view, so callers can start it
     * themselves or add extras; null when the component is absent.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData,
            boolean isNew){
        Intent webviewIntent = null;
        IGetJHWebActIntent jhWebViewActIntent = (IGetJHWebActIntent) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IGetJHWebActIntent",
                        null);
        if (jhWebViewActIntent != null) {
            webviewIntent = jhWebViewActIntent.getJHWebActIntent(context, jhWebViewData, isNew);
        }else{
            System.err.println("getJHWebViewActIntent error");
        }
        return webviewIntent;
    } 
    
    /**
     * Shortcut for the three-argument form with isNew set to false.
     */
    public static Intent getJHWebViewActIntent(Context context, JHWebViewData jhWebViewData){
        Intent webviewIntent = null;
        IGetJHWebActIntent jhWebViewActIntent = (IGetJHWebActIntent) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IGetJHWebActIntent",
                        null);
        if (jhWebViewActIntent != null) {
            webviewIntent = jhWebViewActIntent.getJHWebActIntent(context, jhWebViewData, false);
        }else{
            System.err.println("getJHWebViewActIntent error");
        }
        return webviewIntent;
    } 
    

    /**
     * The three refresh methods share the IRefreshJHWeb lookup: this one passes a URL, the next
     * calls the no-argument refresh, and reFreshHomePage calls the home-page refresh.
     */
    public static void reFresh(String url){
    	IRefreshJHWeb jhWebViewActIntent = (IRefreshJHWeb) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IRefreshJHWeb",
                        null);
        if (jhWebViewActIntent != null) {
            jhWebViewActIntent.reFresh(url);
        }else{
            System.err.println("reFresh url error");
        }
    }
    public static void reFresh(){
    	IRefreshJHWeb jhWebViewActIntent = (IRefreshJHWeb) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IRefreshJHWeb",
                        null);
        if (jhWebViewActIntent != null) {
            jhWebViewActIntent.reFresh();
        }else{
            System.err.println("reFresh error");
        }
    }
    
    /**
     * Like the other refresh methods, this does nothing but print to stderr when the component is
     * absent.
     */
    public static void reFreshHomePage(){
    	IRefreshJHWeb jhWebViewActIntent = (IRefreshJHWeb) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IRefreshJHWeb",
                        null);
        if (jhWebViewActIntent != null) {
            jhWebViewActIntent.reFreshHomePage();
        }else{
            System.err.println("reFreshHomePage  error");
        }
    }
    
    
    /**
     * Each visibility setter looks up IShowJHWebTitle and passes its int through unchanged, so the
     * value means whatever the implementation applies; each prints its own message when the
     * component is absent.
     */
    public static void setRetunBtVisibility(int visibility) {
        IShowJHWebTitle showJhwebTitle = (IShowJHWebTitle) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IShowJHWebTitle",
                        null);
        if (showJhwebTitle != null) {
        	showJhwebTitle.setRetunBtVisibility(visibility);
        }else{
            System.err.println("setRetunBtVisibility  error");
        }
    }
    
    /**
     * Forwards to setAllTitleVisibility on the implementation, using the same lookup as the other
     * title setters.
     */
    public static void setAllTitleVisibility(int visibility) {
        IShowJHWebTitle showJhwebTitle = (IShowJHWebTitle) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IShowJHWebTitle",
                        null);
        if (showJhwebTitle != null) {
            showJhwebTitle.setAllTitleVisibility(visibility);
        }else{
            System.err.println("setAllTitleVisibility  error");
        }
    }
    
    public static void setLeftCloseBtVisibility(int visibility) {
        IShowJHWebTitle showJhwebTitle = (IShowJHWebTitle) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IShowJHWebTitle",
                        null);
        if (showJhwebTitle != null) {
            showJhwebTitle.setLeftCloseBtVisibility(visibility);
        }else{
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }
    
    public static void setRightViewVisibility(int visibility) {
        IShowJHWebTitle showJhwebTitle = (IShowJHWebTitle) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IShowJHWebTitle",
                        null);
        if (showJhwebTitle != null) {
            showJhwebTitle.setRightViewVisibility(visibility);
        }else{
            System.err.println("setRightViewVisibility  error");
        }
    }
    
    /**
     * Forwards to setTitleVisibility on the implementation; any int is accepted here with no range
     * check.
     */
    public static void setTitleVisibility(int visibility) {
        IShowJHWebTitle showJhwebTitle = (IShowJHWebTitle) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IShowJHWebTitle",
                        null);
        if (showJhwebTitle != null) {
            showJhwebTitle.setTitleVisibility(visibility);
        }else{
            System.err.println("setTitleVisibility  error");
        }
    }
    
    /**
     * Forwards to setRightCloseBtVisibility, the only title setter whose target method name
     * differs from its own.
     */
    public static void setRightCloseVisibility(int visibility) {
        IShowJHWebTitle showJhwebTitle = (IShowJHWebTitle) ImplerControl
                .getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,"IShowJHWebTitle",
                        null);
        if (showJhwebTitle != null) {
            showJhwebTitle.setRightCloseBtVisibility(visibility);
        }else{
            System.err.println("setRightCloseVisibility  error");
        }
    }
}
