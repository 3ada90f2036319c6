/*
 * Sends a web page link with title, description and an optional thumbnail to WeChat chat (scene 0)
 * or timeline (scene 1) through the WeChat SDK. When no app id was registered, a chat share falls
 * back to a plain send intent. One shared instance holds the context, the registered IWXAPI and a
 * flag that swaps the timeline title for the content.
 */
package com.jh.common.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ImageFactory;
import com.jh.common.cache.FileCache;
import com.jh.net.JHFileNotFoundException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareToWeixin {
	public enum AppName {
		weiXin, PYQ
	}

	private Context context;
	private IWXAPI wxAPI;
	private static ShareToWeixin weiXin;
	/**
	 * Set by setContentToTitle; only the timeline scene reads it.
	 */
	private boolean IsShareContentToTitle = false;

	/**
	 * Only the first call of either getInstance builds the instance; app ids passed on later calls
	 * are ignored.
	 */
	public static ShareToWeixin getInstance(Context context) {
		if (weiXin == null) {
			weiXin = new ShareToWeixin(context);
		}
		return weiXin;
	}

	public static ShareToWeixin getInstance(Context context, String wxAppId) {
		if (weiXin == null) {
			weiXin = new ShareToWeixin(context, wxAppId);
		}
		return weiXin;
	}

	private ShareToWeixin(Context context, String wxAppId) {
		this.context = context;
		if (!TextUtils.isEmpty(wxAppId)) {
			// The API is created and registered only for a non-empty app id; a null wxAPI sends
			// doShareToWeiXin to the intent fallback.
			wxAPI = WXAPIFactory.createWXAPI(context, wxAppId, true);
			wxAPI.registerApp(wxAppId);
		}
	}

	private ShareToWeixin(Context context) {
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 分享到微信 类型
	 * @param appName     com.tencent.mm.ui.tools.ShareImgUI 微信              com.tencent.mm.ui.tools.ShareToTimeLineUI  朋友圈    
	 * @param targetUrl
	 * @param title
	 * @param targetContent
	 * @param imageUrl
	 */
	public void doShareToWeiXin(String appName, String targetUrl, String title,
			String targetContent, String imageUrl) {
		if (wxAPI != null) {

			int scene = -1;
			// appName must be non-null. Any name other than the two activity names leaves scene at
			// -1, which ends in a failure toast without sending.
			if (appName.equals("com.tencent.mm.ui.tools.ShareImgUI")) {
				scene = 0;
			} else if (appName.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
				scene = 1;
				if (IsShareContentToTitle) {
					title = targetContent;
				}
			}
			if (scene != -1) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = targetUrl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = targetContent;

				// 缩略图：有缓存图片时压缩为120*160，否则分享给微信好友时使用应用图标
				Bitmap thumb = null;
				// A cached picture becomes a 120 by 160 thumbnail for either scene; without one,
				// only chat gets the app icon and a timeline share goes without a thumbnail. A
				// JHFileNotFoundException leaves thumb null, so the message is then sent without
				// thumbData.
				if (!TextUtils.isEmpty(imageUrl)
						&& ShareUtil.hasImageCache(imageUrl)) {

					FileCache fileCache = new FileCache();
					String saveLocation = fileCache.getLocalFileAbsoluteName(
							imageUrl, FileCache.FileEnum.IMAGE);
					try {
						String finalFile = ImageFactory.compressPicPath(120,
								160, saveLocation, context);
						thumb = ImageFactory.getFileBitmap(finalFile, 120,
								160, context);
					} catch (JHFileNotFoundException jhFileNotFoundException) {
					}
				} else {
					try {
						if (appName
								.equals("com.tencent.mm.ui.tools.ShareImgUI")) {
							PackageInfo packageInfo = context
									.getPackageManager().getPackageInfo(
											context.getPackageName(), 0);
							thumb = BitmapFactory.decodeResource(
									context.getResources(), packageInfo.applicationInfo.icon);
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (thumb != null) {
					msg.thumbData = ImageFactory.Bitmap2Bytes(thumb);
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Gives the type followed by the current milliseconds, for example webpage12345
				// when the clock reads 12345.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = scene;
				// A false result from sendReq shows the failure toast.
				boolean sendReqSucc = wxAPI.sendReq(req);
				if (!sendReqSucc) {
					BaseToastV.getInstance(context).showToastLong(
							"分享失败");
				}

			} else {
				BaseToastV.getInstance(context).showToastLong(
						"分享失败");
			}
		}else{
			// With no API only chat has a fallback, so a timeline share then does nothing.
			if(appName.equals("com.tencent.mm.ui.tools.ShareImgUI")){
				ShareUtil.initShareIntent(context,
					"com.tencent.mm", title, targetContent);
			}
		}
	}

	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	public void setContentToTitle(boolean isShareContentToTitle) {
		IsShareContentToTitle = isShareContentToTitle;
	}

}
