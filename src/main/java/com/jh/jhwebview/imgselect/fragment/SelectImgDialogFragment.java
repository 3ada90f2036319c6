/*
 * Lets a web page's image request be met by the camera or the gallery: onCreateDialog offers one
 * or both choices by type, the chosen one starts an external activity, and onActivityResult
 * gathers the returned file paths, shrinks and re-encodes each through compress and hands the list
 * to the callback. waitingResult ties the two halves together: set before leaving for the camera
 * or gallery, it keeps onDismiss from removing the fragment, so the result can still arrive here.
 * setSelectFromWebDTO must run before the dialog is created, since type decides the choices;
 * without a callback a result is dropped and the fragment just closes.
 */
package com.jh.jhwebview.imgselect.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;

import com.jh.common.cache.FileCache;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.imgselect.ImgSelectContacts;
import com.jh.jhwebview.imgselect.ImgSelectController;
import com.jh.jhwebview.imgselect.callback.ISelectResultCallBack;
import com.jh.jhwebview.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImageDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImgAttr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页选图：拍照或从相册选择，按网页要求的属性压缩后交给回调
 */
public class SelectImgDialogFragment extends DialogFragment {
	/** 从相册选择的结果类型 */
	public static final int CHOOSE_PICTURE = 0x223;
	/**
	 * Fallbacks used by getMaxCount and compress whenever the page gives no attributes, or gives a
	 * value of zero or less.
	 */
	private static final int DEFAULT_MAX_COUNT = 9;
	private static final int DEFAULT_MAX_SIDE = 1280;
	private static final int DEFAULT_QUALITY = 80;

	private ImgSelectFromWebDTO selectFromWebDTO;
	/**
	 * Any value other than IMG_SELECT_ONLY and IMG_CAMERA_ONLY offers both choices.
	 */
	private int type = ImgSelectContacts.IMG_SELECT_CAMERA;
	private ISelectResultCallBack callBack;
	/**
	 * File the camera is asked to write to; onActivityResult reads it back for the capture
	 * request.
	 */
	private String cameraPath;
	/** 已打开相机或相册：点选项时对话框会关闭，但本fragment要留下来接收结果 */
	private boolean waitingResult;

	public void setSelectFromWebDTO(ImgSelectFromWebDTO selectFromWebDTO, int type) {
		this.selectFromWebDTO = selectFromWebDTO;
		this.type = type;
	}

