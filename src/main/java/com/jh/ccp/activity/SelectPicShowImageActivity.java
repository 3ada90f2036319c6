package com.jh.ccp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 从相册选一段视频：交给系统的页面，选好后把结果（data 为内容地址）原样返回给调用的页面。
 */
public class SelectPicShowImageActivity extends Activity {
	private static final int REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		// When no app can pick, the page returns canceled at once rather than starting an
		// unhandled intent.
		if (intent.resolveActivity(getPackageManager()) == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		startActivityForResult(intent, REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every outcome, including cancel, is passed through unchanged.
		setResult(resultCode, data);
		finish();
	}
}
