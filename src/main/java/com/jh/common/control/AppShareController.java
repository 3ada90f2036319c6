/*
 * Keeps one process-wide registry of prepared shares keyed by target app name and drives sharing
 * to chat and microblog apps, QR codes and other apps. A share call first uploads the share info
 * through UploadShareTask, which also yields a short URL; its callbacks build per-app text through
 * the caller's content callback and store the ShareDto in the map. The static shareTo methods then
 * read that stored entry from the singleton and pass URL, title, content and image to the matching
 * platform helper. QR shares can skip the upload when QrShareDB already holds a record for the MD5
 * of the serialized upload info.
 */
package com.jh.common.control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.db.QrShareDB;
import com.jh.common.cache.db.dto.QrShareDTO;
import com.jh.common.dto.ShareDto;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.share.ShareToLW;
import com.jh.common.share.ShareToQQ;
import com.jh.common.share.ShareToRenRen;
import com.jh.common.share.ShareToSinaWB;
import com.jh.common.share.ShareToTencentWB;
import com.jh.common.share.ShareToWeixin;
import com.jh.common.share.ShareToYX;
import com.jh.common.share.ShareUtil;
import com.jh.common.share.UploadShareTask;
import com.jh.common.utils.ShareUrls;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.qrcodecomponentinterface.IQREncodeDialog;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 管理类，保存应用分享信息的Dto，应用分享，管理分享微信，QQ等第三方的控制类
 * 
 *
 */
public class AppShareController {

	/**
	 * Keyed by the target's app name, such as a package name; each value is the ShareDto whose
	 * short URL and content were filled in by onShortUrlSuccess.
	 */
	private Map<String, ShareDto> shareMap;
	/**
	 * Every static shareTo method dereferences this field, so getInstance must have run before any
	 * of them is called.
	 */
	private static AppShareController control;
	/**
	 * Resolved once when the class loads and used as the endpoint by getShortUrlByLongUrl.
	 */
	public static final String URL_NEWS_SHARE = ShareUrls.shortUrl();

	/**
	 * Lazily creates the instance on first call, without synchronization.
	 */
	public static AppShareController getInstance() {
		if (control == null) {
			control = new AppShareController();
		}
		return control;
	}

	/**
	 * A directly constructed instance gets its own empty map that the static shareTo methods never
	 * read; only the instance stored by getInstance is shared with them.
	 */
	public AppShareController() {
		shareMap = new HashMap<String, ShareDto>();
	}
	
	/**
	 * 分享接口 
	 * <p>
	 * 通过此方法进行分享操作
	 * </p>
	 * @param mShareDto
	 * 封装分享数据
	 * @param context
	 * 上下文
	 * @param snsDto
	 * 封装分享到后台需要的数据
	 * @param shareProgressHandler
	 * 分享进度条处理
	 * @param shortUrlContentCallback
	 * 获得各个应用分享内容的回调
	 * @param startClassName
	 * 已无用
	 * @param lastCallBack
	 * 分享成功后的回调
	 * @param callback
	 * 二维码获取成功后的回调
	 */
	public void share(ShareDto mShareDto, Context context,
			UploadShareInfo snsDto, Handler shareProgressHandler,
			IshareView.IShareShortUrlContent shortUrlContentCallback,
			String startClassName, final SnsTaskCallBack lastCallBack,final QrShareCallBack callback) {

		// 判断是否是分享到二维码
		if (mShareDto.getShareToAppName().equals("qrcode_share")) {
			// 获取本地数据库，查看是否存在当前分享路径已改为获二维码并加入缓存中
			QrShareDTO shareDto = QrShareDB
					.getInstance(context).getQrShareDTO(String
							.valueOf(Md5Util.getMD5Str(GsonUtil
									.format(snsDto))));
			// A cached record counts as usable if its QR image file still exists on disk or it has
			// a short URL; in that case callback gets the record and no upload or lastCallBack
			// call happens.
			if (shareDto != null
					&& (new File(shareDto.getQrImageUrl())
							.exists() || shareDto.getShortUrl() != null)) {
				// 如果缓存中存在分享链接，则直接进入分享
				callback.onSuccess(shareDto);
			} else {
				// 缓存中不存在获任何信息，注册上传分享链接到后台，一次过程为获二维码过程同分享过程一样
				share(mShareDto, context, snsDto,
						shareProgressHandler, shortUrlContentCallback,
						startClassName, lastCallBack);
			}
		} else {
			// 分享前注册上传分享链接到后台
			share(mShareDto, context, snsDto, shareProgressHandler,
					shortUrlContentCallback, startClassName, lastCallBack);
		}

	}

