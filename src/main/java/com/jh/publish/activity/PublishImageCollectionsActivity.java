/*
 * Lets the user put together a titled picture collection and publish it. Pictures come from a
 * picker screen or the camera. Each chosen picture is added as a CompressImageBean to the three
 * lists list, uploadList and imageList, and the adapter is given these same list objects.
 * Publishing is refused until the title is non-blank, list is non-empty and isAllCompleted passes.
 * Then the user's identity is fetched, and a ReqDto holding only uploaded picture entries is sent
 * by a PublishImagesTask queued on ConcurrenceExcutor. Cancel and back leave at once when nothing
 * has been entered, and otherwise ask for confirmation in a dialog.
 */
package com.jh.publish.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.exception.JHException;
import com.jh.publish.adapter.PublishImageCollectionsAdapter;
import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.domain.ImageBean;
import com.jh.publish.domain.PublishContentDto;
import com.jh.publish.domain.ReqDto;
import com.jh.publish.task.ICallBack;
import com.jh.publish.task.PublishImagesTask;
import com.jh.publish.view.PublishPicView;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加图集
 */

public class PublishImageCollectionsActivity extends PublishBaseActivity implements View.OnClickListener
{
	/** 压缩图片时传入的最小值 */
	public static final int MIN = 1;

	/** 打开相册选图的类型和请求码 */
	public static final int SELECT_PIC_TYPE_NOTICE = 2;
	/** 图片数量上限，也作为压缩图片时的参数 */
	public static final int COMPRESS = 50;

	/**
	 * Request code for the camera capture intent, checked in onActivityResult. It differs from
	 * SELECT_PIC_TYPE_NOTICE (2), so the two kinds of result can be told apart.
	 */
	public static final int CHOOSE_CAPTURE = 546;
	/**
	 * These four values are read from the launching intent in initView and copied into the ReqDto
	 * in publish: lvTwoPartId becomes the part id, lvOnePartId its parent id, and newsPartType
	 * defaults to 0 when the extra is absent.
	 */
	private String appId;
	private String lvOnePartId;
	private String lvTwoPartId;
	private int newsPartType;

	/** 标题输入框 */
	private EditText title;
	private RelativeLayout menu_image_collections;
	/**
	 * The publish button is disabled when tapped. It is enabled again on each shown path that ends
	 * the attempt without closing the screen, so one tap sends at most one request.
	 */
	private TextView cancel;
	private TextView publish;
	/** 相册按钮 */
	private ImageView photo_album;
	/** 相机按钮 */
	private ImageView camera;
	/** 确认dialog */
	private Dialog CancelPublishdialog;
	private Dialog dialog;
	private BitmapFactory.Options opts;
	/**
	 * Created anew for each publish attempt. It is dismissed in both task callbacks and when the
	 * user id is empty.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Path the camera is told to write to. It is set in showCamera and read back in
	 * onActivityResult, so it must not be changed between those two calls.
	 */
	private String cameraPath;

	/** 填充器 */
	private LayoutInflater inflater;
	/**存放标题和列表的地方*/
	private LinearLayout ll_publish;
	/**图片列表*/
	private ListView image_list;
	/** 打开当前Activity的方法 */
	public static void startPublishImageCollectionsActivity(Context context,
			String appId, String lvOnePartId, String lvTwoPartId,
			int newsPartType)
	{
		// The extra keys used here must match the keys that initView reads back.
		Intent intent = new Intent(context,
				PublishImageCollectionsActivity.class);
		intent.putExtra("lvOnePartId", lvOnePartId);
		intent.putExtra("lvTwoPartId", lvTwoPartId);
		intent.putExtra("newsPartType", newsPartType);
		intent.putExtra("appId", appId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_images);
		// initView looks views up by id, so it must run after setContentView.
		initView();
	}

