/*
 * Decodes an image file into a bitmap and writes it as a JPEG into a thumbnail cache folder under
 * the app directory, then returns the new path. The compressPic overloads fill in defaults (768 by
 * 1024, no thumbnail) and pass the work to saveToSDCard. When no bitmap is produced, the source
 * path is handed back and nothing is written. Output names come from TimeUtils.formatTime, so each
 * write gets a millisecond-stamped name. When external storage is not mounted, a toast is shown
 * and no file is written.
 */
package com.jh.settingcomponent.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.util.ImageFactory;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.FROYO)
public class FileUtils {
	// 图片缩放比例
	public static final int SACLE = 2;
	/**
	 * Resolved once when the class loads, so AppSystem must be ready before FileUtils is first
	 * used; both cache paths below are built by appending to this value.
	 */
	public final static String STORAGE_PATH = AppSystem.getInstance().getAppDirPath();
	public final static String STORAGE_PATH_CACHE = STORAGE_PATH + ".Cache/";
	public final static String STORAGE_PATH_CACHE_THUMBNAIL = STORAGE_PATH_CACHE + "Thumbnail/";

	public final static long SIZE_KB = 1024L * 1024L;
	public final static long SIZE_MB = 1024L * 1024L * 1024L;
	public final static long SIZE_GB = 1024L * 1024L * 1024L * 1024L;
	public final static long SIZE_TB = 1024L * 1024L * 1024L * 1024L * 1024L;
	public final static long SIZE_BT = 1024L;

	public static String compressPic(String filepath) {
		return compressPic(filepath, 768, 1024);
	}

	public static String compressPic(String filepath, int width, int height) {
		return compressPic(filepath, width, height, false);
	}

	/**
	 * When ImageFactory yields no bitmap, the original path is returned and no file is written.
	 */
	public static String compressPic(String filepath, int width, int height, boolean thumbnail) {
		Bitmap bm = ImageFactory.getFileBitmap(filepath, height, width,AppSystem.getInstance().getContext());
		if (bm != null) {
			return saveToSDCard(STORAGE_PATH_CACHE_THUMBNAIL, bm, filepath, thumbnail);
		} else {
			return filepath;
		}
	}

	/**
	 * The returned path is built before the storage check and returned in every branch, even when
	 * storage is unmounted or the write throws, so the result does not show whether the file
	 * exists. Example: a source named "photo.png" gives localPath plus a 17-digit
	 * yyyyMMddHHmmssSSS stamp plus ".png".
	 */
	public static String saveToSDCard(String localPath, Bitmap bt, String filePath, boolean thumbnail) {// 保存到sd卡
		String state = Environment.getExternalStorageState();
		if (TextUtils.isEmpty(filePath)) {
			filePath = TimeUtils.formatTime(new Date()) + ".jpg";
		}
		// A name with no dot takes the ".jpg" extension, as the file is written as JPEG.
		int dot = filePath.lastIndexOf(".");
		String path = localPath + TimeUtils.formatTime(new Date()) + (dot >= 0 ? filePath.substring(dot) : ".jpg");

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (thumbnail) {
				bt = ThumbnailUtils.extractThumbnail(bt, bt.getWidth(), bt.getHeight());
			}
			File dirFile = new File(localPath);
			if (!dirFile.exists()) {
				// mkdirs creates the whole chain of missing folders, including .Cache/ above
				// Thumbnail/.
				dirFile.mkdirs();
			}
			try {
				File file = new File(path);
				file.createNewFile();
				FileOutputStream fout = new FileOutputStream(file);
				// The JPEG is encoded at quality 70 on the encoder's 0 to 100 scale.
				bt.compress(Bitmap.CompressFormat.JPEG, 70, fout);
				fout.flush();
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			showToast(R.string.news_str_toast_no_storage_hide);
		}
		return path;
	}

	private static void showToast(int resId) {
		Context c = AppSystem.getInstance().getContext();
		Toast.makeText(c, c.getString(resId), Toast.LENGTH_SHORT).show();
	}
}