	/**
	 * Skips all network work when this app name already has a map entry marked successful;
	 * otherwise uploads, reusing the stored short URL when an entry exists and falling back to the
	 * one in mShareDto.
	 */
	public void share(final ShareDto mShareDto, final Context context,
			final UploadShareInfo snsDto, final Handler shareProgressHandler,
			final IshareView.IShareShortUrlContent shortUrlContentCallback,
			final String startClassName, final SnsTaskCallBack lastCallBack) {
		// 判断此次注册是否存在
		boolean isExists = shareMap.containsKey(mShareDto
				.getShareToAppName());
		// 存在则判断上传在后台，且分享成功，则标识为不需要在操作了
		if (isExists
				&& shareMap.get(
						mShareDto.getShareToAppName()).isHasShareSuccess()) {
			// Message 0 on the progress handler is what every path here sends to end the progress
			// display.
			shareProgressHandler.sendEmptyMessage(0);
			lastCallBack.onFinish(null);
		} else {
			// 上传链接和数据到后台
			final UploadShareTask task = new UploadShareTask(snsDto,
					isExists ? shareMap.get(mShareDto.getShareToAppName())
							.getShortUrl() : mShareDto.getShortUrl(),
					new UploadShareTask.UploadShareInfoCallBack() {

						// Per-task flag: it lets onTaskFail tell whether a short URL was obtained
						// earlier on this same callback.
						boolean hasShortUrl = false;

						@Override
						public void onTaskSuccess() {
							if (lastCallBack != null) {
								lastCallBack.onFinish(null);
							}
							// Marking success on this dto matters because onShortUrlSuccess stores
							// the same object in shareMap, so the next share to this app takes the
							// early exit.
							mShareDto.setHasShareSuccess(true);
						}
						
						// If a short URL was already obtained, the share still finishes through
						// lastCallBack despite the failure; otherwise only a failure toast is
						// shown.
						@Override
						public void onTaskFail() {
							// 短链无效
							if (hasShortUrl) {
								// 仍然默认进行分享
								if (lastCallBack != null) {
									lastCallBack.onFinish(null);
								}
							} else {
								//短链失败不管，只要调用一次提示“分享失败”即可
								BaseToastV.getInstance(context)
										.showToastLong("分享失败");
							}
						}

						@Override
						public String onGetShareContent() {
							return lastCallBack.onGetShareContent();
						}

						@Override
						public void onShortUrlTaskFail() {
							// Ends the progress display as well as toasting, because no later
							// callback is relied on to do it.
							shareProgressHandler.sendEmptyMessage(0);
							BaseToastV.getInstance(context)
									.showToastLong("分享失败");
						}

						@Override
						public void onShortUrlSuccess(String shortUrl) {
							// Progress ends before the content is built, so even a null content
							// callback clears it.
							shareProgressHandler.sendEmptyMessage(0);
							hasShortUrl = true;
							if (shortUrlContentCallback != null) {

								boolean isHasAppKey = false;
								// Flags targets that take an app key: the QQ, WeChat and Yixin
								// package names.
								if (mShareDto.getShareToAppName().equals(
										"com.tencent.mobileqq")
										|| mShareDto.getShareToAppName()
												.equals("com.tencent.mm")
										|| mShareDto.getShareToAppName()
												.equals("im.yixin")
										|| mShareDto.getShareToAppName()
												.equals(2002)) {
									isHasAppKey = true;
								}

								// Picks the content id from the target: an app-key target with no
								// appId gets 2000, with an appId 2001, Sina Weibo 2002, anything
								// else 2003; for example "com.tencent.mm" with an empty appId
								// yields 2000.
								String shareContent = "";
								if (TextUtils.isEmpty(mShareDto.getAppId())
										&& isHasAppKey) {
									shareContent = getContentById(
											shortUrl,
											mShareDto,
											shortUrlContentCallback,
											2000);
								} else if (!TextUtils.isEmpty(mShareDto.getAppId())
										&& isHasAppKey) {

									shareContent = getContentById(
											shortUrl,
											mShareDto,
											shortUrlContentCallback,
											2001);
								} else if (mShareDto.getShareToAppName().equals(
										"com.sina.weibo")) {
									shareContent = getContentById(
											shortUrl,
											mShareDto,
											shortUrlContentCallback,
											2002);
								} else {
									shareContent = getContentById(
											shortUrl,
											mShareDto,
											shortUrlContentCallback,
											2003);
								}

								// Only set when a content callback exists; without one the dto
								// keeps whatever share content it arrived with.
								mShareDto.setShareContent(shareContent);
							}
							// Storing after the short URL is set means a stored entry has a short
							// URL, and it replaces any earlier entry for the same app name.
							mShareDto.setShortUrl(shortUrl);
							shareMap.put(
									mShareDto.getShareToAppName(), mShareDto);

						}
					});
			// A task is queued only when a user id is present; otherwise an exception is created
			// and caught just to log a stack trace, and no callback fires and the progress handler
			// gets no message.
			if (!TextUtils.isEmpty(snsDto.getUserId())) {
				ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
			} else {
				try {
					throw new JHException("Network_requests_userId_is_empty");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Hands the short URL, image, title, content, message and source app name with the chosen id
	 * to the caller's callback, and returns its answer unchanged, which may be null.
	 */
	private String getContentById(final String shortUrl,
			final ShareDto mShareDto,
			final IshareView.IShareShortUrlContent shortUrlContentCallback, int id) {
		String shareContent;
		shareContent = shortUrlContentCallback
				.getShareShortUrlContent(shortUrl,
						mShareDto.getShareImageUrl(),
						mShareDto.getShareTitle(),
						mShareDto.getShareContent(),
						mShareDto.getShareMessage(),
						mShareDto.getFromAppName(), id);
		return shareContent;
	}

	/**
	 * 分享于微信
	 * <p>
	 * 使用默认启动分享的ShareImpl中的图片展示类
	 * </p>
	 * @param context
	 */
	public void shareToWeiXin(Context context) {
		// Uses WeChat's own share screen class as the launch target.
		shareToWeiXin(context, "com.tencent.mm.ui.tools.ShareImgUI");
	}
	/**
	 * 分享于微信
	 * @param context
	 * @param startClassName
	 * 用自己自定义的图片展示类进行分享启动
	 */
	public static void shareToWeiXin(Context context, String startClassName) {
		// Needs an entry stored under the WeChat package by an earlier successful short-URL step;
		// without it shareDto is null.
		ShareDto shareDto = control.getShareMap().get("com.tencent.mm");
		// The context is set on the helper for this app id before sharing; when the stored content
		// is empty nothing is shared.
		ShareToWeixin.getInstance(context, shareDto.getAppId()).setContext(
				context);
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToWeixin.getInstance(context, shareDto.getAppId())
					.doShareToWeiXin(startClassName, shareDto.getShortUrl(),
							shareDto.getShareTitle(),
							shareDto.getShareContent(),
							shareDto.getShareImageUrl());
		}
	}
	/**
	 *分享于QQ
	 *@param context
	 */
	public static void shareToQQ(Context context) {
		// Needs a stored QQ entry; with content it shares to QQ, and with empty content it posts
		// to Tencent Weibo using the title and the content map's 2003 entry.
		ShareDto shareDto = control.getShareMap().get("com.tencent.mobileqq");
		ShareToQQ.getInstance(context, shareDto.getAppId()).setContext(context);
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToQQ.getInstance(context, shareDto.getAppId()).doShareToQQ(
					shareDto.getShareTitle(), shareDto.getShareContent(),
					shareDto.getShareImageUrl(), shareDto.getShortUrl(),
					shareDto.getFromAppName());
		} else {
			ShareToTencentWB.doShareToTencentWB(shareDto.getShareTitle(),
					shareDto.getShareContentMap().get(
							2003), context);
		}
	}

	/**
	 * 分享于LW
	 * @param context
	 */
	public static void shareToLW(Context context) {
		// Unlike the WeChat and QQ paths, no helper context is set here; empty content means no
		// share.
		ShareDto shareDto = control.getShareMap().get(
				"com.alibaba.android.babylon");
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToLW.doShareToLW(shareDto.getShareTitle(),
					shareDto.getShareContent(), context);
		}
	}

	/**
	 * 分享于人人
	 * @param context
	 * @param rrApiKey
	 * @param rrSecretKey
	 */
	public static void shareToRenRen(Context context, String rrApiKey,
			String rrSecretKey) {
		ShareDto shareDto = control.getShareMap().get(
				"com.renren.mobile.android");
		// The RenRen client is initialised with the app id and given keys even when content is
		// empty and no share follows.
		ShareToRenRen.getInstance(context).initRennClient(shareDto.getAppId(),
				rrApiKey, rrSecretKey);
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToRenRen.getInstance(context).doShareEdit(
					shareDto.getShareMessage(), shareDto.getShareTitle(),
					shareDto.getShareContent(), shareDto.getFromAppName(),
					shareDto.getShareImageUrl(), shareDto.getShortUrl());
		}
	}

