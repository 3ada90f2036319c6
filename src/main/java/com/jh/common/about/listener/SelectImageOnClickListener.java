/*
 * Opens an image source chosen by the clicked view's tag and later turns the activity result into
 * a file path. onClick closes any dialog stored on the view, then either launches a content picker
 * with request code FILE or a camera capture with request code CAMERA. For the camera it first
 * creates a temp image file and keeps its path in the filePath field and in the "Common"
 * preferences under "CameraPath". getFilePath, called with the request code and result intent,
 * reads the picked URI or falls back from the field to the saved preference or the intent's data
 * string.
 */
package com.jh.common.about.listener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.jh.app.util.ImageFactory;
import com.jh.common.cache.CacheManager;
import com.jh.common.cache.FileCache;
import com.jh.common.exception.POAException;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.pelmedor.commonlib.R;

import java.io.File;

/**
 * 选择图片
 *
 */
public class SelectImageOnClickListener implements View.OnClickListener {
	/**
	 * Value 200 serves both as the view tag that selects the picker and as the request code later
	 * handed to getFilePath.
	 */
	public static final int FILE = 200;
	/**
	 * Value 201 is both the view tag for taking a photo and the request code for the camera
	 * result.
	 */
	public static final int CAMERA = 201;
	private Activity activity;
	/**
	 * 返回获取到的图片路径
	 */
	String resultName;
	/**
	 * Set only when onClick prepares a camera output file, so on a fresh instance it is null and
	 * getFilePath uses the other fallbacks.
	 */
	private String filePath;

	private SelectImageOnClickListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Each call builds a new listener, so filePath is only seen by getFilePath on the instance
	 * whose onClick set it.
	 */
	public static SelectImageOnClickListener getInstance(Activity activity) {
		return new SelectImageOnClickListener(activity);
	}

	// 运行时权限改造
	private void startActivityForResultNew(Intent intent, int startType){
		// With the permission component present, the camera intent is launched by
		// CameraIntentCallback after the CAMERA permission request; if no implementation is
		// returned nothing is launched.
		if(Components.hasComponent("permissionmanager")){
			IPermissionControl ipc = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
			if(ipc != null){
				ipc.requestPermission(activity, Manifest.permission.CAMERA, new CameraIntentCallback(activity, intent, startType));
			}
		}else{
			activity.startActivityForResult(intent, startType);
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog that offered the choice is kept on the view under a keyed tag so it can be
		// closed before the next screen opens.
		AlertDialog alertDiag = (AlertDialog) v.getTag(R.id.common_select_imageview_onclick);
		if (alertDiag != null) {
			alertDiag.dismiss();
		}
		// The plain tag must hold FILE or CAMERA as an Integer; any other number falls to default
		// and does nothing.
		int openType = (Integer) v.getTag();
		switch (openType) {
		case FILE:// 从文件选择
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The picker goes straight to the activity, without the camera permission request.
			activity.startActivityForResult(intent, FILE);
			break;
		case CAMERA:// 拍摄
			intent = new Intent("android.media.action.IMAGE_CAPTURE");

			// 追加sch-i535和gt-n7100判断
			if (Build.MODEL.contains("SCH-I535")) {
				try {
					// Creates an empty temp image in the file cache; saving its path in
					// preferences as well lets getFilePath find it even on another listener
					// instance.
					File filePathName = new File(CacheManager.getInstance().getFileCache().createTempFile(FileCache.FileEnum.IMAGE));
					this.filePath = filePathName.getAbsolutePath();
					SharedPreferences mSharedPreferences = activity.getSharedPreferences("Common",
							Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString("CameraPath", filePath);
					editor.commit();

					Uri uri = Uri.fromFile(filePathName);
					// The "output" extra asks the camera app to write the full picture to this
					// file URI.
					intent.putExtra("output", uri);
					startActivityForResultNew(intent, SelectImageOnClickListener.CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (Build.MODEL.contains("GT-N7100")) {
				// No output file is set for this model, so the result path comes from the returned
				// intent or from earlier saved values.
				startActivityForResultNew(intent, SelectImageOnClickListener.CAMERA);
			} else {
				try {
					File filePathName = new File(CacheManager.getInstance().getFileCache().createTempFile(FileCache.FileEnum.IMAGE));
					this.filePath = filePathName.getAbsolutePath();
					SharedPreferences mSharedPreferences = activity.getSharedPreferences("Common",
							Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString("CameraPath", filePath);
					editor.commit();

					Uri uri = Uri.fromFile(filePathName);
					intent.putExtra("output", uri);
					startActivityForResultNew(intent, SelectImageOnClickListener.CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取图片路径
	 */
	public String getFilePath(int requestCode, Intent data) throws POAException {

		switch (requestCode) {
		case SelectImageOnClickListener.FILE:
			// A missing intent or URI is reported as POAException with code 22.
			if (data == null || data.getData() == null) {
				throw new POAException(22);
			}
			String uri = data.getData().toString();
			if(uri.toLowerCase().contains("file:///")){
				resultName = uri.replace("file:///", "/");
			}else if(uri.toLowerCase().contains("content://")){
				resultName = ImageFactory.GetImagePath(uri, activity);			
			}
			break;

		case SelectImageOnClickListener.CAMERA:
			
			// Fallback order: the field set by onClick, then the saved preference when no intent
			// came back, otherwise the intent's data string; the preference defaults to an empty
			// string.
			if (filePath != null) {
				// 若filePath不为null，
				resultName = filePath;
			} else {
				if (data == null) {
					 SharedPreferences preferences = activity.getSharedPreferences("Common",
							  Activity.MODE_PRIVATE); 
					 resultName = preferences.getString("CameraPath", ""); 
				}else{
					resultName = data.getDataString();
				}
			}
			break;
		default:
			break;
		}
		return resultName;
	}
}
