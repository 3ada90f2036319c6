/*
 * Shares a title, summary, link and optional picture to QQ through the Tencent SDK, or, when no QQ
 * app id was given, through a plain send intent aimed at the QQ package. doShareToQQ packs the
 * fields into a Bundle and hands it to doWorkShare. doWorkShare either broadcasts the Bundle to
 * the default process or calls the SDK on a new thread and relays the result to the
 * JHShareListener. One shared instance holds the context, the Tencent object and the listener.
 */
package com.jh.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ImageFactory;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.impl.ImplUtil;
import com.jh.common.impl.JHShareListener;
import com.jh.common.share.Control.ShareAppIdController;
import com.jh.dialog.IDialog;
import com.jh.log.Logger;
import com.jh.net.JHFileNotFoundException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareToQQ {

	private Context context;
	private Tencent mTencent;
	private ProgressDialog dialog;
	/**
	 * Read once when the shared instance is built, so a listener set in ImplUtil afterwards is not
	 * seen here; the static shareToQQ looks it up at callback time instead.
	 */
	private JHShareListener mListener = ImplUtil.getInstance()
			.getJHShareListener();
	private static ShareToQQ toQQ;

	private static Logger upLoadLog = null;

	private ShareToQQ(Context context) {
		this.context = context;

	}

	/**
	 * A Tencent object is made only for a non-empty app id; otherwise mTencent stays null and
	 * doShareToQQ falls back to the send intent.
	 */
	private ShareToQQ(Context context, String mqAppId) {
		this.context = context;
		if (!TextUtils.isEmpty(mqAppId)) {
			mTencent = Tencent.createInstance(mqAppId,
					context.getApplicationContext());
		}
	}

	/**
	 * Only the first call of either getInstance builds the instance and the logger. Later calls
	 * return it as is and ignore the context and app id passed in, so setContext is the way to
	 * change the context.
	 */
	public static ShareToQQ getInstance(Context context) {
		if (toQQ == null) {
			toQQ = new ShareToQQ(context);
			upLoadLog = Logger.getLogger(ShareToQQ.class, "PublicShare");
		}
		return toQQ;
	}

	public static ShareToQQ getInstance(Context context, String mqAppId) {
		if (toQQ == null) {
			toQQ = new ShareToQQ(context,mqAppId);
			upLoadLog = Logger.getLogger(ShareToQQ.class, "PublicShare");
		}
		return toQQ;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void doShareToQQ(String title, String targetContent, String imageUrl, String targetUrl,
			String appName) {
		if (mTencent != null) {
			final Bundle params = new Bundle();
			params.putString("title", title);
			params.putString("targetUrl", targetUrl);
			params.putString("summary", targetContent);
			params.putString("site", targetUrl);
			params.putString("appName", appName);

			if (!TextUtils.isEmpty(imageUrl)) {
				params.putString("imageUrl", imageUrl);
			}
			params.putInt("req_type", 1);
			params.putInt("cflag", 0);


			doWorkShare(params);

		} else {
			// Without the SDK, the link, picture and app name are dropped; only title and summary
			// go into the intent.
			ShareUtil.initShareIntent(context,
					"com.tencent.mobileqq", title, targetContent);
		}
	}

	/**
	 * Downloads imageUrl to its image cache path, then shares with a 120 by 160 compressed copy
	 * set as imageLocalUrl; if the download fails it shares without a local picture. The context
	 * must implement IDialog, because it is cast to show and hide the loading dialog around the
	 * download.
	 */
	private void downloadImgFromWeb(String imageUrl,
			final Bundle params ) {
		String shareImaLocalPath = FileCache.getInstance(context)
				.getLocalFileAbsoluteName(imageUrl, FileCache.FileEnum.IMAGE);

		final IDialog dialog = (IDialog) context;
		dialog.showLoading("正在下载图片...");
		DownloadService.getInstance().executeDownloadTask(
				imageUrl, shareImaLocalPath,
				new DownloadListener() {

					@Override
					public void success(String url, String localPath) {
						String shareImage = ImageFactory.compressPicPath(120,
								160, shareImaLocalPath, context);
						params.putString("imageLocalUrl",
								shareImage);
						dialog.hideLoading();
						doWorkShare(params);

					}

					@Override
					public void setDownloadedSize(float downloadedSize) {

					}

					@Override
					public void setDownAllSize(float downLoadAllSize) {

					}

					@Override
					public void failed(String name, Exception e) {
						dialog.hideLoading();
						doWorkShare(params);
					}
				});

	}

	private void doWorkShare(final Bundle params) {
		// 非默认进程时通过广播交给默认进程分享
		if(!((JHApplication)context.getApplicationContext()).isDefaultProcess()){
			// The Bundle travels under the shareinfo extra with action com.jh.sharetoqq, and
			// setPackage limits the broadcast to receivers in this app's own package.
			Intent intent = new Intent();
			intent.putExtra("shareinfo",params);
			intent.setPackage(AppSystem.getInstance().getPackageName());
			intent.setAction("com.jh.sharetoqq");
			context.sendBroadcast(intent);
			
		}else{

			try {
				// The SDK call runs on a new thread; context must be an Activity here, because it
				// is cast for shareToQQ.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						mTencent.shareToQQ((Activity) context, params, new IUiListener() {
							
							@Override
							public void onError(UiError error) {
								if (mListener != null) {
									mListener.onError();
									upLoadLog.error(error, "ShareToQQLog", true);
								}
							}
							
							@Override
							public void onCancel() {
								if (mListener != null) {
									mListener.onCancel();
								}
								
							}

							@Override
							public void onComplete(Object response) {
								if (mListener != null) {
									mListener.onComplete();
								}
								
							}
							
						});
					}
				}).start();
			

			} catch (Exception e) {
				// Catches failures in creating or starting the thread, then shows a failure toast
				// and logs them; errors the SDK reports come through onError instead.
				BaseToastV.getInstance(context).showToastLong(
						"分享失败");
				upLoadLog.error(e.getMessage(),e, "ShareToQQLog", true);
			}
		}
	}

	/**
	 * Returns the path of a 120 by 160 compressed copy of the cached image. It returns an empty
	 * string when the url is empty, when nothing is cached, or when compression throws
	 * JHFileNotFoundException.
	 */
	private String getLocalImg(String imageUrl) {
		String imgLocalPath = "";
		if (!TextUtils.isEmpty(imageUrl) && ShareUtil.hasImageCache(imageUrl)) {
			FileCache fileCache = new FileCache();
			String saveLocation = fileCache.getLocalFileAbsoluteName(imageUrl,
					FileCache.FileEnum.IMAGE);
			try {
				imgLocalPath = ImageFactory.compressPicPath(120, 160,
						saveLocation, context);
			} catch (JHFileNotFoundException jhFileNotFoundException) {
			}

		}

		return imgLocalPath;
	}

	/**
	 * Works without the shared instance: reads the qqAppId setting, creates a new Tencent object
	 * on each call and shares the given Bundle on a new thread. The listener is fetched from
	 * ImplUtil inside each callback, and an error with no listener set shows a failure toast.
	 */
	public static void shareToQQ(final Activity actvity, Bundle bundle) {
		String qqAppId = ShareAppIdController.getShareAppId(actvity, "qqAppId");
		if (!TextUtils.isEmpty(qqAppId)) {
			final Tencent mTencent = Tencent.createInstance(qqAppId, actvity.getApplicationContext());
			final Bundle bundleExtra = bundle;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					mTencent.shareToQQ(actvity, bundleExtra,
							new IUiListener(){

								@Override
								public void onError(UiError error) {
									if (ImplUtil.getInstance()
											.getJHShareListener() != null) {
										ImplUtil.getInstance()
												.getJHShareListener().onError();
									} else {
										BaseToastV
												.getInstance(
														actvity.getApplicationContext())
												.showToastLong(
														"分享失败");
									}	
								}

								@Override
								public void onComplete(Object response) {
									if (ImplUtil.getInstance().getJHShareListener() != null) {
										 ImplUtil.getInstance().getJHShareListener().onComplete();
									 }
									
								}

								@Override
								public void onCancel() {
									if (ImplUtil.getInstance().getJHShareListener() != null) {
										ImplUtil.getInstance().getJHShareListener().onCancel();
									 }
									
								}
							
					});
				}
			}).start();
			
		} else {
			// Without an app id, the Bundle's title and summary keys feed the QQ send intent, so
			// bundle must not be null.
			ShareUtil.initShareIntent(actvity, "com.tencent.mobileqq", bundle.getString("title"),
					bundle.getString("summary"));
		}
	}
}