	/**
	 * 初始化View和赋值
	 */
	private void initView()
	{
		Intent intent = getIntent();
		appId = intent.getStringExtra("appId");
		lvOnePartId = intent.getStringExtra("lvOnePartId");
		lvTwoPartId = intent.getStringExtra("lvTwoPartId");
		newsPartType = intent.getIntExtra("newsPartType", 0);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		title = (EditText) findViewById(R.id.et_title);
		ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
		image_list = (ListView) findViewById(R.id.image_list);
		menu_image_collections = (RelativeLayout) findViewById(R.id.menu_image_collections);
		cancel = (TextView) findViewById(R.id.cancel);//取消
		publish = (TextView) findViewById(R.id.publish);//发表
		photo_album = (ImageView) findViewById(R.id.photo_album);//相册
		camera = (ImageView) findViewById(R.id.camera);//照相机

		// The activity handles all four clicks itself, and onClick tells them apart by comparing
		// view references.
		cancel.setOnClickListener(this);
		photo_album.setOnClickListener(this);
		camera.setOnClickListener(this);
		publish.setOnClickListener(this);
		opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = 1;
		// The adapter is built over these same three list objects. Beans added to the lists later
		// appear only after the adapter is told the data changed.
		list = new ArrayList<CompressImageBean>();
		uploadList = new ArrayList<CompressImageBean>();
		imageList = new ArrayList<CompressImageBean>();
		adapter = new PublishImageCollectionsAdapter(this, list, imageList, uploadList);
		image_list.setAdapter(adapter);
	}

	/**
	 * 监听事件 取消 照片上传 照相获得图片 及发布评论
	 */
	@Override
	public void onClick(View v)
	{
		// Album and camera share one limit. When imageList already holds 50 (COMPRESS) or more
		// entries, a toast is shown instead of opening the source. For example, with 49 entries
		// the picker still opens.
		if (photo_album == v)
		{
			DataCollectManager.collectData("0x0015", "0x0030", null);
			if (imageList.size() >= COMPRESS) {
				BaseToastV.getInstance(getApplicationContext())
						.showToastShort(getResources().getString(R.string.str_max_num_fifty));
			}else{
				showGallery();
			}
		}
		else if (camera == v)
		{
			DataCollectManager.collectData("0x0015", "0x0030", null);
			if (imageList.size() >= COMPRESS) {
				BaseToastV.getInstance(getApplicationContext())
						.showToastShort(getResources().getString(R.string.str_max_num_fifty));
			}else{
				showCamera();
			}
		}
		else if (cancel == v)
		{
			// Leaving without a prompt needs an empty, untrimmed title and an empty list, so a
			// title made only of spaces still triggers the confirmation dialog.
			if (TextUtils.isEmpty(title.getText().toString()) && list.size() <= 0)
			{
				title.requestFocus();
				inputMethodManagerHidd(title);
				finish();
			}
			else
			{
				showCancelPublishDialog();
			}
		}
		else if (publish == v)
		{
			publish.setEnabled(false);// 放一次完成 不能多次 提交。控制单击事件
			prePublish();
		}

	}
//——————————————————————————————————————发布前的检查————————————————————————————————
	/**
	 * 检查标题和图片上传状态，全部上传完成后获取用户身份并发布
	 */
	private void prePublish()
	{
		// The checks run in order, and the first one that fails shows its toast and re-enables the
		// button. The title is trimmed here, so a title of only spaces is rejected, unlike the
		// check on cancel.
		if (TextUtils.isEmpty(title.getText().toString().trim()))
		{
			BaseToastV.getInstance(this).showToastShort("请输入标题");
			publish.setEnabled(true);
		}
		else if (list == null || list.size() == 0)
		{
			BaseToastV.getInstance(this).showToastShort("请上传图片");
			publish.setEnabled(true);
		}
		else if (!isAllCompleted())
		{
			BaseToastV.getInstance(this).showToastShort("图片正在上传，请稍后发布");
			publish.setEnabled(true);
		}
		else
		{
			// The request is built only inside the identity callback. The apptype value is passed
			// on as the identity, and orgCreatorId is not used.
			LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack()
			{
				@Override
				public void apptype(int apptype, String orgId, String orgCreatorId)
				{
					publish(apptype, orgId);
				}
			});
		}
	}

	/**
	 * 发布图片
	 * @param identity   用户类型
	 * @param orgId   机构id
	 */
	private void publish(int identity, String orgId)
	{
		PublishContentDto dto = new PublishContentDto();
		ReqDto reqDto = new ReqDto();
		// The org id placed in the request comes from LoginAPPTypeManager.getOrgId(), not from the
		// orgId argument.
		String loginOrgId = LoginAPPTypeManager.getInstance().getOrgId();
		reqDto.setAppId(appId);
		reqDto.setOrgId(loginOrgId);
		reqDto.setUserId(ContextDTO.getCurrentUserId());
		reqDto.setUserName(ContextDTO.getUserName());
		reqDto.setClientType(2);
		reqDto.setName(title.getText().toString());
		reqDto.setNewsPartId(lvTwoPartId);
		reqDto.setNewsPartParentId(lvOnePartId);
		// Set to 0 when a user is logged in and to 1 otherwise.
		reqDto.setIsAnonymousUser(ILoginService.getIntance().isUserLogin() ? 0 : 1);
		reqDto.setNewsPartType(newsPartType);
		// 图集
		reqDto.setMediaType(4);
		reqDto.setIdentity(identity);
		// This local imageList hides the field of the same name. It holds only the ImageBean
		// entries for the request.
		List<ImageBean> imageList = new ArrayList<ImageBean>();
		if (list != null && list.size() > 0)
		{
			for (CompressImageBean image : list)
			{

				// Only picture entries whose status is uploaded are sent, and entries in any other
				// state are left out without notice. Each upload path gets width and height
				// parameters appended, for example a path followed by the width key =800 and
				// &height=600.
				if (image.getUploadType() == PublishPicView.PublishAttachType.TYPE_PIC)
				{
					if (image.getUploadStatus() == PublishPicView.UploadStatus.uploaded)
					{
						ImageBean ib = new ImageBean();
						ib.setImgUrl(image.getUploadPath()+"&widht="+image.getWidth()+"&height="+image.getHeight());
						// A null description is sent as an empty string.
						ib.setImgDesc(image.getDetail() == null ? "" : image.getDetail());
						// 第一张上传成功的图片作为封面
						if (imageList.size() == 0)
						{
							ib.setCover(1);
						}
						imageList.add(ib);
					}
				}
			}
		}
		reqDto.setPicList(imageList);
		dto.setArg(reqDto);
		mProgressDialog = new ProgressDialog(this, "正在发布……");
		mProgressDialog.show();
		// The task only starts when a user id is present. Otherwise the progress dialog is
		// dismissed, the publish button is enabled again and the error is only logged.
		if (!TextUtils.isEmpty(dto.getArg().getUserId()))
		{
			ConcurrenceExcutor.getInstance().addTask(
					new PublishImagesTask(dto, new ICallBack<PublishImagesTask.ResultDTO>()
					{
						@Override
						public void success(PublishImagesTask.ResultDTO obj)
						{
							mProgressDialog.dismiss();
							// In both callbacks the dialog is dismissed and the button is enabled
							// again. Only when IsSuccess is true is the event recorded with
							// obj.Data and the screen closed. Otherwise the server's message is
							// shown and the user can retry.
							if (obj.IsSuccess)
							{
								BaseToastV.getInstance(getApplicationContext())
										.showToastShort(obj.Message);
								DataCollectManager.collectData("0x0015", "0x0034", obj.Data);
								finish();
							}
							else
							{
								BaseToastV.getInstance(getApplicationContext())
										.showToastShort(obj.Message);
							}
							publish.setEnabled(true);

						}

						@Override
						public void fail(PublishImagesTask.ResultDTO obj)
						{
							mProgressDialog.dismiss();
							BaseToastV.getInstance(getApplicationContext())
									.showToastShort("发布失败");
							publish.setEnabled(true);
						}
					}));
		}
		else
		{
			// The exception is thrown and caught at once, so its only effect is a printed stack
			// trace. The user gets no toast.
			try{throw new JHException("Network_requests_userId_is_empty");}catch(Exception e){e.printStackTrace();}
			mProgressDialog.dismiss();
			publish.setEnabled(true);
		}
	}

