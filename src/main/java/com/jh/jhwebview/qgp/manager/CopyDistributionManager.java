/*
 * Handles two web-page requests about a shared link or picture, chosen by the business type of a
 * WVBusinessDTO whose business JSON holds a QGPBusinessDTO with a url. Type 1 copies the url to
 * the clipboard. Type 2 downloads the image into the app's Distribution folder on a background
 * task and, on success, registers the file in the media store so it shows in the album. Each
 * outcome is reported with a short toast. An empty or unparsable request stops with a copy-failure
 * toast before dispatch.
 */
package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadService;
import com.jh.exception.JHException;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.qgp.bean.QGPBusinessDTO;
import com.jh.util.GsonUtil;

import java.io.File;

public class CopyDistributionManager implements IBusinessDeal {

	private Context context;
	private WVBusinessDTO req;
	private int businessType;
	/**
	 * Set inside the background task and read by success, linking the download path to the
	 * media-store insert.
	 */
	private String imageFileName;
	private String urlTag;

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		this.context = context;
		this.urlTag = urlTag;
		if (TextUtils.isEmpty(strJson)) {
			BaseToastV.getInstance(context).showToastShort("复制失败");
			return;
		} else {
			req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			if (null == req) {
				BaseToastV.getInstance(context).showToastShort("复制失败");
				return;
			}
		}
		dispatchMethods();
	}

	private void dispatchMethods() {
		businessType = req.getBusinessType();
		// The inner DTO is parsed once for both types, and a null result falls into each branch's
		// failure toast. Types other than 1 and 2 do nothing and show no message.
		QGPBusinessDTO qgpBusinessDTO = GsonUtil.parseMessage(req.getBusinessJson(), QGPBusinessDTO.class);
		// 1: copy the link to the clipboard, 2: save the image to the album
		if (businessType == 1) {
			if (qgpBusinessDTO != null && qgpBusinessDTO.getUrl() != null) {
				// This older android.text.ClipboardManager puts the url on the system clipboard as
				// plain text through setText.
				ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(qgpBusinessDTO.getUrl()); 
                BaseToastV.getInstance(context).showToastShort("已复制");
			} else {
				BaseToastV.getInstance(context).showToastShort("复制失败");
			}
		} else if (businessType == 2) {
			if (qgpBusinessDTO != null && qgpBusinessDTO.getUrl() != null) {
				saveImageToAlbum(qgpBusinessDTO.getUrl());
			} else {
				BaseToastV.getInstance(context).showToastShort("保存失败");
			}
		}
	}

	/**
	 * Names the file by the current time in milliseconds, as in
	 * <appDir>/Distribution/<millis>.jpg, creating the folder first. urlString is not used to
	 * build the name.
	 */
	private String getImagePath(String urlString) {
		String fileName = System.currentTimeMillis() + ".jpg";
		String path = AppSystem.getInstance().getAppDirPath() + "/Distribution/";
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String filePath = path + fileName;
		return filePath;
	}

	private void saveImageToAlbum(final String urlString) {
		BaseTask net_task = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				try {
					// Any download failure is rethrown as JHException, so the task reports it
					// through fail rather than success.
					imageFileName = getImagePath(urlString);
					DownloadService service = DownloadService.getInstance();
					service.executeDownloadTask(urlString, imageFileName);
				} catch (Exception e) {
					throw new JHException();
				}
			}

			@Override
			public void success() {
				super.success();
				try {
					// The path is checked before inserting. The DATA column points the new
					// media-store row at the downloaded file.
					if (!TextUtils.isEmpty(imageFileName)) {
						ContentResolver cr = context.getContentResolver();
						ContentValues values = new ContentValues(4);
						values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
						values.put(MediaStore.Images.Media.ORIENTATION, 0);
						values.put(MediaStore.Images.ImageColumns.DATA, imageFileName);
						cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show(); 
					} else {
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show(); 
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show(); 
				}

			}

			@Override
			public void fail(JHException exception) {
				super.fail(exception);
				Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show(); 
			}

		};
		// The task is handed to the shared ConcurrenceExcutor. The toasts in success and fail use
		// the activity context stored by onStart.
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(net_task);
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onDestory() {

	}

}
