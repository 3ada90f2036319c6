/*
 * Bridges to share, payment web-view and contact-group components without compile-time links to
 * their implementations. Some helpers build objects or call methods by class name through
 * DependencyManage reflection, and others use ImplerControl lookups by component and interface
 * name. Each share helper casts its View argument to IshareView and forwards to it, so that View
 * must be the object returned by getShareView.
 */
package com.pelmedor.gold.reflect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.dependencyManage.DependencyManage;
import com.jh.paymentcomponentinterface.callback.IPublicClientWebViewCallback;
import com.jh.paymentcomponentinterface.callback.IWebViewCallback;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectManager {
	public static Object getPublicClientWebView(Context context){
		// Finds the (Context) constructor of PublicClientWebView by class name and invokes it; the
		// result is typed Object because the class is not known at compile time.
		Constructor<?> construct = DependencyManage.newInstance().getConstructor("com.jh.util.view.PublicClientWebView", Context.class);
    	return DependencyManage.newInstance().getInstance(construct,context);
	}
	/*******************************start分享***************************** ***************/
	public static IshareView getShareView(Context context){
		// Resolved from the "share" component on every call, with nothing cached.
		IGetView iGetView = (IGetView) ImplerControl.getInstance()
	            .getImpl("share", "IGetView", null);
		return iGetView.getShareView(context);
	}

	public static void setGridView(View shareView , int i , int j ){
		((IshareView)shareView).setGridView(3,10);
	}
	
	public static void setShareViewCancelButton(View shareView ,cancleButton cancelBtn ){
		((IshareView)shareView).setCancleButton(cancelBtn);
	}
	
	public static void setWebView(IWebViewCallback webjsObject, WebView mWebView){
		webjsObject.setWebView(mWebView);
	}
	
	public static void setWebViewCallback(IWebViewCallback webjsObject, IPublicClientWebViewCallback publicClientWebViewCallback){
		webjsObject.setCallback(publicClientWebViewCallback);
	}
	/**
	 * 启动添加联系人界面*/
	
	public static void startContactView(Context context , String headTitle ,String groupId ){
		// When the contact-group component is not registered, this does nothing and shows no
		// message.
		IGroupManager mGroupManager=(IGroupManager) ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
		if (mGroupManager != null) {	
			mGroupManager.startActivity(context, headTitle,groupId);	
		}
	}
	
	public static void setShareContentInfo(final View shareView, final String url , final String shareTitle, final HashMap<Integer, String> shareContentMap , final String imageUrl , final String shareMessage ,final String shareAppName, final int shareType){
		((IshareView)shareView).setShareContentMap(url,shareTitle,shareContentMap,imageUrl,
        		shareMessage,shareAppName,-1,shareType);
	}
	
	public static void setShareContentEvent(View shareView,ShareContentEvent idAndPwdShareContentEvent){
		((IshareView)shareView).setShareContentEvent(idAndPwdShareContentEvent);
	}
	
	public static Object getShareSupportStatus(View shareView){
		// The result of checkSupportShare is returned as Object, so callers must cast it
		// themselves.
		return ((IshareView)shareView).checkSupportShare();
	}
	public static void shareToOthers(View shareView){
		((IshareView)shareView).shareContentToOthers();
	}
	/*******************************end分享***************************** ***************/
	/**
	 * 显示支付返回dialog
	 * */
	public static void showPayBackDialog(Object webjsObject , Context context ){
		// Looks up createBackPaymentDialog(Context) on WebJsBaseFactory by name and invokes it on
		// webjsObject with the given context.
		Method createDialog = DependencyManage.newInstance().getMethod("com.jh.util.callback.WebJsBaseFactory", "createBackPaymentDialog",Context.class);
		
		Object obj = DependencyManage.newInstance().execute(webjsObject, createDialog, context);
		// Only an AlertDialog result is shown; a null result or any other type is ignored without
		// a message.
		if (null != obj){
			if (obj instanceof AlertDialog){
				((AlertDialog)obj).show();
			}
		}
	}
	
	public static void destoryWebView(Object webjsObject , WebView mWebView ){
		// Looks up destory(WebView) on WebJsBaseFactory by name and invokes it on webjsObject with
		// the given WebView.
		Method destroy = DependencyManage.newInstance().getMethod("com.jh.util.callback.WebJsBaseFactory", "destory",WebView.class);
		DependencyManage.newInstance().execute(webjsObject, destroy, mWebView);
	}

}
