/*
 * Chooses and decodes the start-page image. It first copies the saved start-image URL into the key
 * "appPackFaceCPlusImgUrl". It then prefers the cached file for that URL and falls back to a fixed
 * image in the app's files directory. If neither decodes, it records the default loading
 * drawable's resource id under "defaultImage" so a default can be shown instead.
 */
package com.jh.startpage.net.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ImageFactory;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.cache.FileCache;
import com.jh.common.hardware.HardwareInfo;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

import java.io.File;

public class GetFirstPageBitmapTask extends BaseTask {

	/**
	 * Set by setBackground, and left null when no image could be decoded.
	 */
	protected Bitmap mBitmap;
	private final String startImg = "startImg";

	@Override
	public void doTask() throws JHException {

		SharedPreferences preferences = AppSystem.getInstance().getContext()
				.getSharedPreferences("FACEIMGURL", Context.MODE_PRIVATE);
		// The copy happens on every run, even when the URL is empty, and before any image is
		// checked.
		String ImageUrl = preferences.getString("appPackFaceStartImgUrl", "");
		SharedPreferences.Editor ed = preferences.edit();//获取编辑器;
		ed.putString("appPackFaceCPlusImgUrl", ImageUrl);
		ed.commit();
		boolean isbackground;

		// A cached file is used only when it exists and is non-empty. Otherwise, and whenever no
		// URL is saved, the files-directory image is tried.
		if (!ImageUrl.equals("")) {
			String Data_SDcard = FileCache.getInstance(
					AppSystem.getInstance().getContext()).getLocalFileAbsoluteName(ImageUrl, FileCache.FileEnum.IMAGE);

			File withOut = new File(
					Data_SDcard);
			if (withOut == null || !withOut.exists() || withOut.length() <= 0) {
				isbackground = setBackground(setData_Data_Path());
			} else {
				isbackground = setBackground(Data_SDcard);
			}
		} else {
			isbackground = setBackground(setData_Data_Path());

		}
		// On success, any "defaultImage" value stored by an earlier run is not removed.
		if (!isbackground) {
			ed.putInt("defaultImage", R.drawable.activity_loading_first);
			ed.commit();
		}
	}

	/**
	 * Builds filesDir/<MD5 of "startImg">.jpg and returns null when that file is missing or empty,
	 * which setBackground treats as failure.
	 */
	private String setData_Data_Path() {
		String Data_Data = AppSystem.getInstance().getContext().getFilesDir()
				+ "/" + Md5Util.getMD5Str(startImg) + ".jpg";
		File Imag = new File(Data_Data);
		if (Imag == null || !Imag.exists() || Imag.length() <= 0) {
			Data_Data = null;
		}
		return Data_Data;

	}

	/**
	 * Decodes within twice the screen width and height. The result is false for a null path or
	 * when decoding yields no bitmap.
	 */
	private boolean setBackground(final String imgPath) {
		if (imgPath == null) {
			return false;
		}
		HardwareInfo hardwareInfo = new HardwareInfo(AppSystem.getInstance().getContext());
		mBitmap = ImageFactory.getFileBitmapNoException(imgPath, hardwareInfo.getScreenWidth() * 2, hardwareInfo.getScreenHeight() * 2, AppSystem.getInstance().getContext());
		if (mBitmap == null) {
			return false;
		}

		return true;
	}
}
