package com.jh.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jh.net.JHFileNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decoding files scaled down to a size (height before width), compressed copies
 * in the cache folder, content URIs to file paths.
 */
public class ImageFactory {

	/**
	 * Decodes the file, sampled down so it is not much larger than height x width.
	 */
	public static Bitmap getFileBitmap(String path, int height, int width, Context context) {
		if (path == null || !new File(path).exists()) {
			// A missing file throws instead of returning null. getFileBitmapNoException turns this
			// into null.
			throw new JHFileNotFoundException(path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads outHeight and outWidth, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample is doubled while halving once more still leaves either side at or above its
		// target. For example, a 4000x3000 file with target 800x600 gets sample 4 and decodes to
		// 1000x750. A zero or negative target decodes at full size.
		while (height > 0 && width > 0 && (options.outHeight / (sample * 2) >= height || options.outWidth / (sample * 2) >= width)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap getFileBitmapNoException(String path, int height, int width, Context context) {
		try {
			return getFileBitmap(path, height, width, context);
		} catch (RuntimeException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Writes a JPEG copy of the picture, scaled to height x width at most, into the cache folder
	 * and returns its path; returns the given path when it cannot be decoded.
	 */
	public static String compressPicPath(int height, int width, String path, Context context) {
		// A missing file still throws here. Only an undecodable file falls back to the given path.
		Bitmap bitmap = getFileBitmap(path, height, width, context);
		if (bitmap == null) {
			return path;
		}
		// The name depends only on the file's name, so the same name always maps to the same cache
		// file, and each call overwrites it.
		File out = new File(context.getCacheDir(), "compress_" + new File(path).getName().hashCode() + ".jpg");
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			return out.getAbsolutePath();
		} catch (IOException e) {
			return path;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * File path of a content:// image URI, from the media store's data column.
	 */
	public static String GetImagePath(String uri, Context context) {
		// This returns null when the resolver gives no cursor or no row.
		Cursor cursor = context.getContentResolver().query(Uri.parse(uri),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
