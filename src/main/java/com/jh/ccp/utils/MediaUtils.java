/*
 * Shows a shared choice dialog for picking a photo or video source, then starts the matching
 * camera, recorder or album screen for a result. The dialog is built once on first use and reused.
 * showImageAlert and showVideoAlert set isVideo before showing it, and the dialog's listeners read
 * that flag when an item is tapped, so one dialog serves both modes. Results come back under
 * request codes 1 (photo capture), 2 (video capture), 3 (video album) and 6 (photo album). Camera
 * launches go through startActivityForResultNew, which asks the permission component for CAMERA
 * first when that component is present.
 */
package com.jh.ccp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.jh.app.util.BaseToastV;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.Constants;
import com.jh.ccp.activity.RecVideoActivity;
import com.jh.ccp.activity.SelectPicActivity;
import com.jh.ccp.activity.SelectPicShowImageActivity;
import com.jh.ccp.view.ChooseHeadDialog;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.List;

@SuppressLint("InflateParams")
public class MediaUtils {

	/**
	 * The context is cast to BaseCollectActivity to launch screens for a result, so every dialog
	 * path except the shot item needs that activity type.
	 */
	private Context context;
	/**
	 * Built lazily by initAlert on the first show call and reused afterwards.
	 */
	private ChooseHeadDialog dialog;

	/**
	 * The show methods rewrite this before each show, and the click listeners read it only at tap
	 * time.
	 */
	private boolean isVideo;
	/**
	 * The shot item calls this with no null check, so it must be set before the shot item can be
	 * tapped.
	 */
	private ShotOnClickListener shotOnClickListener;

	public MediaUtils(Context context) {
		this.context = context;
	}
	
	/**
	 * When isShot is false the third item id stays -1, the same value showVideoAlert passes.
	 */
	public void showImageAlert(boolean isShot){
		if (dialog == null) {
			initAlert();
		}
		// This must be reset here because a previous showVideoAlert may have left it true on the
		// shared dialog.
		isVideo = false;
		int shot = -1;
		if(isShot){
			shot = R.string.str_from_shot;
		}
		dialog.setItemContent(R.string.str_from_camera, R.string.str_from_Album, shot);
		dialog.show();
	}
	
	public void showVideoAlert(){
		if (dialog == null) {
			initAlert();
		}
		isVideo = true;
		dialog.setItemContent(R.string.str_from_record, R.string.str_from_video,-1);
		dialog.show();
	}
	
	/**
	 * Each listener dismisses the dialog before acting, so the dialog is already closed when a
	 * camera or album screen opens.
	 */
	private void initAlert(){
		dialog = new ChooseHeadDialog(context);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCameraOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if(isVideo){
					// A video needs a free-space reading of at least 8, while a photo needs only
					// 3. Below that limit a toast is shown and nothing is launched.
					if(FileUtils.getSDFreeSize()>=8){
						takeVideo();
					}else{
						BaseToastV.getInstance(context).showToastShort(context.getString(R.string.str_out_memory));
					}
				}else{
					if(FileUtils.getSDFreeSize()>=3){
						takePhoto();
					}else{
						BaseToastV.getInstance(context).showToastShort(context.getString(R.string.str_out_memory));
					}
				}
			}
		});
		dialog.setFileOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if(isVideo){
					openVideoAlbum();
				}else{
					openPhotoAlbum();
				}
			}
		});
		dialog.setShotOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				shotOnClickListener.onShot();
			}
		});
	}
	
	public interface ShotOnClickListener{
		public void onShot();
	}
	
	public void setShotOnClickListener(ShotOnClickListener l){
		shotOnClickListener = l;
	}
	
	/**
	 * Opens the in-app photo picker in mode 1, with its result under request code 6.
	 */
	@SuppressLint("InlinedApi")
	private void openPhotoAlbum(){
		Intent intent = new Intent(context, SelectPicActivity.class);
		intent.putExtra("SELECT_PIC_TYPE", 1);
		((BaseCollectActivity) context).startActivityForResult(intent, 6);
	}
	
	/**
	 * The target file name is "<cache dir><current millis>.jpg". It is stored in the CCPAppinit
	 * singleton and read back for EXTRA_OUTPUT, so the saved path and the camera's output file are
	 * the same.
	 */
	private void takePhoto(){
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		CCPAppinit.getInstance(context).setTakePhotoUrl(Constants.STORAGE_PATH_CACHE_THUMBNAIL + System.currentTimeMillis()+ ".jpg");
		// The cache directory is created before launch so the camera has a place to write the
		// file.
		File file = new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL);
		if(!file.exists()){
			new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL).mkdirs();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CCPAppinit.getInstance(context).getTakePhotoUrl())));
	    // If no installed activity handles the capture intent, a toast is shown instead of
	    // starting it.
	    List<ResolveInfo> list= context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);  
	    if (list != null && list.size() != 0) {
	    	startActivityForResultNew(intent, 1);
	    }else{
	    	((BaseCollectActivity) context).showToast(R.string.str_toast_no_support_app);
	    }
	}
	
	//有权限管理组件时先申请相机权限再启动
	private void startActivityForResultNew(Intent intent, int requestCode){
		// If the component exists but returns no implementation, nothing is launched and no
		// message is shown. If granted, the CameraIntentCallback carries the intent and request
		// code forward to be started.
		if (Components.hasComponent("permissionmanager")) {
			IPermissionControl iPermission = (IPermissionControl) ImplerControl.getInstance()
					.getImpl("permissionmanager", "IPermissionControl", null);
			if (iPermission != null) {
				//检测权限
				iPermission.requestPermission(context, Manifest.permission.CAMERA, new CameraIntentCallback((BaseCollectActivity) context,intent,requestCode));
			}
		}else{
			((BaseCollectActivity) context).startActivityForResult(intent, requestCode);  
		}
	}
	
	/**
	 * On API 11 and above the in-app RecVideoActivity records. Older versions use the system
	 * recorder with a 30000 duration limit, guarded by the same handler check as takePhoto. Both
	 * use request code 2.
	 */
	private void takeVideo(){
		if (Build.VERSION.SDK_INT >= 11) {
			Intent intent = new Intent(context, RecVideoActivity.class);
			startActivityForResultNew(intent, 2);
		}else{
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.1);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30000);
			List<ResolveInfo> list= context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);  
			if (list != null && list.size() != 0) {
				startActivityForResultNew(intent, 2);
			}else{
				((BaseCollectActivity) context).showToast(R.string.str_toast_no_support_app);
			}
		}
		
	}
	
	/**
	 * Opens the in-app picker in mode 3, with its result under request code 3.
	 */
	private void openVideoAlbum(){
		Intent intent = new Intent(context,SelectPicShowImageActivity.class);
		intent.putExtra("SELECT_PIC_TYPE", 3);
		((BaseCollectActivity) context).startActivityForResult(intent, 3);
	}
	
	public static void startVideoPlayer(Context context,String filepath) {
		if (!TextUtils.isEmpty(filepath)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			Uri uri = Uri.parse(filepath);
			intent.setDataAndType(uri, "video/*");
			context.startActivity(intent);
		}
	}
}
