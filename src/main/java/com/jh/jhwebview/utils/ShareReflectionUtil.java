/*
 * Wraps the share component: each helper looks up an implementation through ImplerControl by the
 * module "share" plus an interface name, or takes a share view the caller already holds, and
 * forwards the arguments. A typical flow gets an IshareView from reflectShareView, fills it with
 * content built by one of the content helpers, then configures its grid and cancel button. Only
 * executeGetShareAppId checks whether the lookup found an implementation. setSquareShareUrl
 * reaches ShareView through DependencyManage reflection by class name, while setShareSquareUrl
 * calls the interface method directly.
 */
package com.jh.jhwebview.utils;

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

public class ShareReflectionUtil {
	/**
	 * 调用GetShareAppIdServiceFromServer中的getShareAppId方法
	 *
	 * @param context
	 */
	public static void executeGetShareAppId(Context context) {
		// If no implementation is registered under this name, the call is skipped without any
		// error.
		IShareAppIdServiceFromServer shareAppService = (IShareAppIdServiceFromServer) ImplerControl
				.getInstance().getImpl("share",
						"IShareAppIdServiceFromServer", null);
		if (shareAppService != null) {
			shareAppService.getShareAppId(context);
		}

	}

	/**
	 * 调用GetshareView中的getShareView方法
	 *
	 * @param context
	 * @return
	 */
	public static IshareView reflectShareView(Context context) {
		// The looked-up IGetView is used at once, with no null check.
		IGetView shareView = (IGetView) ImplerControl.getInstance()
				.getImpl("share", "IGetView", null);
		IshareView execute = shareView.getShareView(context);
		return execute;
	}

	/**
	 * 调用ShareView的checkSupportShare()方法
	 *
	 * @param shareView
	 * @return
	 */
	public static boolean executeCheckSupportShare(IshareView shareView) {
		boolean b = shareView.checkSupportShare();
		return b;
	}

	/**
	 * 调用ShareAppContentController中的getShareContentForBTP()方法
	 *
	 * @param webUrl
	 * @param title
	 * @param subTitle
	 * @param pictureUrl
	 * @param content
	 * @return
	 */
	public static HashMap<Integer, String> executeGetShareContentForNews(
			String webUrl, String title, String subTitle, String pictureUrl,
			String content) {

		// The first argument of getShareContentForBTP is always passed as an empty string here.
		// The map comes back from the controller unchanged.
		IShareAppContentController shareContentController = (IShareAppContentController) ImplerControl
				.getInstance().getImpl("share",
						"IShareAppContentController", null);

		HashMap<Integer, String> execute = shareContentController
				.getShareContentForBTP("", webUrl, title, subTitle, pictureUrl,
						content);

		return execute;

	}

	/**
	 * 调用ShareView的setShareContentMap()方法
	 *
	 * @param spareView
	 * @param title
	 * @param subTitle
	 * @param content
	 * @param largeImagUrl
	 */
	public static void executeSetShareContentMap(IshareView spareView,
			String title, String subTitle, HashMap<Integer, String> content,
			String largeImagUrl, String ImageUrl, String url, int state,
			int length) {
		// Forwards all eight values in their given order. The caller's state and length pass
		// through unread.
		spareView.setShareContentMap(title, subTitle, content, largeImagUrl,
				ImageUrl, url, state, length);

	}

	/**
	 * 调用ShareView中的setGridView()方法和setCancleButton()方法
	 *
	 * @param spareView
	 */
	public static void executeSetGridViewAndSetCancleButton(
			IshareView spareView, cancleButton cancleButton) {
		// The grid is set with the fixed values 3 and 10 before the cancel button is attached.
		spareView.setGridView(3, 10);
		spareView.setCancleButton(cancleButton);
	}

	/**
	 * 调用IGetView中的getShareToOthersView方法
	 *
	 * @param context
	 * @return
	 */

	public static IShareToOthersView newInstanceShareToOthersView(Context context) {
		IGetView shareView = (IGetView) ImplerControl.getInstance()
				.getImpl("share", "IGetView", null);
		// Uses the same IGetView lookup as reflectShareView, but asks for the view that shares to
		// other apps.
		IShareToOthersView shareToOtherView = shareView
				.getShareToOthersView(context);
		return shareToOtherView;

	}

	/**
	 * 调用IShareToOthersView中的getOnClickListener()方法
	 *
	 * @param sharetoOtherView
	 * @return
	 */
	public static View.OnClickListener getOnClickListenerComeFromSetting(
			IShareToOthersView sharetoOtherView) {

		View.OnClickListener onClickListener = sharetoOtherView
				.getOnClickListener();
		return onClickListener;
	}

