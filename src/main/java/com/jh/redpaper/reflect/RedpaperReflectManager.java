package com.jh.redpaper.reflect;

import android.content.Context;
import android.view.View;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * 红包页面与分享组件("share")之间的反射；分享组件不在时各方法什么也不做
 */
public class RedpaperReflectManager {

	public static IshareView getShareView(Context context) {
		IGetView getView = (IGetView) ImplerControl.getInstance().getImpl("share", "IGetView", null);
		// This is null when the share component is absent.
		return getView == null ? null : getView.getShareView(context);
	}

	public static void setGridView(View shareView, int i, int z) {
		// instanceof is false for null, so a null or foreign view is skipped with no separate
		// check. i and z are passed through unchanged.
		if (shareView instanceof IshareView) {
			((IshareView) shareView).setGridView(i, z);
		}
	}

	public static void setShareViewCancelButton(View shareView, cancleButton cancle) {
		if (shareView instanceof IshareView) {
			((IshareView) shareView).setCancleButton(cancle);
		}
	}

	public static void setShareContentEvent(View shareView, ShareContentEvent event) {
		if (shareView instanceof IshareView) {
			((IshareView) shareView).setShareContentEvent(event);
		}
	}

	/**
	 * @return 手机上有可分享的应用(Boolean)；没有分享组件时为null
	 */
	public static Object getShareSupportStatus(View shareView) {
		if (shareView instanceof IshareView) {
			// Callers must test for null before treating the result as a Boolean.
			return ((IshareView) shareView).checkSupportShare();
		}
		return null;
	}

	/**
	 * 各分享渠道的分享内容
	 */
	public static HashMap<Integer, String> getShareContentForNews3(String code, String url, String linkType,
			String shortUrl, String msgBody, String appId) {
		IShareAppContentController controller = (IShareAppContentController) ImplerControl.getInstance()
				.getImpl("share", "IShareAppContentController", null);
		// Without the share component this is an empty map rather than null.
		return controller == null ? new HashMap<Integer, String>()
				: controller.getShareContentForBTP(code, url, linkType, shortUrl, msgBody, appId);
	}

	public static void setShareContentInfo(View shareView, String url, String content,
			HashMap<Integer, String> contentMap, String iconUrl, String msgBody, String appId, int componentPackName) {
		// The arguments are reordered for setShareContentMap: content and msgBody come first, and
		// url follows contentMap. The last argument is always 0.
		if (shareView instanceof IshareView) {
			((IshareView) shareView).setShareContentMap(content, msgBody, contentMap, url, iconUrl, appId,
					componentPackName, 0);
		}
	}

	/**
	 * 短链接分享(短信等)的内容：标题与链接
	 */
	public static void setShortUrlContentForNews(View shareView) {
		if (shareView instanceof IshareView) {
			((IshareView) shareView).setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
				@Override
				public String getShareShortUrlContent(String shareTitle, String shareContent, String shareContentUrl,
						String shareContentPicture, String shareRespose, String dealName, int mainIntType) {
					// Only the title and the link go into short-link shares, and the other values
					// are dropped. A null title becomes the text "null".
					return shareTitle + " " + shareContentUrl;
				}
			});
		}
	}
}
