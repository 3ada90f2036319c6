package com.jh.publish.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.view.PublishPicView.PublishAttachType;
import com.jh.publish.view.PublishPicView.UploadStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片：打开系统相册(可多选)，把选中的图片作为待上传附件("beans")返回
 */
public class SelectPicActivity extends Activity {
	private static final int REQUEST_PICK = 1;
	/** 一次发布最多的图片数 */
	private static final int MAX_PICS = 9;
	/** 图集最多的图片数 */
	private static final int MAX_COLLECTION_PICS = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so recreating the activity does not open the picker a second
		// time.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<Uri>();
		ClipData clipData = data.getClipData();
		// A multiple selection arrives as ClipData, a single one in getData.
		if (clipData != null) {
			for (int i = 0; i < clipData.getItemCount(); i++) {
				uris.add(clipData.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		List<?> chosen = (List<?>) getIntent().getSerializableExtra("PUBLISH_PIC");
		// newsPartType 2 allows 50 pictures; any other value allows 9.
		int max = getIntent().getIntExtra("newsPartType", 0) == 2 ? MAX_COLLECTION_PICS : MAX_PICS;
		// The pictures already chosen count against the limit. For example, 9 with 7 chosen leaves
		// 2. A negative result adds nothing.
		int left = max - (chosen == null ? 0 : chosen.size());
		ArrayList<CompressImageBean> beans = new ArrayList<CompressImageBean>();
		for (Uri uri : uris) {
			// The toast is shown once, and every later URI is dropped.
			if (beans.size() >= left) {
				Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
				break;
			}
			String path = "file".equals(uri.getScheme()) ? uri.getPath() : getPath(uri);
			if (path == null) {
				// A URI without a file path is skipped and does not count toward the limit.
				continue;
			}
			CompressImageBean bean = new CompressImageBean();
			bean.setLocalPath(path);
			// Temp path equal to local path marks the picture as not yet compressed for
			// compressImages.
			bean.setLocalPath_temp(path);
			bean.setUploadStatus(UploadStatus.pre);
			bean.setUploadType(PublishAttachType.TYPE_PIC);
			bean.setProgress(0);
			beans.add(bean);
		}
		Intent result = new Intent();
		result.putExtra("beans", (Serializable) beans);
		setResult(RESULT_OK, result);
		finish();
	}

	private String getPath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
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
