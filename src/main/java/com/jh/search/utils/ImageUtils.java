/*
 * Rotates a bitmap by a given number of degrees into a new bitmap.
 */
package com.jh.search.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {
	/**
	 * 旋转
	 * 
	 * @param old 旧图片
	 * @param Rotate 旋转度数
	 * @return
	 */
	public static Bitmap ImageRotate(Bitmap old,int Rotate) {
		int width_orig = old.getWidth();
		int height_orig = old.getHeight();

		Matrix matrix = new Matrix();
		matrix.setRotate(Rotate);
		// Passing true turns on filtering, which smooths pixels resampled at angles that aren't
		// right angles.
		return Bitmap.createBitmap(old, 0, 0, width_orig, height_orig, matrix,
				true);
	}
}
