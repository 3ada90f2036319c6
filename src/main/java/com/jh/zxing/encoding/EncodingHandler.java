package com.jh.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jh.common.app.application.AppSystem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片，可在中心放置图标
 */
public class EncodingHandler {

	/**
	 * @param info 二维码内容
	 * @param w_h 边长(像素)
	 * @param isCompression true时去掉四周留白
	 * @param iconPath 中心图标的本地路径，可为空
	 */
	public static Bitmap createQRCode(String info, int w_h, boolean isCompression, String iconPath)
			throws WriterException {
		Bitmap icon = null;
		// With an empty or missing path the code is drawn without an icon. A file decodeFile
		// cannot read also gives no icon.
		if (!TextUtils.isEmpty(iconPath) && new File(iconPath).exists()) {
			icon = BitmapFactory.decodeFile(iconPath);
		}
		return createQRCode(info, w_h, isCompression, icon);
	}

	/**
	 * @param icon 中心图标的drawable id，0表示不放图标
	 */
	public static Bitmap createQRCode(String info, int w_h, boolean isCompression, int icon)
			throws WriterException {
		Bitmap bitmap = null;
		// Returns 0 or an undecodable resource gives a null bitmap, so there is no icon.
		if (icon != 0) {
			bitmap = BitmapFactory.decodeResource(AppSystem.getInstance().getContext().getResources(), icon);
		}
		return createQRCode(info, w_h, isCompression, bitmap);
	}

	private static Bitmap createQRCode(String info, int w_h, boolean isCompression, Bitmap icon)
			throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 带图标时用高容错，遮住中心也可识别
		hints.put(EncodeHintType.ERROR_CORRECTION, icon == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
		if (isCompression) {
			// Without this hint the writer keeps its default quiet zone of 4 modules around the
			// code.
			hints.put(EncodeHintType.MARGIN, 0);
		}
		// The matrix can be larger than w_h when the code needs more modules than pixels, so the
		// size is read back below.
		BitMatrix matrix = new QRCodeWriter().encode(info, BarcodeFormat.QR_CODE, w_h, w_h, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (icon != null) {
			Canvas canvas = new Canvas(bitmap);
			// The icon is a centred square one fifth of the side: 500 px gives 100 px from 200 to
			// 300.
			int size = Math.min(width, height) / 5;
			int left = (width - size) / 2;
			int top = (height - size) / 2;
			// A null source rectangle scales the whole icon into the square.
			canvas.drawBitmap(icon, null, new Rect(left, top, left + size, top + size), null);
		}
		return bitmap;
	}
}