	public void setSelectImgCallBack(ISelectResultCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final List<String> items = new ArrayList<String>();
		if (type != ImgSelectContacts.IMG_SELECT_ONLY) {
			items.add("拍照");
		}
		if (type != ImgSelectContacts.IMG_CAMERA_ONLY) {
			items.add("从相册选择");
		}
		return new AlertDialog.Builder(getActivity())
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The click is matched by label rather than position because either choice
						// can be first in the list.
						if ("拍照".equals(items.get(which))) {
							takePhoto();
						} else {
							pickPictures();
						}
					}
				}).create();
	}

	private void takePhoto() {
		// The timestamp gives each photo its own file in the image cache.
		cameraPath = FileCache.getInstance(getActivity()).getLocalFileAbsoluteName(
				"camera" + System.currentTimeMillis(), FileCache.FileEnum.IMAGE);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Android 7起file地址不能交给其他应用，相机拿到的是FileProvider的content地址
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(cameraPath))
				: Uri.fromFile(new File(cameraPath)));
		// The camera app writes into the address given as output, so it needs write permission on
		// it.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Set before the activity starts so that the dismissal following the item click is ignored
		// by onDismiss.
		waitingResult = true;
		startActivityForResult(intent, ImgSelectController.CHOOSE_CAPTURE);
	}

	private void pickPictures() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// With a max count of 1 the gallery is asked for a single pick.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxCount() > 1);
		waitingResult = true;
		startActivityForResult(Intent.createChooser(intent, null), CHOOSE_PICTURE);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Skipping super keeps DialogFragment from removing this fragment while a result is
		// pending; onActivityResult closes it later.
		if (!waitingResult) {
			super.onDismiss(dialog);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared so that the dismissals below go through onDismiss normally.
		waitingResult = false;
		if (callBack == null) {
			dismissAllowingStateLoss();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			// Any result other than OK, such as backing out of the camera, is reported as a cancel
			// for that request code.
			callBack.failed(requestCode, ResultTypeEnum.cancle.getCode(), ResultTypeEnum.cancle.getMessage());
			dismissAllowingStateLoss();
			return;
		}
		List<String> paths = new ArrayList<String>();
		if (requestCode == ImgSelectController.CHOOSE_CAPTURE) {
			// If the camera wrote no file, the list stays empty and success is still reported with
			// no images.
			if (cameraPath != null && new File(cameraPath).exists()) {
				paths.add(cameraPath);
			}
		} else if (data != null) {
			ClipData clipData = data.getClipData();
			if (clipData != null) {
				// Unreadable items don't count toward the limit: with max 3 and 5 chosen, the
				// first 3 readable paths are kept.
				for (int i = 0; i < clipData.getItemCount() && paths.size() < getMaxCount(); i++) {
					addPath(paths, clipData.getItemAt(i).getUri());
				}
			} else {
				// A single pick comes back in getData rather than in ClipData.
				addPath(paths, data.getData());
			}
		}
		List<UpLoadImageDTO> selectList = new ArrayList<UpLoadImageDTO>();
		for (String path : paths) {
			String uploadPath = compress(path);
			// Images that can't be decoded are left out without notice; the rest carry the
			// original path and the compressed copy.
			if (uploadPath != null) {
				UpLoadImageDTO dto = new UpLoadImageDTO();
				dto.setLocalUrl(path);
				dto.setUploadUrl(uploadPath);
				selectList.add(dto);
			}
		}
		// The third list passed here is always empty.
		callBack.success(requestCode, selectList, new ArrayList<String>());
		dismissAllowingStateLoss();
	}

	private int getMaxCount() {
		UpLoadImgAttr attr = selectFromWebDTO == null ? null : selectFromWebDTO.getImgAttr();
		// For example, a maxCount of 0 or -1 falls back to 9.
		return attr != null && attr.getMaxCount() > 0 ? attr.getMaxCount() : DEFAULT_MAX_COUNT;
	}

	private void addPath(List<String> paths, Uri uri) {
		if (uri == null) {
			return;
		}
		// Other addresses are looked up in the MediaStore DATA column; with no row or a null
		// column the item is skipped.
		if ("file".equals(uri.getScheme())) {
			paths.add(uri.getPath());
			return;
		}
		Cursor cursor = getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					paths.add(cursor.getString(0));
				}
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * 按网页要求的最大宽高与质量压缩图片
	 *
	 * @return 压缩后的文件路径，读不出图片时为null
	 */
	private String compress(String path) {
		UpLoadImgAttr attr = selectFromWebDTO == null ? null : selectFromWebDTO.getImgAttr();
		int maxWidth = attr != null && attr.getWidth() > 0 ? attr.getWidth() : DEFAULT_MAX_SIDE;
		int maxHeight = attr != null && attr.getHeight() > 0 ? attr.getHeight() : DEFAULT_MAX_SIDE;
		int quality = attr != null && attr.getQuality() > 0 ? attr.getQuality() : DEFAULT_QUALITY;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size, without pixels, to pick the sample factor.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example with the 1280 default: 4000x3000 gives 4000 at 1, 2000 at 2, 1000x750 at 4, so
		// the image is decoded at a quarter size.
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		String uploadPath = FileCache.getInstance(getActivity()).getLocalFileAbsoluteName(
				"upload" + System.currentTimeMillis() + Math.abs(path.hashCode()), FileCache.FileEnum.IMAGE);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(uploadPath);
			// The copy is JPEG whatever the source format.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			return uploadPath;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
