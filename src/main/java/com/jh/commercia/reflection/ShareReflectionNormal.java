/*
 * Wraps the share component: some methods fetch an implementation from ImplerControl under the
 * "share" component name and an interface name, and others act on an IshareView or
 * IShareToOthersView that reflectShareView or newInstanceShareToOthersView returned. A caller
 * therefore obtains a view first and then sets its content map, grid and cancel button on that
 * view. Only executeGetShareAppId null-checks its lookup; in reflectShareView,
 * newInstanceShareToOthersView and the two content-controller methods, a missing implementation
 * throws NullPointerException.
 */
package com.jh.commercia.reflection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.app.application.AddressConfig;
import com.jh.component.getImpl.ImplerControl;
import com.jh.dependencyManage.DependencyManage;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;
import com.jh.publicshareinterface.interfaces.IShareAppIdServiceFromServer;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ShareReflectionNormal {

	public static void executeGetShareAppId(Context context){
		IShareAppIdServiceFromServer mIShareAppIdService = (IShareAppIdServiceFromServer) ImplerControl.getInstance().getImpl("share", "IShareAppIdServiceFromServer", null);
		// If the share component is absent, the call is skipped without any log or return value.
		if(mIShareAppIdService!=null){
			mIShareAppIdService.getShareAppId(context);
		}
	}
	
	public static IshareView reflectShareView(Context context){
		IGetView getView =(IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		// getView is not null-checked, so a missing IGetView implementation throws here.
		IshareView sharetoSNSView = getView.getShareView(context);
		
		return sharetoSNSView;
	}
	
	public static boolean executeCheckSupportShare(IshareView sharetoSNSView){
		boolean checkSupportShare = sharetoSNSView.checkSupportShare();
		
		return checkSupportShare;
	}
	
	public static HashMap<Integer, String> executeGetShareContentForNews(String mWebPageUrl,String mTitle, String mContent, 
			String mImgUrl, String mAppName){
		IShareAppContentController mIShareAppContentController = (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController", null);
		// Unlike getShareContentStrByShareIdForBtp, the content key is fixed here instead of being
		// supplied by the caller.
		return mIShareAppContentController.getShareContentForBTP("", mWebPageUrl, mTitle, mContent, mImgUrl, mAppName);
	}
	
	public static void executeSetShareContentMap(IshareView sharetoSNSView, String mWebPageUrl, String mTitle, HashMap<Integer, String> shareContentMap, 
			String mImgUrl, String mContent, String mAppName, int mSourcetype, int channelType){
		sharetoSNSView.setShareContentMap(mWebPageUrl, mTitle, shareContentMap, mImgUrl, mContent, mAppName, mSourcetype, channelType);
	}
	
	public static void executeSetGridViewAndSetCancleButton(IshareView sharetoSNSView, cancleButton cancleBtn){
		// The grid arguments are fixed for every caller, and the cancel button is set after the
		// grid.
		sharetoSNSView.setGridView(3, 10);
		sharetoSNSView.setCancleButton(cancleBtn);
		
	}
	
	public static IShareToOthersView newInstanceShareToOthersView(Context mContext){
		IGetView getView =(IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		IShareToOthersView sharetoOtherView = getView.getShareToOthersView(mContext);

		return sharetoOtherView;
	}
	
	public static View.OnClickListener getOnClickListenerComeFromSetting(IShareToOthersView sharetoOtherView){
		return sharetoOtherView.getOnClickListener();
	}
	
	public static void executeSetTitlesAndSetTextSizeAndSetTextColor(IShareToOthersView sharetoOtherView, String title, int textsize, int color){
		sharetoOtherView.setTitles(title);
		sharetoOtherView.setTextSize(textsize);
		sharetoOtherView.setTextColor(color);
	}
	
	public static void setSquareShareUrl(IshareView sharetoSNSView, String SquareShareUrl){
		// Looks up setSquareShareUrl(String) by class name through DependencyManage; if the method
		// is not found, nothing happens and the url is dropped without notice.
		Method method = DependencyManage.newInstance()
				.getMethod("com.jh.common.share.ShareView","setSquareShareUrl", String.class);
		if(method!=null){
			DependencyManage.newInstance().execute(sharetoSNSView, method, SquareShareUrl);
		}
	}
	
	public static String getShareContentStrByShareIdForBtp(String contentKey, String mWebPageUrl, String mTitle, String mContent,
			String mImgUrl, String mAppName, int shareId){
		IShareAppContentController mIShareAppContentController = (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController", null);
		return mIShareAppContentController.getShortShareContentForBTP(contentKey, mWebPageUrl, mTitle, mContent, mImgUrl, mAppName, shareId);
	}
	
	public static void setShareDes(Context mContext, IshareView sharetoSNSView) {
		// The address is the configured BTPAddress entry with a fixed path appended, so it changes
		// with that configuration value.
		String webUrl = AddressConfig.getInstance().getAddress("BTPAddress")+"/ShareRedEnvelope/ShowRuleDescription";
		sharetoSNSView.skipToWebContent(mContext, webUrl, "分享有分成规则说明 ");
	}
	
	public static void setShareSquareUrl(IshareView sharetoSNSView, String shareSquareUrl){
		// Null or empty urls are skipped; otherwise the call goes straight through the interface,
		// unlike the reflective setSquareShareUrl above.
		if(!TextUtils.isEmpty(shareSquareUrl)){
			sharetoSNSView.setSquareShareUrl(shareSquareUrl);
		}
	}
}
