package com.jh.publish.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.utils.Constants;
import com.jh.publish.view.PublishPicView.PublishAttachType;
import com.jh.publish.view.PublishPicView.UploadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布界面基类：附件列表、图片压缩与上传
 */
public class PublishBaseActivity extends BaseCollectActivity {
	/** 上传待上传的附件 */
	private static final int MSG_UPLOAD = 1;
	/** 刷新附件列表 */
	private static final int MSG_REFRESH = 2;
	/** 压缩后图片的最大边长 */
	private static final int MAX_SIDE = 1280;

	/** 显示的全部附件 */
	protected ArrayList<CompressImageBean> list = new ArrayList<CompressImageBean>();
	/** 待上传的附件 */
	protected ArrayList<CompressImageBean> uploadList = new ArrayList<CompressImageBean>();
	/** 已选的图片(数量上限) */
	protected ArrayList<CompressImageBean> imageList = new ArrayList<CompressImageBean>();
	protected BaseAdapter adapter;
	/** 录制的音频、视频附件 */
	protected CompressImageBean mvpAudioBean;
	protected CompressImageBean mvpVideoBean;
	/** 本次选择附件前已有的附件数 */
	protected int oldFileCount;

	/**
	 * Built without a Looper, so it runs on the thread that creates the activity. Adapter
	 * refreshes therefore happen there, while each MSG_UPLOAD starts a new background thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_UPLOAD) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						uploadFiles();
					}
				}).start();
			} else if (msg.what == MSG_REFRESH && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 有权限管理组件时先申请相机权限再启动
	 */
	public void startActivityForResultNew(Intent intent, int requestCode) {
		// Without the permission component the activity starts at once. If the component exists
		// but gives no implementation, nothing is started.
		if (Components.hasComponent("permissionmanager")) {
			IPermissionControl permissionControl = (IPermissionControl) ImplerControl.getInstance()
					.getImpl("permissionmanager", "IPermissionControl", null);
			if (permissionControl != null) {
				permissionControl.requestPermission(this, Manifest.permission.CAMERA,
						new CameraIntentCallback(this, intent, requestCode));
			}
		} else {
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 压缩待上传的图片后开始上传
	 *
	 * @param quality JPEG质量(0-100)
	 * @param minSampleSize 最小采样倍数
	 */
	public void compressImages(int quality, int minSampleSize) {
		// Iterates a copy because the upload thread removes finished beans from uploadList while
		// this loop may run.
		for (CompressImageBean bean : new ArrayList<CompressImageBean>(uploadList)) {
			// Only pictures still in pre whose temp path still equals the original are compressed.
			// After compression the temp path points to the new file, so a second call skips the
			// bean.
			if (bean.getUploadType() != PublishAttachType.TYPE_PIC || bean.getUploadStatus() != UploadStatus.pre
					|| bean.getLocalPath() == null || !bean.getLocalPath().equals(bean.getLocalPath_temp())) {
				continue;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode: reads the size without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(bean.getLocalPath(), options);
			// The sample doubles until the longest side divided by it is at most 1280. For
			// example, 4000x3000 with minSampleSize 1 gives 4000, 2000, then 1000, so the sample
			// is 4. An unreadable file reports -1 and keeps the starting sample.
			int sample = Math.max(1, minSampleSize);
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(bean.getLocalPath(), options);
			// An undecodable file stays in pre with its original path and is uploaded
			// uncompressed.
			if (bitmap == null) {
				continue;
			}
			String tempPath = FileCache.getInstance(this).getLocalFileAbsoluteName(
					"compress" + System.currentTimeMillis() + list.indexOf(bean), FileCache.FileEnum.IMAGE);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(tempPath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				// The temp path and size change only when opening the output did not throw.
				bean.setLocalPath_temp(tempPath);
				bean.setWidth(bitmap.getWidth());
				bean.setHeight(bitmap.getHeight());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
		// Upload starts even when nothing was compressed.
		handler.sendEmptyMessage(MSG_UPLOAD);
	}

	/**
	 * 上传所有待上传的附件；图片、音频、视频各传到自己的文件服务器（后台线程，依次上传）
	 */
	private synchronized void uploadFiles() {
		for (final CompressImageBean bean : new ArrayList<CompressImageBean>(uploadList)) {
			// Only pre and failed beans are sent. A failed bean is retried on the next pass, while
			// uploading and uploaded beans are left alone.
			if (bean.getUploadStatus() != UploadStatus.pre && bean.getUploadStatus() != UploadStatus.failed) {
				continue;
			}
			// The compressed copy is preferred over the original file.
			final String path = bean.getLocalPath_temp() != null ? bean.getLocalPath_temp() : bean.getLocalPath();
			// A missing file is marked failed without contacting the server.
			if (path == null || !new File(path).exists()) {
				bean.setUploadStatus(UploadStatus.failed);
				continue;
			}
			// Width 0 means the bean was not compressed, so the size is read from the file header
			// instead.
			if (bean.getUploadType() == PublishAttachType.TYPE_PIC && bean.getWidth() == 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				bean.setWidth(options.outWidth);
				bean.setHeight(options.outHeight);
			}
			bean.setUploadStatus(UploadStatus.uploading);
			// Audio and video each have their own URL; every other type goes to the picture URL.
			String url = bean.getUploadType() == PublishAttachType.TYPE_AUD ? Constants.getAudioUploadUrl()
					: bean.getUploadType() == PublishAttachType.TYPE_VED ? Constants.getVideoUploadUrl()
							: Constants.getPicUploadUrl();
			UpLoadService service = UpLoadService.getInstance();
			// UpLoadService is a shared instance, so its URL and prefix are reset before every
			// file, since the types may differ.
			service.setUPLOAD_SERVICE_URL(url);
			// Everything up to the last '/' plus "GetFile?fileURL=". For example, ".../svc/Upload"
			// gives ".../svc/GetFile?fileURL=". A URL with no '/' gives just "GetFile?fileURL=".
			final String downloadPrefix = url.substring(0, url.lastIndexOf('/') + 1) + "GetFile?fileURL=";
			service.setDownloadPREFIX(downloadPrefix);
			service.syncRetryUploadTask(path, new File(path).getName(), null, new UploadListener() {
				private float allSize;

				@Override
				public void setUpAllSize(float upAllSize) {
					allSize = upAllSize;
				}

				@Override
				public void setUploadedSize(float uploadedSize) {
					// Progress is skipped until the total is known, which also avoids dividing by
					// zero. For example, 512 of 2048 gives 25.
					if (allSize > 0) {
						bean.setProgress((int) (uploadedSize * 100 / allSize));
						handler.sendEmptyMessage(MSG_REFRESH);
					}
				}

				@Override
				public void success(String filePath, String uploadSrc) {
					bean.setUploadPath(uploadSrc);
					// Stores the path without the download prefix. For example, prefix + "a/b.mp3"
					// gives "a/b.mp3"; any other address is kept whole.
					bean.setUploadMVPPath(uploadSrc.startsWith(downloadPrefix) ? uploadSrc.substring(downloadPrefix.length()) : uploadSrc);
					bean.setProgress(100);
					bean.setUploadStatus(UploadStatus.uploaded);
					// The bean leaves only the pending list and stays in list for display.
					uploadList.remove(bean);
					handler.sendEmptyMessage(MSG_REFRESH);
				}

				@Override
				public void failed(String filePath, Exception e) {
					bean.setUploadStatus(UploadStatus.failed);
					handler.sendEmptyMessage(MSG_REFRESH);
				}
			});
		}
		// One last refresh after every bean has been handled, whatever its outcome.
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * @return 所有附件都已上传完成
	 */
	public boolean isAllCompleted() {
		// An empty list counts as completed.
		for (CompressImageBean bean : list) {
			if (bean.getUploadStatus() != UploadStatus.uploaded) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 取消音频附件；reUpload为true时重新上传
	 */
	public void cancleDeal(boolean reUpload) {
		// Does nothing when no audio has been recorded.
		if (mvpAudioBean == null) {
			return;
		}
		if (reUpload) {
			// Reset to pre with 0 progress so uploadFiles takes the bean again. The contains check
			// keeps it from being queued twice.
			mvpAudioBean.setUploadStatus(UploadStatus.pre);
			mvpAudioBean.setProgress(0);
			if (!uploadList.contains(mvpAudioBean)) {
				uploadList.add(mvpAudioBean);
			}
			handler.sendEmptyMessage(MSG_UPLOAD);
		} else {
			// Removed from both the display list and the pending list, then forgotten.
			list.remove(mvpAudioBean);
			uploadList.remove(mvpAudioBean);
			mvpAudioBean = null;
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	/**
	 * @return 已有定位权限
	 */
	public boolean checkLocationPermission() {
		// Either fine or coarse location is enough.
		return checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 弹出软键盘
	 */
	public void showInputMethod(final EditText editText) {
		editText.requestFocus();
		// The keyboard is requested 300 ms after the focus request, on the handler's thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 300);
	}

	/**
	 * 把Bitmap图片存成文件
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		// Any existing file at bitName is overwritten. PNG is lossless, so the quality value has
		// no effect. The stream is closed even when compress throws.
		FileOutputStream out = new FileOutputStream(bitName);
		try {
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 由图片Uri得到文件路径
	 */
	public String getImagePathFromUri(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI gives its path directly; any other URI is looked up in the MediaStore DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// With no cursor, the URI's own path is returned; an empty result gives null.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void inputMethodManagerHidd(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 读取图片属性：旋转的角度
	 */
	public int readPictureDegree(String path) {
		try {
			// Only the three plain rotations give an angle. Normal, flipped and missing
			// orientations, and files that cannot be read, give 0.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 旋转图片
	 */
	public Bitmap rotaingImageView(Bitmap bitmap, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Returns a new bitmap; a rotation of 90 or 270 swaps width and height. Filtering smooths
		// the result.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
