/*
 * Editing screen for a share. It fills a title and a text box capped at 100 characters from the
 * launching intent's extras, and lets the user attach an image from the camera or a picker. On
 * send it passes the text, title and chosen image path to ShareToRenRen and then closes. A chosen
 * image flows through onActivityResult into careraUrl, then into shareImageUrl, and setBitmap
 * keeps the preview and the delete button's visibility in step with it. The camera file path is
 * also stored in the "Common" preferences so it can be read back when the capture returns.
 */
package com.jh.common.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ImageFactory;
import com.jh.common.cache.CacheManager;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.exception.POAException;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.pelmedor.commonlib.R;

import java.io.File;

/**
 * 分享新闻资讯类
 * 
 */
public class ShareEditActivity extends BaseCollectActivity implements View.OnClickListener {
	private String shareMessage;
	private String shareTitle;
	private String shareContent;
	private String actionName;
	private String shareImageUrl;
	private String shareWebPageUrl;
	private TextView top_title_tv;
	private TextView share_title_tv;
	private TextView share_content_len;
	private TextView share_getoldpic_tv;
	private EditText share_content_et;
	private Button top_back_btn;
	private Button top_send_btn;
	private LinearLayout share_image_add;
	private LinearLayout share_image_add_camera;
	private LinearLayout share_image_add_file;
	private LinearLayout share_app_info;
	private ImageView share_image;
	private ImageView share_image_delete;
	/**
	 * Image path restored by the add button; it is copied from shareImageUrl when the extras are
	 * read.
	 */
	private String oldImaUrl;
	/**
	 * Last image path picked or captured; it is copied to shareImageUrl once a result comes back.
	 */
	private String careraUrl;