	/**
	 * 调用ShareToOtherView中的setTitles()方法、setTextSize()方法和setTextColor()方法
	 *
	 * @param shareToOtherView
	 * @param titles
	 */
	public static void executeSetTitlesAndSetTextSizeAndSetTextColor(
			IShareToOthersView shareToOtherView, String titles, int textSize,
			int textColor) {

		// Applies title, size and color in that order to the same view.
		shareToOtherView.setTitles(titles);// 设置标题
		shareToOtherView.setTextSize(textSize);// 设置标题字体大小
		shareToOtherView.setTextColor(textColor);// 设置标题字体颜色
	}

	/**
	 *  调用ShareView中的setSquareShareUrl()方法
	 * @param shareView
	 * @param Url
	 */
	public static void setSquareShareUrl(IshareView shareView, String Url) {
		// Looks up the method by the fully qualified class name and a single String parameter.
		// When the lookup returns null, nothing is invoked and the URL is dropped.
		Method setSquareShareUrlMethod = DependencyManage
				.newInstance().getMethod(
						"com.jh.common.share.ShareView",
						"setSquareShareUrl", String.class);
		if (setSquareShareUrlMethod != null) {
			DependencyManage.newInstance().execute(shareView,
					setSquareShareUrlMethod, Url);
		}
	}

	public static String getShareContentStrByShareIdForBtp(
			String shareBtpNames, String shareWebPageUrls,
			String shareTitles, String shareContents, String sharePictureUrlss,
			String myShareApp, int id) {
		// Every argument, including the id, is passed unchanged to getShortShareContentForBTP.
		IShareAppContentController shareContentController = (IShareAppContentController) ImplerControl
				.getInstance().getImpl("share",
						"IShareAppContentController", null);
		
		String myShareAppContent = shareContentController.getShortShareContentForBTP(
				shareBtpNames, shareWebPageUrls, shareTitles, shareContents,
				sharePictureUrlss, myShareApp, id);
		
		return myShareAppContent;

	}

	/**
	 *  调用skipToWebContent传递参数
	 * @param context
	 * @param shareView
	 */
	public static void setShareDes(Context context, IshareView shareView) {
		// The rule page URL is the configured BTPAddress base followed by the ShowRuleDescription
		// path. The share view opens it under the fixed title below.
		String url = AddressConfig.getInstance().getAddress(
				"BTPAddress") + "/ShareRedEnvelope/ShowRuleDescription";
		String name = "分享有分成规则说明 ";
		shareView.skipToWebContent(context, url, name);
	}

	/**
	 *  调用ShareView中的 setSquareShareUrl()方法
	 * @param shareView
	 * @param url
	 */
	public static void setShareSquareUrl(IshareView shareView, String url) {
		// A null or empty URL leaves the share view untouched.
		if (!TextUtils.isEmpty(url)) {
			shareView.setSquareShareUrl(url);
		}
	}

	/**
	 * 调用 ShareAppContentController中的getShareContentStrForChat()方法
	 * @param shareIntroduce
	 * @param shareBtpName
	 * @param shareTitle
	 * @param shareUrl
	 * @param shareApp
	 * @param shareIsOpenApp
	 * @return
	 */
	public static String getShareContentStrForChat(String shareIntroduce,
			String shareBtpName, String shareTitle, String shareUrl,
			String shareApp, int shareIsOpenApp) {

		// Another fresh controller lookup; no instance is cached between calls.
		IShareAppContentController shareContentController = (IShareAppContentController) ImplerControl
				.getInstance().getImpl("share",
						"IShareAppContentController", null);

		String shareContentStr = shareContentController
				.getShareContentStrForChat(shareIntroduce, shareBtpName,
						shareTitle, shareUrl, shareApp, shareIsOpenApp);
		return shareContentStr;
	}

	/**
	 * 调用ShareAppContentController中的getShareContentForChat()方法
	 * @param title
	 * @param subTitle
	 * @param pictureUrl
	 * @param content
	 * @return
	 */
	public static HashMap<Integer, String> executeGetShareContentForChat(
			String title, String subTitle, String pictureUrl, String content,String url) {

		// The URL argument comes last here, unlike the BTP variant, where it comes right after the
		// empty first argument.
		IShareAppContentController shareContentController = (IShareAppContentController) ImplerControl
				.getInstance().getImpl("share",
						"IShareAppContentController", null);

		HashMap<Integer, String> execute = shareContentController
				.getShareContentForChat(title, subTitle, pictureUrl, content,url);

		return execute;
	}
}
