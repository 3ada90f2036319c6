/*
 * Static helpers that find the share component's implementations through ImplerControl by the
 * component name "share" and an interface name. They then forward calls to those implementations
 * or to views obtained from them. Each helper repeats its lookup instead of caching the result.
 * Callers first obtain a view from reflectShareView or newInstanceShareToOthersView, and then pass
 * that view into the other helpers.
 */
package com.jh.mypersonalpager.DependencyManage;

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
 * 说明：分享的反射方法
 */
public class ShareReflection {
	
	/**
	 * Requests the share app id only when the IShareAppIdServiceFromServer implementation is
	 * found; otherwise it returns silently.
	 */
	public static void executeGetShareAppId(Context context){
		IShareAppIdServiceFromServer service = (IShareAppIdServiceFromServer) ImplerControl.getInstance().getImpl("share", "IShareAppIdServiceFromServer", null);
		if(service != null){
			service.getShareAppId(context);
		}
	}
	
	/**
	 * Looks up IGetView and returns whatever share view it builds for the given context; the
	 * result is used directly without a null check.
	 */
	public static IshareView reflectShareView(Context context){
		IGetView getViewService = (IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		return getViewService.getShareView(context);
	}
	
	/**
	 * Returns the view's own answer on whether sharing is supported, so shareView must be
	 * non-null.
	 */
	public static boolean executeCheckSupportShare(IshareView shareView){
		return shareView.checkSupportShare();
	}
	
	/**
	 * Builds the per-platform share text map, keyed by Integer ids, by delegating to the
	 * IShareAppContentController implementation with the news id, title, content, message and app
	 * name.
	 */
	public static HashMap<Integer, String> executeGetShareContentForNews(String shareNewsId, String shareTitle, String shareContent, String shareMessage, String shareAppName){
		IShareAppContentController shareAppContentController = (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController", null);
		return shareAppContentController.getShareContentForNews(shareNewsId, shareTitle, shareContent, shareMessage, shareAppName);
	}
	
	/**
	 * Forwards every argument unchanged to the view, including a map typically produced by
	 * executeGetShareContentForNews.
	 */
	public static void executeSetShareContentMap(IshareView shareView, String shareImgPath, String shareTitle, HashMap<Integer, String> shareContentMap, String shareNewsId, String shareAppId, String shareSuitePlatform, int fromType, int shareImgDrawableResId){
		shareView.setShareContentMap(shareImgPath, shareTitle, shareContentMap, shareNewsId, shareAppId, shareSuitePlatform, fromType, shareImgDrawableResId);
	}
	
	/**
	 * Fixes the share grid at setGridView(3, 10) before attaching the cancel-button callback, so
	 * callers cannot choose other grid values.
	 */
	public static void executeSetGridViewAndSetCancleButton(IshareView shareView, cancleButton whiteCancle){
		shareView.setGridView(3, 10);
		shareView.setCancleButton(whiteCancle);
	}
	
	/**
	 * Gets the "share to others" view from the same IGetView lookup that reflectShareView uses.
	 */
	public static IShareToOthersView newInstanceShareToOthersView(Context context){
		IGetView getViewService = (IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		return getViewService.getShareToOthersView(context);
	}
	
	/**
	 * Returns the listener that the share view itself supplies; Share2FriendsReflection calls it
	 * directly to open the panel.
	 */
	public static View.OnClickListener getOnClickListenerComeFromSetting(IShareToOthersView sharetoOtherView){
		return sharetoOtherView.getOnClickListener();
	}
	
	/**
	 * Applies the title, then the text size, then the color, all to the same view.
	 */
	public static void executeSetTitlesAndSetTextSizeAndSetTextColor(IShareToOthersView sharetoOtherView, String title, int textSize, int textColor){
		sharetoOtherView.setTitles(title);
		sharetoOtherView.setTextSize(textSize);
		sharetoOtherView.setTextColor(textColor);
	}
	
	/**
	 * Returns the share text for a single share id by delegating to IShareAppContentController.
	 */
	public static String getShareContentStrByShareIdForNews(String webPageUrlContentFromServer, String shareTitleFromWhere, String shareContentFromWhere, String shareMessageFromWhere, String shareAppNameFromWhere, int shareId){
		IShareAppContentController shareAppContentController = (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController", null);
		return shareAppContentController.getShareContentStrByShareIdForNews(webPageUrlContentFromServer, shareTitleFromWhere, shareContentFromWhere, shareMessageFromWhere, shareAppNameFromWhere, shareId);
	}

}
