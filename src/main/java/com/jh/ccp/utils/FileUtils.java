package com.jh.ccp.utils;

import android.os.Environment;
import android.os.StatFs;

public class FileUtils {

	/** 存储卡剩余空间（MB），没有存储卡时为 0 */
	public static long getSDFreeSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Converts bytes to MB, rounded down. For example, 1000 blocks × 4096 bytes = 4,096,000
		// bytes, which gives 3.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
	}

	/**
	 * 文件服务器上图片的缩略图地址：在文件名后加 "_thumb"，无法推出时为 null。
	 */
	public static String getImageThumbnail(String url) {
		if (url == null) {
			return null;
		}
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		// Null when no dot follows the last slash, as in "a.b/c". "x/p.jpg" becomes
		// "x/p_thumb.jpg".
		if (dot <= slash) {
			return null;
		}
		return url.substring(0, dot) + "_thumb" + url.substring(dot);
	}
}
