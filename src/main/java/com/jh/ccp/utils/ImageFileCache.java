package com.jh.ccp.utils;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片文件缓存：按类型存在应用缓存目录下。
 */
public class ImageFileCache {
	private final File dir;

	public ImageFileCache(Context context, ImageLoaderType type) {
		// For example, Photo gives the folder "ccp_photo" under the cache directory.
		dir = new File(context.getCacheDir(), "ccp_" + type.name().toLowerCase());
		dir.mkdirs();
	}

	/**
	 * 把头像存为 PNG 文件（按会话 id 命名），返回文件路径，失败时返回空串。
	 */
	public String saveBitmapHead(Bitmap bitmap, String name) {
		// An existing file with the same name is overwritten.
		File file = new File(dir, name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns an empty string, not null, on failure, so callers must check for "".
			return "";
		}
	}
}
