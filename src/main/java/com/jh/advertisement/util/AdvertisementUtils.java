package com.jh.advertisement.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 广告工具
 */
public class AdvertisementUtils {

	/**
	 * @return 图片已下载到本地(文件存在且非空)
	 */
	public static boolean hasImageCache(String saveLocation) {
		if (TextUtils.isEmpty(saveLocation)) {
			return false;
		}
		File file = new File(saveLocation);
		// A zero-length file counts as no cache, as an interrupted download could leave one.
		return file.exists() && file.length() > 0;
	}
}
