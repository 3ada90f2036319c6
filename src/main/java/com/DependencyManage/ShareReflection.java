package com.DependencyManage;

import android.content.Context;
import android.view.View;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetShareShortUrl;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * Bridges to the "share" component; without it views are null, contents empty and nothing is
 * shared.
 */
public class ShareReflection {

	private static IShareAppContentController getContentController() {
		return (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController", null);
	}

	/**
	 * Returns null when "share" is absent. The IshareView helpers below accept that null.
	 */
	public static IshareView reflectShareView(Context context) {
		IGetView getView = (IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		return getView != null ? getView.getShareView(context) : null;
	}

	public static boolean executeCheckSupportShare(IshareView shareView) {
		// A null view counts as not supporting share.
		return shareView != null && shareView.checkSupportShare();
	}

	public static HashMap<Integer, String> executeGetShareContentForNews(String shareUrl, String shareTitle,
			String shareContent, String shareMessage, String shareAppName) {
		IShareAppContentController controller = getContentController();
		HashMap<Integer, String> shareContentMap = null;
		if (controller != null) {
			shareContentMap = controller.getShareContentForNews(shareUrl, shareTitle, shareContent, shareMessage, shareAppName);
		}
		// Never returns null. A missing controller or a null result gives an empty map.
		return shareContentMap != null ? shareContentMap : new HashMap<Integer, String>();
	}

	public static void executeSetShareContentMap(IshareView shareView, String shareUrl, String shareTitle,
			HashMap<Integer, String> shareContentMap, String imageUrl, String message, String appName,
			int fromType, int channelType) {
		if (shareView != null) {
			shareView.setShareContentMap(shareUrl, shareTitle, shareContentMap, imageUrl, message, appName, fromType, channelType);
		}
	}

	public static void executeSetGridViewAndSetCancleButton(IshareView shareView, cancleButton cancle) {
		if (shareView != null) {
			// The grid values are fixed here; callers cannot choose them.
			shareView.setGridView(3, 10);
			shareView.setCancleButton(cancle);
		}
	}

	public static String getShareContentStrByShareIdForNews(String shareUrl, String shareTitle, String shareContent,
			String shareMessage, String shareAppName, int shareId) {
		IShareAppContentController controller = getContentController();
		if (controller == null) {
			// Without the controller the plain content is returned unchanged.
			return shareContent;
		}
		return controller.getShareContentStrByShareIdForNews(shareUrl, shareTitle, shareContent, shareMessage, shareAppName, shareId);
	}

	/**
	 * Answers at once with a known short url; otherwise asks the share short-url service, and
	 * reports failure when there is none.
	 */
	public static void getShareShortUrl(String longUrl, int type, String shortUrl, GetShareShortUrlBack callBack) {
		getShareShortUrl(longUrl, type, shortUrl, callBack, "");
	}

	/**
	 * As above; content is the text shared with the url.
	 */
	public static void getShareShortUrl(String longUrl, int type, String shortUrl, GetShareShortUrlBack callBack,
			String content) {
		// A non-empty shortUrl is answered synchronously, before any lookup. callBack must be
		// non-null on every path.
		if (shortUrl != null && shortUrl.length() > 0) {
			callBack.getShortUrlSuccess(shortUrl);
			return;
		}
		IGetShareShortUrl getShareShortUrl = (IGetShareShortUrl) ImplerControl.getInstance().getImpl("share",
				IGetShareShortUrl.IGetShareShortUrl, null);
		if (getShareShortUrl == null) {
			callBack.getShortUrlFail();
			return;
		}
		// The callback is set before the request so the reply has a receiver. The third argument
		// is always empty, and a null content is sent as "".
		getShareShortUrl.setShareShortUrlBack(callBack);
		getShareShortUrl.getShareShortUrl(longUrl, type, "", content == null ? "" : content);
	}

	public static IShareToOthersView newInstanceShareToOthersView(Context context) {
		IGetView getView = (IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		return getView != null ? getView.getShareToOthersView(context) : null;
	}

	public static View.OnClickListener getOnClickListenerComeFromSetting(IShareToOthersView sharetoOtherView) {
		// sharetoOtherView must be non-null. These two helpers do not check it, unlike the
		// IshareView ones.
		return sharetoOtherView.getOnClickListener();
	}

	public static void executeSetTitlesAndSetTextSizeAndSetTextColor(IShareToOthersView sharetoOtherView, String title,
			int textSize, int textColor) {
		sharetoOtherView.setTitles(title);
		sharetoOtherView.setTextSize(textSize);
		sharetoOtherView.setTextColor(textColor);
	}
}
