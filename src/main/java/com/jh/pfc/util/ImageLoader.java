package com.jh.pfc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jh.common.cache.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture (company logo, head) on the calling thread: from the file cache, else from the
 * net into the cache; the given drawable when neither works.
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final Context context;

	private ImageLoader(Context context) {
		// The application context is kept so the shared instance holds no Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later context arguments are ignored.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * @param width 需要的宽度(像素)，图片按此缩小；0表示原图
	 */
	public Bitmap getBitmap(String url, int defaultDrawableId, int width) {
		// May download on the calling thread, so this must not run on the main thread.
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			String path = FileCache.getInstance(context).getLocalFileAbsoluteName(url, FileCache.FileEnum.IMAGE);
			File file = new File(path);
			// An empty file counts as missing, so it is fetched again.
			if (!file.exists() || file.length() == 0) {
				download(url, file);
			}
			if (file.exists() && file.length() > 0) {
				bitmap = decode(path, width);
			}
		}
		// A defaultDrawableId of 0 means no fallback, and null is returned.
		if (bitmap == null && defaultDrawableId != 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), defaultDrawableId);
		}
		return bitmap;
	}

	private void download(String url, File file) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				in.close();
				out.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			// The partial file is removed so a cut download is never decoded, and the next call
			// fetches again.
			file.delete();
		}
	}

	private Bitmap decode(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while the halved width still reaches width, e.g. 1000 px wide and
		// width 200 gives 4 and a 250 px bitmap; width 0 keeps 1.
		while (width > 0 && options.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