//——————————————————————————————————————照片处理的开始————————————————————————————————

	/**
	 * 从照相机获得图片
	 */
	private void showCamera()
	{
		// Capture is offered only while the network is connected. The target name is the login
		// user id followed by the current time in milliseconds, resolved by FileCache as an image
		// file. Any existing file there is deleted first, so the exists() check in
		// onActivityResult reflects only what the camera writes.
		if (NetUtils.isNetworkConnected(getApplicationContext()))
		{
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cameraPath = FileCache.getInstance(this).getLocalFileAbsoluteName(
					ILoginService.getIntance().getLoginUserId()
							+ String.valueOf(System.currentTimeMillis()),
					FileCache.FileEnum.IMAGE);

			File tmpFile = new File(cameraPath);
			if (tmpFile != null)
			{
				if (tmpFile.exists())
				{
					tmpFile.delete();
				}
				Uri outputFileUri = Uri.fromFile(tmpFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				startActivityForResultNew(intent, CHOOSE_CAPTURE);
			}
		}
		else
		{
			BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败");
		}
	}

	/**
	 * 从相册获得图片
	 */
	private void showGallery()
	{
		if (NetUtils.isNetworkConnected(getApplicationContext()))
		{
			// The picker gets imageList and uploadList under PUBLISH_PIC and UPLOAD_PIC, plus an
			// empty SELECT_PIC_URL list. It answers under request code 2 and returns its selection
			// under the key beans.
			Intent intent = new Intent(this, SelectPicActivity.class);
			intent.putExtra("SELECT_PIC_TYPE", SELECT_PIC_TYPE_NOTICE);
			ArrayList<HashMap<String, Object>> imgUrlList = new ArrayList<HashMap<String, Object>>();
			intent.putExtra("SELECT_PIC_URL", imgUrlList);
			intent.putExtra("PUBLISH_PIC",
					imageList);
			intent.putExtra("UPLOAD_PIC",
					uploadList);
			intent.putExtra("newsPartType", newsPartType);
			ImageLoader.getInstance(this).clearLoad();
			startActivityForResult(intent, SELECT_PIC_TYPE_NOTICE);
		}
		else
		{
			BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败");
		}
	}

	/**
	 *处理相册选择或相机拍照返回的图片
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == SELECT_PIC_TYPE_NOTICE)
			{
				// The same bean objects are appended to all three lists, so a status change on a
				// bean is seen through each of them. The result is expected to carry a non-null
				// beans list.
				List<CompressImageBean> beans = (List<CompressImageBean>) data
						.getSerializableExtra("beans");
				list.addAll(beans);
				uploadList.addAll(beans);
				imageList.addAll(beans);
				handler.sendEmptyMessage(1);
			}
			else if (requestCode == CHOOSE_CAPTURE)
			{
				// When the camera wrote its file at cameraPath, a bean with status pre and
				// progress 0 is added and shown first. The file is then decoded, rotated, written
				// back over the same path, and compression runs.
				File cameraImg = null;
				if (cameraPath != null)
					cameraImg = new File(cameraPath);
                //如果照片文件存在，则放入图片列表
				if (cameraImg != null && cameraImg.exists())
				{
					
					CompressImageBean bean = new CompressImageBean();
					bean.setLocalPath(cameraPath);
					bean.setLocalPath_temp(cameraPath);
					bean.setUploadStatus(PublishPicView.UploadStatus.pre);
					bean.setUploadType(PublishPicView.PublishAttachType.TYPE_PIC);
					bean.setProgress(0);
					list.add(bean);
					uploadList.add(bean);
					imageList.add(bean);
					image_list.setSelection(list.size() - 1);
					adapter.notifyDataSetChanged();
					// The EXIF angle has to be read before saveMyBitmap runs, because the PNG
					// written back over this path keeps no EXIF orientation.
					int degree = readPictureDegree(cameraPath);
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					// Decoding at inSampleSize 8 keeps every eighth pixel on each side, so a
					// 4000x3000 photo becomes about 500x375. The smaller image is what overwrites
					// the original file.
					bitmapOptions.inSampleSize = 8;
					Bitmap cameraBitmap = BitmapFactory.decodeFile(cameraPath,
							bitmapOptions);
					Bitmap newBitmap = rotaingImageView(cameraBitmap, degree);
					try
					{
						saveMyBitmap(cameraPath, newBitmap);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					compressImages(COMPRESS, MIN);

				}
				else if (data == null)
				{
					BaseToastV.getInstance(getApplicationContext()).showToastShort("获得照片失败");
				}
				else
				{
						// The data string (the picture's Uri, if any) is tried first. If it is null, use
						// the bitmap in the "data" extra, which is written out to a new cache
						// file.
						String imageUrl = data.getDataString();
						if (imageUrl == null)
						{
							Bundle extras = data.getExtras();
							Bitmap bitmap = (Bitmap) extras.get("data");
							String tempPath = FileCache.getInstance(this)
									.getLocalFileAbsoluteName(
											ILoginService
													.getIntance()
													.getLoginUserId()
													+ String.valueOf(System
															.currentTimeMillis()),
											FileCache.FileEnum.IMAGE);
						
						 FileOutputStream fos = null;
						try
						{
							fos = new FileOutputStream(tempPath);
						}
						catch (FileNotFoundException e)
						{
							e.printStackTrace();
						}
						// The inline bitmap is written as a JPEG at quality 100 to a new cache
						// file, named the same way as in showCamera. That file then serves as both
						// the local path and the temp path.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); //图片压缩
						String localPath = tempPath;
						 
							CompressImageBean bean = new CompressImageBean();
							bean.setLocalPath(localPath);
							bean.setLocalPath_temp(localPath);
							bean.setUploadStatus(PublishPicView.UploadStatus.pre);
							bean.setUploadType(PublishPicView.PublishAttachType.TYPE_PIC);
							bean.setProgress(0);
							list.add(bean);
							uploadList.add(bean);
							imageList.add(bean);
							image_list.setSelection(list.size() - 1);
							adapter.notifyDataSetChanged();
						}
						else
						{
							// A returned Uri is turned into a file path by getImagePathFromUri,
							// which is called once for each of the two path setters.
							Uri imageUri = Uri.parse(imageUrl);
							CompressImageBean bean = new CompressImageBean();
							bean.setLocalPath(getImagePathFromUri(imageUri));
							bean.setLocalPath_temp(getImagePathFromUri(imageUri));
							bean.setUploadStatus(PublishPicView.UploadStatus.pre);
							bean.setUploadType(PublishPicView.PublishAttachType.TYPE_PIC);
							bean.setProgress(0);
							list.add(bean);
							uploadList.add(bean);
							imageList.add(bean);
							image_list.setSelection(list.size() - 1);
							adapter.notifyDataSetChanged();
						}
					// Compression runs for every non-null result.
					compressImages(COMPRESS, MIN);
				}
			}
		}
	}

	/**
	 * 读取图片属性：旋转的角度
	 * @param path 图片绝对路径
	 * @return degree旋转的角度
	 */
	@Override
	public int readPictureDegree(String path)
	{
		// Turns the EXIF orientation into an angle: ROTATE_90 gives 90, ROTATE_180 gives 180 and
		// ROTATE_270 gives 270. Any other tag value, including the mirrored ones, a missing tag or
		// a read error, leaves 0.
		int degree = 0;
		try
		{
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90 :
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180 :
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270 :
					degree = 270;
					break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return degree;
	}

	/*
	 * 旋转图片
	 * 
	 * @param angle
	 * 
	 * @param bitmap
	 * 
	 * @return Bitmap
	 */
	@Override
	public Bitmap rotaingImageView(Bitmap bitmap, int angle)
	{
		// 旋转图片 动作
		Matrix matrix = new Matrix();

		// createBitmap applies the rotation with filtering and fits the result to the rotated
		// bounds, so a 500x375 image turned by 90 or 270 becomes 375x500. The input bitmap is not
		// recycled here.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 把Bitmap图片存成文件
	 * @param bitName  文件名
	 * @param mBitmap  图片
	 * @throws IOException
	 */
	@Override
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException
	{
		// createNewFile does nothing if the file already exists. The FileOutputStream truncates it
		// anyway, so the bitmap replaces the old content. The output is PNG whatever the file's
		// extension, and the quality value 100 has no effect because PNG is lossless.
		File f = new File(bitName);
		f.createNewFile();
		FileOutputStream fOut = null;
		try
		{
			fOut = new FileOutputStream(f);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try
		{
			fOut.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			fOut.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
//——————————————————————————————————————照片处理的结束————————————————————————————————

	public EditText getTitleEditText()
	{
		return title;
	}

//——————————————————————————————————————取消的dialog的处理的开始————————————————————————————————

	private void showCancelPublishDialog()
	{
		// A new dialog is built on each call and kept in CancelPublishdialog so that both buttons
		// can dismiss it. tv_cancel only closes the dialog, while tv_delete, relabelled to
		// confirm, closes the dialog and then the screen. A touch outside the dialog also closes
		// it.
		CancelPublishdialog = new Dialog(this, R.style.process_dialog);
		View view = View.inflate(this, R.layout.ph_dialog_del_layout, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.publish_back_prop_msg));
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CancelPublishdialog.dismiss();
			}
		});
		TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		tv_delete.setText("确定");
		tv_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CancelPublishdialog.dismiss();
				finish();
			}
		});

		CancelPublishdialog.setContentView(view);
		CancelPublishdialog.setCanceledOnTouchOutside(true);
		CancelPublishdialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Uses the same "something entered" test as the cancel button, but in negated form.
		// Returning true consumes the back key so the dialog can decide whether to leave.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			// The dialog appears only when there is a title or at least one picture. Otherwise the
			// key event is passed on to the superclass.
			if (!TextUtils.isEmpty(title.getText().toString()) || list.size() > 0)
			{
				showCancelPublishDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
//——————————————————————————————————————取消的dialog的处理的结束————————————————————————————————
}