	/**
	 * 分享于YX
	 * <p>
	 * 使用默认启动分享的ShareImpl中的图片展示类
	 * </p>
	 * @param context
	 */
	public static void shareToYiXin(Context context) {
		// Uses Yixin's own share activity class as the launch target.
		shareToYiXin(context, "im.yixin.activity.share.ShareToSnsActivity");
	}

	/**
	 * 分享于YX
	 * @param context
	 * @param yxClassName
	 * 用自己自定义的图片展示类进行分享启动
	 */
	public static void shareToYiXin(Context context, String yxClassName) {
		// Needs a stored Yixin entry; the helper gets the context first and shares only when
		// content is non-empty.
		ShareDto shareDto = control.getShareMap().get("im.yixin");
		ShareToYX.getInstance(context, shareDto.getAppId()).setContext(context);
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToYX.getInstance(context, shareDto.getAppId()).doShareToYX(
					yxClassName, shareDto.getShortUrl(),
					shareDto.getShareTitle(), shareDto.getShareContent(),
					shareDto.getShareImageUrl());
		}
	}

	public static void shareToSinaWB(Context context) {
		// Needs a stored Sina Weibo entry; shares the short URL, title, content and image only
		// when content is non-empty.
		ShareDto shareDto = control.getShareMap().get("com.sina.weibo");
		ShareToSinaWB.getInstance(context, shareDto.getAppId()).setContext(
				context);
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToSinaWB.getInstance(context, shareDto.getAppId())
					.doShareToSinaWB(shareDto.getShortUrl(),
							shareDto.getShareTitle(),
							shareDto.getShareContent(),
							shareDto.getShareImageUrl());
		}
	}

	public static void shareToTencentWB(Context context) {
		// Needs a stored Tencent Weibo entry; no helper instance or context is set, only a static
		// post when content is non-empty.
		ShareDto shareDto = control.getShareMap().get("com.tencent.WBlog");
		if (!TextUtils.isEmpty(shareDto.getShareContent())) {
			ShareToTencentWB.doShareToTencentWB(shareDto.getShareTitle(),
					shareDto.getShareContent(), context);
		}
	}

	/**
	 * 分享于二维码
	 * <p>
	 * 通过获取二维码组件提供的外扩
	 * @param context
	 * @param appClassName
	 * 应用名字
	 * @param info
	 * 二维码分享需要的数据信息
	 * @param qrShareDto
	 * 如果缓存中有分享链接，则连同部分数据封装至该bean中
	 */
	public static void shareToQrcode(Context context, String appClassName,UploadShareInfo info,
			QrShareDTO qrShareDto) {
		// The QR dialog comes from the component registered as "qrcode"; when none is available
		// the user only sees the failure toast.
		IQREncodeDialog shareDialog = (IQREncodeDialog) ImplerControl.getInstance().getImpl("qrcode",
				"IQREncodeDialog", null);
		if (shareDialog != null) {
			// Order of preference: an existing cached image file is shown as is, then a cached
			// short URL is encoded, then the short URL stored in shareMap for appClassName; the
			// last argument is the MD5 of the serialized info, the same key share used for the
			// QrShareDB lookup.
			if (qrShareDto != null && !TextUtils.isEmpty(qrShareDto.getQrImageUrl()) && new File(qrShareDto.getQrImageUrl())
					.exists()) {
				
				shareDialog.showQREncodeDialog(context,
						context.getString(R.string.share_getoldpic), null,
						Integer.MAX_VALUE, true, R.drawable.icon,
						qrShareDto.getQrImageUrl(), Md5Util.getMD5Str(GsonUtil.format(info)));
			} else if (qrShareDto != null && !TextUtils.isEmpty(qrShareDto.getShortUrl())) {
				shareDialog.showQREncodeDialog(context,
						context.getString(R.string.share_getoldpic),
						qrShareDto.getShortUrl(), Integer.MAX_VALUE, true,
						R.drawable.icon, null, Md5Util.getMD5Str(GsonUtil.format(info)));
			} else {
				// Falls back to the entry left by a completed share call for this app name; with
				// no entry the failure toast is shown.
				ShareDto shareDto = control.getShareMap().get(appClassName);
				if (shareDto != null) {
					shareDto.getShortUrl();
					shareDialog.showQREncodeDialog(context,
							context.getString(R.string.share_getoldpic),
							control.getShareMap().get(appClassName)
									.getShortUrl(), Integer.MAX_VALUE, true,
							R.drawable.icon, null, Md5Util.getMD5Str(GsonUtil.format(info)));

				} else {
					BaseToastV.getInstance(context).showToastShort(
							context.getString(R.string.share_fail));
				}
			}
		} else {
			BaseToastV.getInstance(context).showToastShort(
					context.getString(R.string.share_fail));
		}
	}

	/**
	 * 分享于其他应用
	 * 有两个用处：
	 * 第一分享，应用分享才能使用此方法
	 * 第二，分享组件中应用有特殊情况，才能用此
	 * 1.联系人，应用，LW等五个方面需特别支持。
	 * @param context
	 * @param packageName
	 * 应用名字
	 */
	public static void shareToOtherApps(Context context, String packageName) {
		// A null map entry means nothing is shared. Matchers: m1 is an app contact package, m2
		// appcustom, m3 news, m4 the common library, and m5 any name starting "com.jh." plus a
		// letter or digit, since it has no end anchor.
		ShareDto shareDto = control.getShareMap().get(packageName);
		Pattern p = Pattern.compile("^com\\.jh\\.APP[A-Za-z0-9]+\\.contact$");
		Matcher m1 = p.matcher(packageName);
		p = Pattern.compile("^com\\.jh\\.APP[A-Za-z0-9]+\\.appcustom$");
		Matcher m2 = p.matcher(packageName);
		p = Pattern.compile("^com\\.jh\\.APP[A-Za-z0-9]+\\.news$");
		Matcher m3 = p.matcher(packageName);
		p = Pattern.compile("^com\\.jinher\\.commonlib$");
		Matcher m4 = p.matcher(packageName);
		p = Pattern.compile("^com\\.jh\\.[A-Za-z0-9]");
		Matcher m5 = p.matcher(packageName);
		if (shareDto != null) {
			// With empty content, contact packages get the short URL as text and every other
			// package gets the empty content.
			if (TextUtils.isEmpty(shareDto.getShareContent())) {
				if (m1.find()) {
					ShareUtil.initShareIntent(context, packageName,
							shareDto.getShareTitle(), shareDto.getShortUrl());
				} else {
					ShareUtil.initShareIntent(context, packageName,
							shareDto.getShareTitle(), shareDto.getShareContent());
				}
			} else {
				// With content, m1 is tested first so contact packages still get the short URL;
				// for example "com.jh.APPx1.contact" takes the first branch, while
				// "com.jh.APPx1.news" or "com.jh.tools" goes to the contact-style intent with the
				// whole dto.
				if (m1.find()) {
					ShareUtil.initShareIntent(context, packageName,
							shareDto.getShareTitle(), shareDto.getShortUrl());
				} else if (m2.find() || m3.find() || m4.find() || m5.find()) {
					// 其中 应用联系人,应用,lw（appcustom）视为一个应用;
					ShareUtil.initShareToContactIntent(context, packageName,
							shareDto);
				} else {
					ShareUtil.initShareIntent(context, packageName,
							shareDto.getShareTitle(), shareDto.getShareContent());
				}
			}
		}
	}

	/**
	 * 通过长URL获取短URL的接口
	 * 
	 * @param longUrl
	 * @param callback
	 */
	public void getShortUrlByLongUrl(final String longUrl,
			final ShortUrlCallback callback) {
		// Runs asynchronously; urlString stays empty unless a reply arrives, and success only
		// reports a non-empty value.
		BaseTask shortUrlTask = new BaseTask() {
			String urlString = "";
			
			@Override
			public void doTask() throws JHException {
				try {
					JHHttpClient client = ContextDTO.getWebClient();
					// Both connect and read timeouts are set to 10 seconds before the request.
					client.setConnectTimeout(10 * 1000);
					client.setReadTimeout(10 * 1000);
					// The request body is a JSON object with one "longUrl" property.
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("longUrl", longUrl);
					String reply = client.request(URL_NEWS_SHARE,
							jsonObject.toString());
					if (reply!=null) {
						// A reply longer than two characters wrapped in double quotes is parsed as
						// a JSON string, so a 5-character reply "abc" in quotes becomes abc; any
						// other reply is used as returned.
						if(reply.length()>2&&reply.charAt(0)=='"' && reply.charAt(reply.length()-1)=='"'){
							urlString = GsonUtil.parseMessage(reply,
									String.class);
						}else{
							urlString = reply;
						}
					}
				} catch (ContextDTO.UnInitiateException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					if (callback != null) {
						callback.onFail(e);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void success() {
				// An empty urlString, from a null reply or a logged error, produces no onSuccess
				// call.
				if (callback != null && !TextUtils.isEmpty(urlString)) {
					callback.onSuccess(urlString);
				}
				super.success();
			}

			@Override
			public void fail(JHException e) {
				// Forwards the task failure to the caller before the base handling.
				if (callback != null) {
					callback.onFail(e);
				}
				super.fail(e);
			}

		};
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(shortUrlTask);
	}

	/**
	 * 通过长URL获取短URL的回调接口
	 * 
	 */
	public interface ShortUrlCallback {
		/**
		 * 成功后的返回
		 * 
		 * @param shortUrl
		 *            分享短链
		 */
		public void onSuccess(String shortUrl);

		/**
		 * 失败后的返回
		 */
		public void onFail(Exception e);
	}

	/**
	 * Returns the field itself, so changes made by callers are what the static shareTo methods
	 * later read.
	 */
	public Map<String, ShareDto> getShareMap() {
		return shareMap;
	}

}
