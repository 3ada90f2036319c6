/*
 * Builds Android send intents that share text, and optionally a picture, with one target package
 * through the system chooser, and checks whether a web image is already in the image cache. The
 * SDK share classes fall back to initShareIntent, and hasImageCache decides whether they use a
 * cached picture.
 */
package com.jh.common.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.cache.FileCache;
import com.jh.common.dto.ShareDto;
import com.jh.util.GsonUtil;

import java.io.File;

public class ShareUtil {

	public static String wxAppId ; // 微信分享APPID
	public static String yxAppId ; //易信APPID
	public static void initShareIntent(Context context, String share_appname,
			String title, String content) {
		// The four-argument form passes no image, so its intent keeps type text/plain.
		initShareIntent(context, share_appname, title, content, null);
	}

	/** As above, with the picture (putImageStream) where one is given. */
	public static void initShareIntent(Context context, String share_appname,
			String title, String content, String imageUrl) {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, title); // 添加主题
		share.putExtra(Intent.EXTRA_TEXT, content); // 添加正文
		putImageStream(share, imageUrl);
		share.setPackage(share_appname);
		context.startActivity(Intent.createChooser(share, "分享到"));

	}

	public static void initShareIntentRorMms(Context context,
			String share_appname, String title, String content) {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// A null title becomes empty, which every content contains, so the subject is then left
		// out. A title already inside the content is also skipped: title News with content News:
		// rain sends only the text. A null content shows a failure toast and starts nothing.
		if (title == null) {
			title = "";
		}
		if (content == null) {
			BaseToastV.getInstance(context).showToastShort( "分享失败");
		} else {
			if (!content.contains(title)) {
				share.putExtra(Intent.EXTRA_SUBJECT, title); // 添加主题
			}
			share.putExtra(Intent.EXTRA_TEXT, content); // 添加正文
			share.setPackage(share_appname);
			context.startActivity(Intent.createChooser(share, "分享到"));
		}
	}

	public static void initShareToContactIntent(Context context,
			String share_appname,ShareDto shareDto) {
		Context package_context = null;
		Class<?> activity_class = null;
		// 检查安装包是否含有对应Activity
		try {
			// Loads the target app's code to check that it has com.jh.utils.ShareActivityDialog.
			// If the package or the class is missing, a toast says the feature is unsupported and
			// no intent is sent.
			package_context = context.createPackageContext(share_appname,
					Context.CONTEXT_IGNORE_SECURITY
							| Context.CONTEXT_INCLUDE_CODE);

			activity_class = package_context.getClassLoader().loadClass(
					"com.jh.utils.ShareActivityDialog");

		} catch (PackageManager.NameNotFoundException e) {
			 BaseToastV.getInstance(context).showToastShort( "不支持此功能");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			 BaseToastV.getInstance(context).showToastShort( "不支持此功能");
			e.printStackTrace();
		} 

		if (package_context != null && activity_class != null) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// The whole ShareDto goes as JSON in the subject extra, with isExternal set to true.
			String shareJson = GsonUtil.format(shareDto);
			share.putExtra(Intent.EXTRA_SUBJECT, shareJson); // 添加主题
			share.putExtra("isExternal", true);
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			share.setPackage(share_appname);
			context.startActivity(Intent.createChooser(share, "分享到"));

		}

	}

	/**
	 * Sends the picture with the text: a local file, or the cached copy of a web picture, goes as
	 * the image stream of the send intent. Without one the intent stays text only.
	 */
	public static void putImageStream(Intent share, String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		File image = new File(imageUrl);
		// imageUrl is first tried as a local file path, and the cache copy for the url is used
		// only when that is not a file.
		if (!image.isFile() && hasImageCache(imageUrl)) {
			image = new File(new FileCache().getLocalFileAbsoluteName(imageUrl, FileCache.FileEnum.IMAGE));
		}
		if (image.isFile()) {
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		}
	}

	/**
	 * True only for a non-empty url whose cache file exists and has more than zero bytes.
	 */
	public static boolean hasImageCache(String imgUrl) {
		boolean hasCache = false;

		FileCache fileCache = new FileCache();

		if (!TextUtils.isEmpty(imgUrl)) {

			String saveLocation = fileCache.getLocalFileAbsoluteName(imgUrl,
					FileCache.FileEnum.IMAGE);

			File imagefile = new File(saveLocation);
			if (imagefile != null && imagefile.exists()
					&& imagefile.length() > 0) {
				hasCache = true;
			}
			
		}
		
		return hasCache;

	}

}