	/**
	 * Request codes that onActivityResult uses to tell the camera result from the picker result.
	 */
	public static final int CAMERA = 201;
	public static final int FILE = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareeditlayout);
		initUI();
		initShareData();
	}

	/**
	 * 初始化分享按钮
	 */
	private void initUI() {
		top_back_btn = (Button) findViewById(R.id.share_back_btn);
		top_send_btn = (Button) findViewById(R.id.share_send_btn);
		top_title_tv = (TextView) findViewById(R.id.share_title_tv);
		share_title_tv = (TextView) findViewById(R.id.share_content_title);
		share_content_len = (TextView) findViewById(R.id.share_content_limit);
		share_content_et = (EditText) findViewById(R.id.share_content_et);
		share_image_add = (LinearLayout) findViewById(R.id.share_img_add);
		share_image = (ImageView) findViewById(R.id.share_image);
		share_image_delete = (ImageView) findViewById(R.id.share_image_delete);
		share_image_add_camera = (LinearLayout) findViewById(R.id.share_img_add_camera);
		share_image_add_file = (LinearLayout) findViewById(R.id.share_img_add_file);
		share_getoldpic_tv = (TextView) findViewById(R.id.share_get_oldpic);
		ImageButton imageBack = (ImageButton) findViewById(R.id.menu_config_back_imagebutton);
		imageBack.setOnClickListener(this);
	}

	private void initShareData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Each value comes from the extras, so a missing key leaves the field null.
			shareMessage = bundle.getString("shareMessage");
			shareTitle = bundle.getString("shareTitle");
			shareContent = bundle.getString("shareContent");
			actionName = bundle.getString("actionName");
			shareImageUrl = bundle.getString("shareImageUrl");
			shareImageUrl = "";
			shareWebPageUrl = bundle.getString("shareWebPageUrl");
			oldImaUrl = shareImageUrl;
			top_title_tv.setText(bundle.getString("topTitle"));
			share_title_tv.setText(shareTitle);
			share_content_et.setText(shareContent);
			// Content longer than 100 characters is cut to its first 100, so 130 characters become
			// 100 and the counter reads 100/100. The cursor is then placed at the end of the text.
			if (!TextUtils.isEmpty(shareContent)) {
				if (shareContent.length() > 100) {
					shareContent = shareContent.substring(0, 100);
					share_content_et.setText(shareContent);
					share_content_len.setText("100/100");
				} else {
					share_content_len.setText(shareContent.length() + "/100");
				}
				share_content_et.setSelection(shareContent.length());
			}
			if (TextUtils.isEmpty(oldImaUrl)) {
				share_getoldpic_tv.setText(getString(R.string.share_nooldpic));
			} else {
				share_getoldpic_tv.setText(getString(R.string.share_getoldpic));
			}
		}
		// The watcher is added after the initial setText calls, so filling the box from the extras
		// does not run the length check.
		share_content_et.addTextChangedListener(mTextWatcher);
		top_back_btn.setOnClickListener(this);
		top_send_btn.setOnClickListener(this);
		share_image_add.setOnClickListener(this);
		share_image_delete.setOnClickListener(this);
		share_image_add_camera.setOnClickListener(this);
		share_image_add_file.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back is matched by view id, while the other buttons are matched by reference against the
		// fields set in initUI.
		if (v.getId() == R.id.share_back_btn || v.getId() == R.id.menu_config_back_imagebutton) {
			finish();
		} else if (v == top_send_btn) {
			// Sending needs non-empty text. The edited text replaces shareContent, and the
			// activity closes right after handing off.
			if (!TextUtils.isEmpty(share_content_et.getText())) {
				shareContent = share_content_et.getText().toString();
				ShareToRenRen.getInstance(this).doShareToRenRen(shareMessage, shareTitle, shareContent, actionName,
						shareImageUrl, shareWebPageUrl);
				finish();
			} else {
				BaseToastV.getInstance(this).showToastLong("请先填写分享的内容");
			}
		} else if (v == share_image_add) {
			// A GONE delete button means no image is shown, so only then is the earlier image
			// restored.
			if (share_image_delete.getVisibility() == View.GONE) {
				shareImageUrl = oldImaUrl;
				setBitmap(shareImageUrl);
			}
		} else if (v == share_image_delete) {
			// Setting the path to null hides both the preview and the delete button through
			// setBitmap.
			shareImageUrl = null;
			setBitmap(shareImageUrl);
		} else if (v == share_image_add_camera) {
			getImageByCamero();
		} else if (v == share_image_add_file) {
			Intent intent = new Intent();
			/* 开启Pictures画面 Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, FILE);
		}

	}

	/**
	 *  使用相机获取照片
	 */
	private void getImageByCamero() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// How the camera is launched depends on the device model. For this model and in the
		// default branch, a temp image file is created, its path is saved under CameraPath, and it
		// is passed as EXTRA_OUTPUT. If creating the file throws, the error is printed and the
		// camera is not opened.
		if (Build.MODEL.contains("SCH-I535")) {
			try {
				File out = new File(CacheManager.getInstance().getFileCache().createTempFile(FileCache.FileEnum.IMAGE));
				careraUrl = out.getAbsolutePath();
				SharedPreferences sp = getSharedPreferences("Common", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("CameraPath", careraUrl);
				editor.commit();
				Uri uri = Uri.fromFile(out);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResultNew(intent, CAMERA);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Build.MODEL.contains("GT-N7100")) {
			startActivityForResultNew(intent, CAMERA);
		} else {
			try {
				// Define a temp file and save path to preference
				File out = new File(CacheManager.getInstance().getFileCache().createTempFile(FileCache.FileEnum.IMAGE));
				careraUrl = out.getAbsolutePath();
				SharedPreferences sp = getSharedPreferences("Common", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("CameraPath", careraUrl);
				editor.commit();
				Uri uri = Uri.fromFile(out);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResultNew(intent, CAMERA);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 有权限组件时先申请相机权限，再启动页面
	 */
	private void startActivityForResultNew(Intent intent,int intentCode){
		// When the permissionmanager component exists, CameraIntentCallback starts the camera
		// after the CAMERA permission request. If no implementation is returned, nothing is
		// started.
		if(Components.hasComponent("permissionmanager")){
			IPermissionControl permissionControl=(IPermissionControl)ImplerControl.getInstance().
					getImpl("permissionmanager", "IPermissionControl", null);
			if(permissionControl!=null){
				 permissionControl.requestPermission(this, Manifest.permission.CAMERA, new CameraIntentCallback(this,intent,intentCode));
			}
		}else {
			startActivityForResult(intent, intentCode);
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the current image untouched.
		if (resultCode == RESULT_OK) {
			String path;
			switch (requestCode) {
			case FILE:
				if (data == null || data.getData() == null) {
					// A picker result without data is ignored.
					return;
				}
				path = data.getData().toString();
				if (path.toLowerCase().contains("file:///")) {
					careraUrl = path.replace("file:///", "/");
				} else if (path.toLowerCase().contains("content://")) {
					careraUrl = ImageFactory.GetImagePath(path, this);
				}
				break;

			case CAMERA:
				//如果照相更改照片路径需要修改此处路径
				if (Build.MODEL.contains("GT-N7100")) {
					path = data != null ? data.getDataString() : null;
					careraUrl = path;
				} else {
					careraUrl = getSharedPreferences("Common", MODE_PRIVATE).getString("CameraPath", null);
				}
				break;
			}
			// This is reached for any OK result, including an unknown request code, which reuses
			// the last careraUrl.
			shareImageUrl = careraUrl;
			setBitmap(shareImageUrl);
		}
	}

	/**
	 *  设置图片到imageveiw
	 * 
	 * @param imageurl
	 */
	private void setBitmap(String imageurl) {
		// A null or empty path clears the preview and hides the delete button; the button's
		// visibility is what the add handler checks to decide whether an image is shown.
		if (!TextUtils.isEmpty(imageurl)) {
			Bitmap bitmap = ImageFactory
					.getFileBitmapNoException(imageurl, share_image.getHeight(), share_image.getWidth(), null);
			share_image.setImageBitmap(bitmap);
			share_image_delete.setVisibility(View.VISIBLE);
		} else {
			share_image.setImageBitmap(null);
			share_image_delete.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the counter in step with the text and rejects input beyond 100 characters.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = share_content_et.getSelectionStart();
			editEnd = share_content_et.getSelectionEnd();
			// Over 100 characters, the text from one before the selection start up to the
			// selection end is deleted, so a character typed past the limit is removed just before
			// the cursor. The counter then stays at 100/100.
			if (temp.length() > 100) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				share_content_et.setText(s);
				share_content_et.setSelection(tempSelection);
				share_content_len.setText("100/100");
			} else {
				share_content_len.setText(temp.length() + "/100");
			}
		}
	};

	/**
	 * 启动分享编辑页面
	 * 
	 * @param context
	 * @param shareMessage
	 * @param shareTitle
	 * @param shareContent
	 * @param actionName
	 * @param shareImageUrl
	 * @param shareWebPageUrl
	 * @param topTitle
	 */
	public void startActivity(Context context, String shareMessage, String shareTitle, String shareContent,
			String actionName, String shareImageUrl, String shareWebPageUrl, String topTitle) {
		// Each argument is packed as an extra under the same key that initShareData reads back.
		// Because this is an instance method, it needs an existing ShareEditActivity object to be
		// called.
		Intent intent = new Intent();
		intent.setClass(context, ShareEditActivity.class);
		intent.putExtra("shareMessage", shareMessage);
		intent.putExtra("shareTitle", shareTitle);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("actionName", actionName);
		intent.putExtra("shareImageUrl", shareImageUrl);
		intent.putExtra("shareWebPageUrl", shareWebPageUrl);
		intent.putExtra("topTitle", topTitle);
		context.startActivity(intent);
	}

}
