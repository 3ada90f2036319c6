/*
 * Looks up the share component's implementations in the ImplerControl registry by the component
 * key "share" and an interface name, casts them, and forwards each call to them. The IshareView
 * and IShareToOthersView objects it returns are held by the caller and passed back into the
 * execute and setter helpers, so a view must be obtained first. Only executeGetShareAppId checks
 * whether the lookup returned null before calling it.
 */
package com.jh.ccp.reflect;

import android.content.Context;
import android.view.View;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;
import com.jh.publicshareinterface.interfaces.IShareAppIdServiceFromServer;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 *
 Title:ShareReflection
 * Description:
 *分享 反射工具类
 */
public class ShareReflection {
	
	/**
	 * Asks the registered IShareAppIdServiceFromServer to fetch the share app id for the given
	 * context; when no implementation is registered the call is skipped.
	 */
	public static void executeGetShareAppId(Context act){
		// The third argument to getImpl is null here and in every lookup in this class.
		IShareAppIdServiceFromServer iShareAppIdServiceFromServer =  (IShareAppIdServiceFromServer) ImplerControl.getInstance().getImpl(
				"share",
				"IShareAppIdServiceFromServer", null);
		if(iShareAppIdServiceFromServer!=null){
			iShareAppIdServiceFromServer.getShareAppId(act);
		};
		
	}
	
	/**
	 * Looks up IGetView again on every call rather than caching it, then asks it to build a share
	 * view for the context.
	 */
	public static IshareView reflectShareView(Context context) {
		IGetView iGetView = (IGetView) ImplerControl.getInstance().getImpl(
				"share", "IGetView", null);
		IshareView mIshareView = iGetView.getShareView(context);
		return mIshareView;

	}
	
	/**
	 * Delegates straight to the view; the result depends only on the IshareView implementation.
	 */
	public static boolean executeCheckSupportShare(IshareView mIshareView){
		return mIshareView.checkSupportShare();
	}
	
	/**
	 * Builds the chat share content as a map keyed by Integer, produced by the registered
	 * IShareAppContentController from the five strings.
	 */
	public static HashMap<Integer, String> executeGetShareContentForChat(
			String shareWebPageUrl, String shareTitle, String shareContent,
			String shareMessage, String shareAppName){
		IShareAppContentController iShareAppContentController =  (IShareAppContentController) ImplerControl.getInstance().getImpl(
				"share",
				"IShareAppContentController", null);
		return iShareAppContentController.getShareContentForChat(shareWebPageUrl,
				shareTitle, shareContent, shareMessage, shareAppName);		
	}

	/**
	 * Passes every argument through unchanged and in the same order to the view's
	 * setShareContentMap.
	 */
	public static void executeSetShareContentMap(IshareView mIshareView,
			String webUrl, String title,
			HashMap<Integer, String> shareContentMap, String imgUrl,
			String message, String actionName, int sourceType, int proType) {
		mIshareView.setShareContentMap(webUrl, title,shareContentMap, imgUrl, message,actionName,sourceType,proType);
		
	}

	/**
	 * Configures the grid with fixed arguments 3 and 10, then installs the cancel callback; both
	 * calls go to the same view.
	 */
	public static void executeSetGridViewAndSetCancleButton(
			IshareView mIshareView, cancleButton callbackReflection) {
		mIshareView.setGridView(3,10);
        mIshareView.setCancleButton( callbackReflection);
		
	}
	/*------------------分享给好友---------------------------*/

	public static IShareToOthersView newInstanceShareToOthersView(
			Context context) {
		
		// Uses the same IGetView lookup as reflectShareView, but asks it for the share-to-others
		// view.
		IGetView iGetView = (IGetView) ImplerControl.getInstance()
				.getImpl("share", "IGetView", null);
		IShareToOthersView iShareToOthersView = iGetView
				.getShareToOthersView(context);
		
		return iShareToOthersView;
		
		
	}



	/**
	 * Returns the click listener supplied by the share-to-others view itself.
	 */
	public static View.OnClickListener getOnClickListenerComeFromSetting(
			IShareToOthersView sharetoOtherView) {
		return sharetoOtherView.getOnClickListener();

	}

	/**
	 * Applies title text, size and colour in that order to the same view.
	 */
	public static void executeSetTitlesAndSetTextSizeAndSetTextColor(
			IShareToOthersView sharetoOtherView, String text ,int size,int color) {
		sharetoOtherView.setTitles(text);
		sharetoOtherView.setTextSize(size);
		sharetoOtherView.setTextColor(color);
		
	}

	/**
	 * Same lookup as executeGetShareContentForChat, but returns a single string selected by
	 * shareContentId.
	 */
	public static String getShareContentStrByShareIdForNews(
			String shareWebPageUrl, String shareTitle, String shareContent,
			String shareMessage, String shareAppName, int shareContentId) {
		IShareAppContentController iShareAppContentController =  (IShareAppContentController) ImplerControl.getInstance().getImpl(
				"share",
				"IShareAppContentController", null);
		return iShareAppContentController.getShareContentStrByShareIdForNews(shareWebPageUrl,
				shareTitle, shareContent, shareMessage, shareAppName,shareContentId);	
	}

	/**
	 * Same as the news variant, but calls the controller's chat-specific string method.
	 */
	public static String getShareContentStrForChat(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareMessage,
			String shareAppName, int shareContentId) {
		IShareAppContentController iShareAppContentController =  (IShareAppContentController) ImplerControl.getInstance().getImpl(
				"share",
				"IShareAppContentController", null);
		return iShareAppContentController.getShareContentStrForChat(shareWebPageUrl,
				shareTitle, shareContent, shareMessage, shareAppName,shareContentId);	
	}

}
