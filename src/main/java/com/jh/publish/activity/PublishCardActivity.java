/*
 * Builds and sends a card post with a required title, body text, at least one picture, up to five
 * labels, an optional location and, through the audio and video buttons, no more than one audio or
 * video attachment. onClick routes every tap: attachment buttons open selectDialog, whose options
 * launch the camera, gallery, recorders or file pickers. Their results return in onActivityResult
 * and become beans in list and uploadList (pictures also in imageList), which the grid adapter
 * shows. Audio runs through embedded record and play panels, and hiddenPanel, set by onSizeChanged
 * and text taps, remembers a panel hidden for the keyboard so later checks still see it as open.
 * Publishing runs prePublish checks, fetches the user identity, and then publish builds a ReqDto
 * and queues an image task or an audio/video task.
 */
package com.jh.publish.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.permissioninterface.interfaces.DefalutPermissionCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.publish.adapter.PublishPicAdapter;
import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.domain.ImageBean;
import com.jh.publish.domain.PublishContentDto;
import com.jh.publish.domain.ReqDto;
import com.jh.publish.reflection.MVPReflection;
import com.jh.publish.task.ICallBack;
import com.jh.publish.task.PublishAudiosOrVideosTask;
import com.jh.publish.task.PublishImagesTask;
import com.jh.publish.view.MyGridView;
import com.jh.publish.view.MyRelativeLayout;
import com.jh.publish.view.PublishPicView;
import com.jh.publish.view.PublishPicView.PublishAttachType;
import com.jh.publish.view.PublishPicView.UploadStatus;
import com.jh.publish.view.PublishRelativeLayout;
import com.jh.publish.view.PublishRelativeLayout.OnSizeChangedListener;
import com.jh.utils.NetUtils;
import com.pelmedor.audiorecordinterface.constants.MVPAudioRecordConstants;
import com.pelmedor.audiorecordinterface.interfaces.IPlayAudioView;
import com.pelmedor.audiorecordinterface.interfaces.IRecordAudioView;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.videorecordinterface.constants.MVPVideoRecordConstants;
import com.pelmedor.videorecordinterface.interfaces.IStartVideoRecordActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布卡片
 */

public class PublishCardActivity extends PublishBaseActivity implements
		OnClickListener, OnSizeChangedListener {

	/**
	 * Values for softInputState and for arg1 of message 1 sent to mHandler; onSizeChanged picks
	 * the visible value when the content area gets shorter.
	 */
	private static final int SOFT_INPUT_STATE_HIDDEN = 0; // 软键盘隐藏
	private static final int SOFT_INPUT_STATE_VISIBLE = 1; // 软键盘显示

	/**
	 * Request codes passed to the video component; onActivityResult handles both the same way,
	 * reading the filepath and fileSecond extras.
	 */
	private static final int RECORDVIDEO = 818;
	private static final int SELECTVIDEO = 817;
	private PublishRelativeLayout publish_relative_layout;
	private EditText title, content;
	private LinearLayout ll_publish, ll_label, menu_list;
	private ScrollView scrollview;
	private TextView cancel, publish, label_1, label_2, label_3, label_4,
			label_5;// 取消、发布、标签
	private ImageView image, radio, video, label;
	/**
	 * Null until the first save in the label popup, so publish can send null tags; saveLable
	 * replaces it as a whole with one to five entries of one to five characters each, and the
	 * delete dialog removes single entries.
	 */
	private ArrayList<String> labels;// 当前保存的标签内容
	/**
	 * Holds the labels joined by single spaces when the popup opens, and the raw popup text once a
	 * save is attempted.
	 */
	private String labels_input;// 含空格的字符串

	/**
	 * Used both as the request code for SelectPicActivity and as the value of its SELECT_PIC_TYPE
	 * extra.
	 */
	public static final int SELECT_PIC_TYPE_NOTICE = 2;
	/** 拍照 */
	private String cameraPath;
	/**
	 * Request code for the camera capture; the photo itself is expected at cameraPath.
	 */
	public static final int CHOOSE_CAPTURE = 546;

	/** 录制、播放语音故事 */
	private IStartAudioRecordActivity mAudioRecordActivity;
	/**
	 * Both views come from reflection in initView and may be null; only when present are they
	 * added into recordLayout and playLayout.
	 */
	private IRecordAudioView mRecordStoryView;
	private IPlayAudioView mPlayStoryView;
	private RelativeLayout recordLayout;
	private RelativeLayout playLayout;
	/** 语音故事录制、播放时用到 */
	private String audioLocalUrl; // 语音故事录制完成后生成的文件本地路径
	/**
	 * Sent as the seconds field on publish; set from picker extras (default 0 for audio, 10 for
	 * video) or from the play view when a recording stops.
	 */
	private int fileSecond;// 录音使用到,标识文件时长

	/** 标签编辑 */
	private RelativeLayout label_pop;// 标签pop视图
	/**
	 * Built by initPopupWindowView; showLabelPop nulls it only when toggling a showing popup off,
	 * while dismisses from cancel, save or outside touch leave the object in place.
	 */
	private PopupWindow ppWindow;// 标签pop
	private EditText et_lable;// 标签pop中编辑框
	private String appId;// 应用id
	private String lvOnePartId;// 主栏目id
	private String lvTwoPartId;// 子栏目id
	private int newsPartType;// 栏目类型
	private IStartVideoRecordActivity mVideoRecordActivity;// 调用摄像取完成视频录制的对象
	private String recordPath; // 视频录制或选择后的文件路径
	private MyGridView gridview;
	private TextView tv_select_new, tv_select_from_location, tv_ok;
	private Dialog alertDialog;
	private LayoutInflater inflater;
	private int softInputState;// 标记软键盘显示状态 0：隐藏 1：显示
	/**
	 * Besides the keyboard path, a tap on the title or body field also sets it; hasAudioOrVideo,
	 * prePublish, the cancel check and onKeyDown treat 1 or 2 as that panel still being open.
	 */
	private int hiddenPanel;// 0:无录音界面 1:录音界面 2：录音预览界面
	private MyRelativeLayout rl_publish;
	/**
	 * Stamped onto each camera bean; set when a source dialog opens and again when the camera,
	 * gallery or video picker is launched.
	 */
	private PublishPicView.PublishAttachType uploadType = PublishAttachType.TYPE_PIC;

	/**
	 * Picks the play view's data source and how back and cancel behave; only 50 lets prePublish
	 * pass while a preview is still open.
	 */
	protected int recordType = 10; // 标记当前录音的类型 (
									// 10：录音,30:选取声音文件,50：录音之后预听)
	// 位置
	private TextView currentAddress;
	private ImageView deleteAddress;
	private View currentAddressView;
	/**
	 * Empty means no location; publish sends it only when non-empty.
	 */
	private String address = "";
	/**
	 * Cleared when a lookup starts and set again on timeout or delete; after a successful lookup
	 * it stays false, so the location must be deleted before another lookup.
	 */
	private boolean isGetCurrentAddress = true;
	/**
	 * Created in getCurrentAddress when null and nulled by unregisterLocationListener, so each
	 * lookup registers a fresh listener.
	 */
	private JHLocationListener locationListener;

	// MVP发布音频音标识
	private boolean isFromMVP = true;
	private long RECORD_AVALIABLE_BYTES = 104857600L;

	/**
	 * Created on the thread that constructs the activity, so keyboard messages and the location
	 * timeout run there; message 1 with arg1 carries the keyboard state from onSizeChanged.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 0 means the keyboard was hidden, so the panel hidden for it is shown again;
				// arg1 1 means it was shown, so any open panel is hidden and remembered in hiddenPanel.
				if (msg.arg1 == SOFT_INPUT_STATE_HIDDEN) {// 键盘隐藏
					if (hiddenPanel == 1) {
						hiddenPanel = 0;
						recordLayout.setVisibility(View.VISIBLE);
					} else if (hiddenPanel == 2) {
						hiddenPanel = 0;
						playLayout.setVisibility(View.VISIBLE);
					}
				} else if (msg.arg1 == SOFT_INPUT_STATE_VISIBLE) {
					if (recordLayout.getVisibility() == View.VISIBLE) {
						hiddenPanel = 1;
						recordLayout.setVisibility(View.GONE);
					} else if (playLayout.getVisibility() == View.VISIBLE) {
						hiddenPanel = 2;
						playLayout.setVisibility(View.GONE);
					}

				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The extras are read back in initView, where a missing newsPartType becomes 0.
	 */
	public static void startPublishCardActivity(Context context, String appId,
			String lvOnePartId, String lvTwoPartId, int newsPartType) {
		Intent intent = new Intent(context, PublishCardActivity.class);
		intent.putExtra("lvOnePartId", lvOnePartId);
		intent.putExtra("lvTwoPartId", lvTwoPartId);
		intent.putExtra("newsPartType", newsPartType);
		intent.putExtra("appId", appId);
		context.startActivity(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		// initView looks up views, so it has to run after setContentView; focus then goes to the
		// title field.
		initView();
		// 获取焦点
		showInputMethod(title);
	}

	/**
	 * Resolves the optional audio and video components, embeds the reflected record and play
	 * views, reads the launch extras, binds views and listeners, and builds the picture adapter
	 * over the shared lists. A missing audio or video component hides its button row, so those
	 * click paths cannot be reached.
	 */
	private void initView() {
		// 初始化MVP接口
		mAudioRecordActivity = (IStartAudioRecordActivity) ImplerControl
				.getInstance().getImpl(
						MVPAudioRecordConstants.MVPAudioRecord,
						"IStartAudioRecordActivity", null);
		mVideoRecordActivity = (IStartVideoRecordActivity) ImplerControl
				.getInstance().getImpl(
						MVPVideoRecordConstants.MVPVideoRecord,
						"IStartVideoRecordActivity", null);
		mRecordStoryView = MVPReflection.reflectRecordAudioView(this);
		mPlayStoryView = MVPReflection.reflectPlayAudioView(this);
		recordLayout = (RelativeLayout) findViewById(R.id.recordaudio_record);
		playLayout = (RelativeLayout) findViewById(R.id.recordaudio_play);
		if (mRecordStoryView != null) {
			mRecordStoryView.setRecordStoryView(R.layout.record_sound);
			// -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height of the added record
			// view.
			recordLayout.addView((LinearLayout) mRecordStoryView, -1, -2);
		}
		if (mPlayStoryView != null) {
			mPlayStoryView.setPlayStoryView(R.layout.play_sound_view);
			playLayout.addView((LinearLayout) mPlayStoryView);
		}

		Intent intent = getIntent();
		appId = intent.getStringExtra("appId");
		lvOnePartId = intent.getStringExtra("lvOnePartId");
		lvTwoPartId = intent.getStringExtra("lvTwoPartId");
		newsPartType = intent.getIntExtra("newsPartType", 0);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		publish_relative_layout = (PublishRelativeLayout) findViewById(R.id.publish_relative_layout);
		title = (EditText) findViewById(R.id.et_title);
		content = (EditText) findViewById(R.id.et_content);
		ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
		rl_publish = (MyRelativeLayout) findViewById(R.id.rl_publish);
		ll_label = (LinearLayout) findViewById(R.id.ll_label);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		gridview = (MyGridView) findViewById(R.id.gridview);
		menu_list = (LinearLayout) findViewById(R.id.menu_list);
		cancel = (TextView) findViewById(R.id.cancel);
		publish = (TextView) findViewById(R.id.publish);
		image = (ImageView) findViewById(R.id.image);
		radio = (ImageView) findViewById(R.id.radio);
		video = (ImageView) findViewById(R.id.video);
		label = (ImageView) findViewById(R.id.label);
		label_1 = (TextView) findViewById(R.id.label_1);
		label_2 = (TextView) findViewById(R.id.label_2);
		label_3 = (TextView) findViewById(R.id.label_3);
		label_4 = (TextView) findViewById(R.id.label_4);
		label_5 = (TextView) findViewById(R.id.label_5);
		currentAddressView = findViewById(R.id.view_current_address);
		currentAddress = (TextView) findViewById(R.id.tv_current_address);
		deleteAddress = (ImageView) findViewById(R.id.delete_current_address);
		if (mAudioRecordActivity == null) {
			findViewById(R.id.radio_layout).setVisibility(View.GONE);
		}
		if (mVideoRecordActivity == null) {
			findViewById(R.id.video_layout).setVisibility(View.GONE);
		}
		publish.setOnClickListener(this);
		cancel.setOnClickListener(this);
		image.setOnClickListener(this);
		radio.setOnClickListener(this);
		video.setOnClickListener(this);
		label.setOnClickListener(this);
		label_1.setOnClickListener(this);
		label_2.setOnClickListener(this);
		label_3.setOnClickListener(this);
		label_4.setOnClickListener(this);
		label_5.setOnClickListener(this);
		deleteAddress.setOnClickListener(this);
		currentAddressView.setOnClickListener(this);
		publish_relative_layout.setOnSizeChangedListener(this);
		// list is created only if still null, while uploadList and imageList are replaced with new
		// empty lists each time initView runs.
		if (list == null) {
			list = new ArrayList<CompressImageBean>();
		}
		uploadList = new ArrayList<CompressImageBean>();
		imageList = new ArrayList<>();
		// The adapter holds the same list objects, so later add calls on them appear in the grid
		// after notifyDataSetChanged.
		adapter = new PublishPicAdapter(this, list, imageList,uploadList);
		gridview.setAdapter(adapter);
		rl_publish.setEditText(content);
	}

	/**
	 * One handler serves the toolbar, the label chips, the source dialog, cancel and publish, the
	 * text fields and the location views; the dialog's two options carry the attachment type in
	 * their tag (1 picture, 2 audio, 3 video).
	 */
	@Override
	public void onClick(View v) {
		if (image == v) {
            DataCollectManager.collectData("0x0015", "0x0030", null);
			// The limit of nine is counted on imageList, which only picture results from the
			// gallery and camera add to, so audio and video do not count.
			if (imageList.size() >= 9) {
				BaseToastV
						.getInstance(getApplicationContext())
						.showToastShort(getResources().getString(R.string.str_max_num));
			} else {
				uploadType = PublishAttachType.TYPE_PIC;
				oldFileCount = list.size();
				selectDialog(1);
			}
		} else if (radio == v) {
            DataCollectManager.collectData("0x0015", "0x0031", null);
			// Only one audio or video attachment is allowed, and an open recording or preview
			// panel (hiddenPanel 1 or 2) also counts as one.
			if (hasAudioOrVideo()) {
				BaseToastV.getInstance(getApplicationContext())
						.showToastShort("只能上传一个音频或视频");
			} else {
				uploadType = PublishAttachType.TYPE_AUD;
				oldFileCount = list.size();
				selectDialog(2);
			}
		} else if (video == v) {
            DataCollectManager.collectData("0x0015", "0x0032", null);
			if (hasAudioOrVideo()) {
				BaseToastV.getInstance(getApplicationContext())
						.showToastShort("只能上传一个音频或视频");
			} else {
				uploadType = PublishAttachType.TYPE_VED;
				oldFileCount = list.size();
				selectDialog(3);
			}
		} else if (label == v) {
            DataCollectManager.collectData("0x0015", "0x0033", null);
			showLabelPop();
		} else if (label_1 == v || label_2 == v || label_3 == v || label_4 == v
				|| label_5 == v) {
			showDeleteDialog(v.getId());
		} else if (tv_select_new == v) {
			alertDialog.dismiss();
			// selectDialog stored an Integer tag; converting it to text and back recovers the
			// type.
			int type = Integer.valueOf(v.getTag().toString());
			if (1 == type) {
				showCamera();
			} else if (2 == type) {
				// Recording needs mounted external storage, while picking an existing audio file
				// does not check it.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
					recordRadio();
				else
					BaseToastV.getInstance(this).showToastShort(
							"请插入SD卡");
			} else if (3 == type) {
				recordVideo();
			}
		} else if (tv_select_from_location == v) {
			alertDialog.dismiss();
			int type = Integer.valueOf(v.getTag().toString());
			if (1 == type) {
				showGallery();
			} else if (2 == type) {
				showRadios();
			} else if (3 == type) {
				showVideos();
			}
		} else if (tv_ok == v) {
			alertDialog.dismiss();
		} else if (cancel == v) {
			// Leaves at once only with an empty title and body, no attachments, no visible labels
			// and no record or preview panel, open or hidden for the keyboard; anything else asks
			// for confirmation first.
			if (TextUtils.isEmpty(title.getText().toString())
					&& TextUtils.isEmpty(content.getText().toString())
					&& list.size() <= 0 && ll_label.getVisibility() != View.VISIBLE
					&&recordLayout.getVisibility() != View.VISIBLE && hiddenPanel != 1
					&& playLayout.getVisibility() != View.VISIBLE && hiddenPanel != 2) {
				title.requestFocus();
				inputMethodManagerHidd(title);
				finish();
			} else {
				showCancelPublishDialog();
			}

		} else if (publish == v) {
			// The button stays disabled until a failed check or a publish callback enables it
			// again, which blocks a second submission while one is pending.
			publish.setEnabled(false);
			prePublish();
		} else if (title == v) {
			// A tap on a text field hides an open panel as INVISIBLE and records it in
			// hiddenPanel, like the keyboard path in onSizeChanged.
			if (recordLayout.getVisibility() == View.VISIBLE) {
				hiddenPanel = 1;
				recordLayout.setVisibility(View.INVISIBLE);
			} else if (playLayout.getVisibility() == View.VISIBLE) {
				hiddenPanel = 2;
				playLayout.setVisibility(View.INVISIBLE);
			}
		} else if (content == v) {
			if (recordLayout.getVisibility() == View.VISIBLE) {
				hiddenPanel = 1;
				recordLayout.setVisibility(View.INVISIBLE);
			} else if (playLayout.getVisibility() == View.VISIBLE) {
				hiddenPanel = 2;
				playLayout.setVisibility(View.INVISIBLE);
			}
		} else if (currentAddressView == v) {
			// A lookup starts only if none is pending and the permission check passes; the
			// placeholder text stays until onLocationChanged or the timeout replaces it.
			if (isGetCurrentAddress) {
				if (checkLocationPermission()) {
					isGetCurrentAddress = false;
					currentAddress.setText("定位中……");
					currentAddress.setTextColor(getResources().getColor(
							R.color.gray_location));
					getCurrentAddress();
				}else{
					BaseToastV.getInstance(getApplicationContext())
							.showToastShort("未开启获取地理位置权限，定位失败");
				}
			}
		} else if (deleteAddress == v) {
			// Deleting returns the location view to its idle look and allows a new lookup.
			isGetCurrentAddress = true;
			address = "";
			deleteAddress.setVisibility(View.GONE);
			currentAddress.setText("显示位置");
			currentAddress.setTextColor(getResources().getColor(
					R.color.gray_location));
			currentAddressView
					.setBackgroundResource(R.drawable.background_location_normal);
		}
	}

	private void getCurrentAddress() {
		// Arms a 10 * 1000 = 10000 ms timeout before registering; whichever of onLocationChanged
		// and delayCallBack runs first unregisters the listener. onError only shows a message, so
		// the timeout still resets the view afterwards.
		mHandler.postDelayed(delayCallBack, 10 * 1000);
		if (locationListener == null) {
			locationListener = new JHLocationListener() {

				@Override
				public void onLocationChanged(LocationInfo location,
						boolean uploadImmediately) {
					// Cancelling the timeout and unregistering first means a lookup is handled
					// once.
					mHandler.removeCallbacks(delayCallBack);
					unregisterLocationListener();
					List<String> addresss = location.getAddresses();
					// Only the first address is used, with every space removed; with no addresses,
					// address keeps its previous value, which is empty after a delete, and the
					// delete button still appears.
					if (addresss != null && addresss.size() > 0) {
						address = addresss.get(0);
						address = address.replace(" ", "");
					}
					currentAddress.setText(address);
					currentAddress.setTextColor(getResources().getColor(
							R.color.blue_location));
					deleteAddress.setVisibility(View.VISIBLE);
					currentAddressView
							.setBackgroundResource(R.drawable.background_location_blue);
				}

                @Override
                public void onComponentNotExisted() {

                }

                @Override
				public void onError(String errorCode, String errorContent) {
					LocationStatus.showLocationErrorMsg(errorContent);
				}
			};
		}
		// Registration is posted to mHandler instead of being called here, so it runs after this
		// method returns.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				LocationService.getInstance().registerListener(
						getApplicationContext(), -1, locationListener);
			}
		});
	}


	private void unregisterLocationListener() {
		// A second call does nothing because the field is nulled after unregistering.
		if (locationListener != null) {
			LocationService.getInstance().unregisterListener(locationListener);
			locationListener = null;
		}
	}

	/**
	 * Timeout for a lookup: drops the listener, reports failure and re-enables the location view.
	 * It already runs on mHandler's thread, so runOnUiThread applies the text change at once when
	 * that thread is the UI thread.
	 */
	private Runnable delayCallBack = new Runnable() {

		@Override
		public void run() {
			unregisterLocationListener();
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"获取地理位置失败");
			isGetCurrentAddress = true;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					currentAddress.setText("显示位置");
					currentAddress.setTextColor(getResources().getColor(
							R.color.gray_location));
				}
			});
		}
	};

	private Dialog CancelPublishdialog;

	private void showCancelPublishDialog() {
		// A new dialog is built on each call; confirming runs cancleDeal(false) to stop any
		// recording or preview before finishing, while cancel or an outside touch just closes it.
		CancelPublishdialog = new Dialog(this, R.style.process_dialog);
		View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
		TextView tv_title = (TextView) alert.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.publish_back_prop_msg));
		TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelPublishdialog.dismiss();
			}
		});
		TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
		tv_delete.setText("确定");
		tv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelPublishdialog.dismiss();
				cancleDeal(false);
				finish();
			}
		});
		CancelPublishdialog.setContentView(alert);
		CancelPublishdialog.setCanceledOnTouchOutside(true);
		CancelPublishdialog.show();
	}

	/** 判断是否已经添加音频或视频 */
	private boolean hasAudioOrVideo() {
		// True when list already holds an audio or video bean, or when a record or preview panel
		// is hidden for the keyboard; a panel that is merely visible is not checked here.
		boolean result = true;
		for (CompressImageBean bean : list) {
			if (bean.getUploadType() == PublishAttachType.TYPE_AUD
					|| bean.getUploadType() == PublishAttachType.TYPE_VED) {
				return result;
			}
		}
		if (hiddenPanel == 1 || hiddenPanel == 2) {
			return result;
		}
		return false;

	}

	/** 发布前置判断 */
	private void prePublish() {
		// Checks run in order and the first failure shows its message and re-enables publish:
		// title, body or any attachment, at least one picture, all uploads finished, no recording
		// open, no unsaved preview. E.g. a title with only a video attached passes the body check,
		// since list is non-empty, but stops at the picture check.
		if (TextUtils.isEmpty(title.getText().toString().trim())) {
			BaseToastV.getInstance(this).showToastShort("请输入标题");
			publish.setEnabled(true);
		} else if (TextUtils.isEmpty(content.getText().toString().trim())
				&& list.size() == 0) {
			BaseToastV.getInstance(this).showToastShort("请输入内容");
			publish.setEnabled(true);
		} else if (imageList == null || imageList.size() == 0) {
			BaseToastV.getInstance(this).showToastShort("请上传图片");
			publish.setEnabled(true);
		} else if (!isAllCompleted()) {
			BaseToastV.getInstance(this).showToastShort(
					"图片或音视频正在上传，请稍后发布");
			publish.setEnabled(true);
		} else if (recordLayout.getVisibility() == View.VISIBLE || hiddenPanel == 1) {
			BaseToastV.getInstance(this).showToastShort("正在录制音频");
			publish.setEnabled(true);
		} else if ((playLayout.getVisibility() == View.VISIBLE || hiddenPanel == 2)
				&& !(recordType == 50)) {
			BaseToastV.getInstance(this).showToastShort("音频还未上传");
			publish.setEnabled(true);
		} else {
			// The identity lookup answers through a callback, and publish runs there with the app
			// type and organisation id.
			LoginAPPTypeManager.getInstance().getUserIdentity(
					new LoginAppTypeCallBack() {

						@Override
						public void apptype(int apptype, String orgId,
											String orgCreatorId) {
							publish(apptype, orgId);
						}
					});
		}
	}

	/** 发布 */
	private void publish(int identity, String orgId) {
		// The request starts as a picture post (media type 4) and is switched to 0 or 1 below when
		// an uploaded audio or video bean exists; the video block runs last, so it would override
		// audio.
		PublishContentDto dto = new PublishContentDto();
		ReqDto reqDto = new ReqDto();
		reqDto.setAppId(appId);
		reqDto.setOrgId(orgId);
		reqDto.setUserId(ContextDTO.getCurrentUserId());
		reqDto.setUserName(ContextDTO.getUserName());
		reqDto.setClientType(2);
		reqDto.setName(title.getText().toString());
		reqDto.setNewsPartId(lvTwoPartId);
		reqDto.setNewsPartParentId(lvOnePartId);
		reqDto.setHtml(content.getText().toString());
		// 0 for a logged-in user, 1 otherwise.
		reqDto.setIsAnonymousUser(ILoginService.getIntance().isUserLogin() ? 0
				: 1);
		reqDto.setNewsPartType(newsPartType);
		reqDto.setMediaType(4);// 0:音频 1:视频 4:图片新闻
		reqDto.setIdentity(identity);
		if (!TextUtils.isEmpty(address)) {
			reqDto.setLocation(address);
		}
		// This local list shadows the imageList field and collects only picture beans whose upload
		// finished, in list order.
		List<ImageBean> imageList = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (CompressImageBean bean : list) {
				if (bean.getUploadType() == PublishAttachType.TYPE_PIC
						&& bean.getUploadStatus() == UploadStatus.uploaded) {
					ImageBean imageBean = new ImageBean();
					// Each URL gets width and height appended: an upload path P with 800 by 600
					// gives P&widht=800&height=600. The first picture added is marked as the
					// cover.
					imageBean.setImgUrl(bean.getUploadPath() + "&widht="
							+ bean.getWidth() + "&height=" + bean.getHeight());
					imageBean.setImgDesc(bean.getDetail() == null ? "" : bean
							.getDetail());
					if (imageList.size() == 0) {
						imageBean.setCover(1);
					}
					imageList.add(imageBean);
				}

			}
		}
		if (mvpAudioBean != null
				&& mvpAudioBean.getUploadStatus() == UploadStatus.uploaded) {
			reqDto.setMediaType(0);// 0:音频 1:视频 4:图片新闻
			reqDto.setMediaUrl(mvpAudioBean.getUploadMVPPath());
			reqDto.setSeconds(fileSecond);
			if (imageList.size() > 0) {
				// Cutting the first picture URL before &widht gives back the bare upload path, P
				// in the example above.
				reqDto.setCoverUrl(imageList.get(0).getImgUrl()
						.substring(0, imageList.get(0).getImgUrl().indexOf("&widht")));
			}
			// The size is the local file's length in bytes; the file name is the guid set in
			// uploadAudio, the part after the last slash.
			int mediaFileSize = (int)new File(mvpAudioBean.getLocalPath()).length();
			reqDto.setMediaFileSize(mediaFileSize);
			reqDto.setMediaFileName(mvpAudioBean.getLocalPath_guid());
		}
		if (mvpVideoBean != null
				&& mvpVideoBean.getUploadStatus() == UploadStatus.uploaded) {
			reqDto.setMediaType(1);// 0:音频 1:视频 4:图片新闻
			reqDto.setMediaUrl(mvpVideoBean.getUploadMVPPath());
			reqDto.setSeconds(fileSecond);
			if (imageList.size() > 0) {
			reqDto.setCoverUrl(imageList.get(0).getImgUrl().substring(0,imageList.get(0).getImgUrl().indexOf("&widht")));
			} else {
				// Without any uploaded picture, the video bean's own upload path becomes the
				// cover.
				reqDto.setCoverUrl(mvpVideoBean.getUploadPath());
			}
			int mediaFileSize = (int)new File(mvpVideoBean.getLocalPath()).length();
			reqDto.setMediaFileSize(mediaFileSize);
			reqDto.setMediaFileName(mvpVideoBean.getLocalPath_guid());
		}
		reqDto.setPicList(imageList);
		reqDto.setTags(labels);
		dto.setArg(reqDto);
		mProgressDialog = new ProgressDialog(this,"正在发布……");
		mProgressDialog.show();
		// Nothing is sent without a user id; the progress dialog is then dismissed and the
		// publish button enabled again.
		if (!TextUtils.isEmpty(dto.getArg().getUserId())) {

			// Picture posts go to PublishImagesTask unless the column type is 6; audio, video and
			// picture posts in type 6 columns go to PublishAudiosOrVideosTask.
			if (dto.getArg().getMediaType() == 4 && newsPartType != 6) {
				ConcurrenceExcutor.getInstance().addTask(
						new PublishImagesTask(dto,
								new ICallBack<PublishImagesTask.ResultDTO>() {

									@Override
									public void success(
											final PublishImagesTask.ResultDTO obj) {
										// A response with IsSuccess closes the screen after
										// showing the server message; an unsuccessful response
										// keeps the screen and re-enables publish so the user can
										// retry.
										mProgressDialog.dismiss();
										if (obj.IsSuccess) {
                                            DataCollectManager.collectData("0x0015", "0x0034", obj.Data);
											BaseToastV
													.getInstance(
															getApplicationContext())
													.showToastShort(
															obj.Message);
											finish();

										} else {
											BaseToastV
													.getInstance(
															getApplicationContext())
													.showToastShort(
															obj.Message);
										}
										publish.setEnabled(true);
									}

									@Override
									public void fail(
											PublishImagesTask.ResultDTO obj) {
										mProgressDialog.dismiss();
										BaseToastV
												.getInstance(
														getApplicationContext())
												.showToastShort("发布失败");
										publish.setEnabled(true);
									}
								}));
			} else {
				ConcurrenceExcutor
						.getInstance()
						.addTask(
								new PublishAudiosOrVideosTask(
										dto,
										new ICallBack<PublishAudiosOrVideosTask.ResultDTO>() {

											@Override
											public void success(
													PublishAudiosOrVideosTask.ResultDTO obj) {
												// Same handling as the image task: success finishes
												// the screen, any other outcome re-enables publish.
												mProgressDialog.dismiss();
												if (obj.IsSuccess) {
                                                    DataCollectManager.collectData("0x0015", "0x0034", obj.Data);
													BaseToastV
															.getInstance(
																	getApplicationContext())
															.showToastShort(
																	obj.Message);
													finish();

												} else {
													BaseToastV
															.getInstance(
																	getApplicationContext())
															.showToastShort(
																	obj.Message);
												}
												publish.setEnabled(true);
											}

											@Override
											public void fail(
													PublishAudiosOrVideosTask.ResultDTO obj) {
												mProgressDialog.dismiss();
												BaseToastV
														.getInstance(
																getApplicationContext())
														.showToastShort("发布失败");
												publish.setEnabled(true);
											}
										}));
			}
		} else {
			try {
				// The exception is created and caught only to print a stack trace; no request is
				// sent.
				throw new JHException("Network_requests_userId_is_empty");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mProgressDialog.dismiss();
			publish.setEnabled(true);
		}
	}

	private Dialog dialog_delete;

	private void showDeleteDialog(final int viewId) {
		// A new dialog is built on each call; the tapped chip's view id travels in tv_delete's
		// tag.
		dialog_delete = new Dialog(this, R.style.process_dialog);
		View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
		TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_delete.dismiss();
			}
		});
		TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
		tv_delete.setTag(viewId);
		tv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 是第几个 就remove相应的值
				int id = Integer.valueOf(tv_delete.getTag().toString());
				// The label is removed by the chip's text, so with two equal labels the first
				// matching entry in labels is removed.
				if (label_1.getId() == id) {
					labels.remove(label_1.getText().toString());
				} else if (label_2.getId() == id) {
					labels.remove(label_2.getText().toString());
				} else if (label_3.getId() == id) {
					labels.remove(label_3.getText().toString());
				} else if (label_4.getId() == id) {
					labels.remove(label_4.getText().toString());
				} else if (label_5.getId() == id) {
					labels.remove(label_5.getText().toString());
				}
				// 刷新展示
				refreshLable();
				dialog_delete.dismiss();

			}
		});
		dialog_delete.setContentView(alert);
		dialog_delete.setCanceledOnTouchOutside(true);
		dialog_delete.show();
	}

	/** 刷新标签展示 */
	protected void refreshLable() {
		// Shows the first n chips for n labels and keeps the rest INVISIBLE so the row keeps its
		// layout; e.g. three labels fill label_1 to label_3 and hide label_4 and label_5. Sizes
		// above five are not handled, which saveLable rules out.
		if (labels.size() == 0) {
			ll_label.setVisibility(View.GONE);
		} else {
			ll_label.setVisibility(View.VISIBLE);
			if (labels.size() == 1) {
				label_1.setVisibility(View.VISIBLE);
				label_2.setVisibility(View.INVISIBLE);
				label_3.setVisibility(View.INVISIBLE);
				label_4.setVisibility(View.INVISIBLE);
				label_5.setVisibility(View.INVISIBLE);
				label_1.setText(labels.get(0));
			} else if (labels.size() == 2) {
				label_1.setVisibility(View.VISIBLE);
				label_2.setVisibility(View.VISIBLE);
				label_3.setVisibility(View.INVISIBLE);
				label_4.setVisibility(View.INVISIBLE);
				label_5.setVisibility(View.INVISIBLE);
				label_1.setText(labels.get(0));
				label_2.setText(labels.get(1));
			} else if (labels.size() == 3) {
				label_1.setVisibility(View.VISIBLE);
				label_2.setVisibility(View.VISIBLE);
				label_3.setVisibility(View.VISIBLE);
				label_4.setVisibility(View.INVISIBLE);
				label_5.setVisibility(View.INVISIBLE);
				label_1.setText(labels.get(0));
				label_2.setText(labels.get(1));
				label_3.setText(labels.get(2));
			} else if (labels.size() == 4) {
				label_1.setVisibility(View.VISIBLE);
				label_2.setVisibility(View.VISIBLE);
				label_3.setVisibility(View.VISIBLE);
				label_4.setVisibility(View.VISIBLE);
				label_5.setVisibility(View.INVISIBLE);
				label_1.setText(labels.get(0));
				label_2.setText(labels.get(1));
				label_3.setText(labels.get(2));
				label_4.setText(labels.get(3));
			} else if (labels.size() == 5) {
				label_1.setVisibility(View.VISIBLE);
				label_2.setVisibility(View.VISIBLE);
				label_3.setVisibility(View.VISIBLE);
				label_4.setVisibility(View.VISIBLE);
				label_5.setVisibility(View.VISIBLE);
				label_1.setText(labels.get(0));
				label_2.setText(labels.get(1));
				label_3.setText(labels.get(2));
				label_4.setText(labels.get(3));
				label_5.setText(labels.get(4));
			}
		}

	}

	/** 选择本地视频文件 */
	private void showVideos() {
		// Needs a network connection; without the video component nothing happens.
		if (NetUtils.isNetworkConnected(getApplicationContext())) {
			if (mVideoRecordActivity != null){
				uploadType = PublishAttachType.TYPE_VED;
				mVideoRecordActivity.startLocalVideosActivityForResult(this,
						SELECTVIDEO);
			}
		}else{
			BaseToastV
					.getInstance(getApplicationContext())
					.showToastShort("网络连接失败");
		}
	}

	/** 选择本地声音文件 */
	private void showRadios() {
		if (mAudioRecordActivity != null) {
			// recordType 30 makes the preview started from the result use the upload source, and
			// makes back and cancel treat it as a picked file; the result arrives with request
			// code 40.
			recordType = 30;
		}
		mAudioRecordActivity.startLocalAudiosActivityForResult(this, 40);
	}

	/** 录制视频 */
	private void recordVideo() {
		// With a permission manager component the recorder starts only from allowPermission, and a
		// refusal just runs the default callback; without that component it starts at once.
		// Nothing happens without the video component.
		if (mVideoRecordActivity != null) {
			if (Components.hasComponent("permissionmanager")) {
				IPermissionControl permissionControl = (IPermissionControl) ImplerControl
						.getInstance().getImpl("permissionmanager",
								"IPermissionControl", null);
				if (permissionControl != null) {
					permissionControl.requestPermission(AppSystem.getInstance().getContext(),
							Manifest.permission.CAMERA,new DefalutPermissionCallback(AppSystem.getInstance().getContext()) {
								@Override
								public void refusePermission(String s) {
									super.refusePermission(s);
								}

								@Override
								public void allowPermission() {
									super.allowPermission();
									uploadType = PublishAttachType.TYPE_VED;
									mVideoRecordActivity
											.startVideoRecordActivityForResult(
													PublishCardActivity.this,
													RECORDVIDEO);
								}
							});
				}
			} else {
				uploadType = PublishAttachType.TYPE_VED;
				mVideoRecordActivity.startVideoRecordActivityForResult(this,
						RECORDVIDEO);
			}

		}
	}

	/** 录制音频 */
	private void recordRadio() {
		// Same permission flow as recordVideo; recordType 10 marks a fresh recording before the
		// panel opens.
		if(Components.hasComponent("permissionmanager")){
			IPermissionControl permissionControl = (IPermissionControl)
					ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
			if(permissionControl != null){
				permissionControl.requestPermission(
						AppSystem.getInstance().getContext(), Manifest.permission.RECORD_AUDIO, new DefalutPermissionCallback(AppSystem.getInstance().getContext()) {

							@Override
							public void refusePermission(String s) {
								super.refusePermission(s);
							}

							@Override
							public void allowPermission() {
								super.allowPermission();
								recordType = 10;
								initRecordAndPlayView();
							}
						});
			}
		}else{
			recordType = 10;
			initRecordAndPlayView();
		}

	}

	/**
	 * Shows the record panel and readies the recorder by init, start, then pause, so it waits for
	 * the user, and wires the callbacks that lead to the preview and to back, re-record and save.
	 * mRecordStoryView and mPlayStoryView must be non-null here.
	 */
	private void initRecordAndPlayView(){
		recordLayout.setVisibility(View.VISIBLE);
		mRecordStoryView.initRecoder();
		mRecordStoryView.startRecoder();
		mRecordStoryView.pauseRecoder();
		mRecordStoryView.setRecordDeal(recordDeal);
		mPlayStoryView.setPlayDeal(playDeal);
	}

	private void showLabelPop() {
		// Toggles: a showing popup is dismissed and dropped, otherwise a new popup is built and
		// centred in the label button's window.
		if (ppWindow != null && ppWindow.isShowing()) {
			ppWindow.dismiss();
			ppWindow = null;
		} else {
			initPopupWindowView();
			ppWindow.showAtLocation(label, Gravity.CENTER, 0, 0);
		}
	}

	/** 弹窗视图加载初始化 */
	private void initPopupWindowView() {
		// 加载标签弹窗布局
		RelativeLayout lablePop = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.lable_pop, null);
		// 创建PopupWindow实例 分别是宽度和高度
		ppWindow = new PopupWindow(lablePop, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置动画效果
		ppWindow.setAnimationStyle(R.style.AnimationFade);
		// 点击其他地方消失
		ppWindow.setFocusable(true);
		// Focusable plus outside-touchable lets a tap outside close the popup; the background
		// drawable is set with them.
		ppWindow.setOutsideTouchable(true);
		ppWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		ppWindow.update();
		et_lable = (EditText) lablePop.findViewById(R.id.et_lable);
		if (labels != null && labels.size() > 0) {
			// 打开弹窗时加载上次写的
			StringBuffer sb = new StringBuffer();
			// Each label gets one trailing space, and the last one is then removed; e.g. labels a
			// and b give "a b" with the cursor placed at 3.
			for (String label : labels) {
				sb.append(label + " ");
			}
			sb.deleteCharAt(sb.length() - 1);
			labels_input = sb.toString();
			et_lable.setText(labels_input);
			// 焦点到最后
			et_lable.setSelection(labels_input.length());
		}
		// 相关事件初始化
		lablePop.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ppWindow.dismiss();
					}
				});
		lablePop.findViewById(R.id.tv_ok).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The keyboard is hidden first; if validation fails the popup stays open
						// with the typed text.
						inputMethodManagerHidd(ll_publish);
						saveLable();
					}

				});

	}

	/** 保存标签信息 */
	private void saveLable() {
		labels_input = et_lable.getText().toString();
		// Splits on runs of spaces: "a  bb c" gives a, bb and c. A leading space yields an empty
		// first entry that is rejected as an empty label, and empty input splits to one empty
		// string, so labels cannot be cleared from here.
		String[] split = labels_input.split(" +");
		// labels is replaced only after every entry passes validation, so an invalid entry keeps
		// the previous labels.
		ArrayList<String> newLabels = new ArrayList<String>();
		if (split.length <= 5) {
			for (String lable : split) {
				// Length counts chars, so a five-character label passes and a six-character one
				// stops the whole save.
				if (lable.length() > 5) {
					BaseToastV.getInstance(this).showToastShort("每个标签限5个字");
					return;
				} else if (lable.length() == 0) {
					BaseToastV.getInstance(this).showToastShort("标签不能为空");
					return;
				} else {
					newLabels.add(lable);
				}
			}
			labels = newLabels;
			// 刷新tags展示
			refreshLable();
			ppWindow.dismiss();
		} else {
			// More than five entries keeps the popup open and the previous labels.
			BaseToastV.getInstance(this).showToastShort("最多输入5个标签");
		}
	}

	/** 拍照 */
	private void showCamera() {
		// Needs a network connection before the camera opens.
		if (NetUtils.isNetworkConnected(getApplicationContext())) {
			uploadType = PublishAttachType.TYPE_PIC;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name is the login user id plus the current time in milliseconds in the
			// image cache; an existing file at that path is deleted so the camera writes a new
			// one.
			cameraPath = FileCache.getInstance(this).getLocalFileAbsoluteName(
					ILoginService.getIntance().getLoginUserId()
							+ String.valueOf(System.currentTimeMillis()),
					FileCache.FileEnum.IMAGE);
			File tmpFile = new File(cameraPath);
			if (tmpFile != null) {
				// 如果该文件已存在，先删除
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				// The file URI goes in EXTRA_OUTPUT, and onActivityResult looks for the photo at
				// cameraPath.
				Uri outputFileUri = Uri.fromFile(tmpFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				startActivityForResultNew(intent, CHOOSE_CAPTURE);
			}
		} else {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
		}
	}

	/** 打开相册 */
	private void showGallery() {
		if (NetUtils.isNetworkConnected(getApplicationContext())) {
			uploadType = PublishAttachType.TYPE_PIC;
			// The current imageList and uploadList go as Serializable extras; onActivityResult
			// expects new beans back in the beans extra under request code SELECT_PIC_TYPE_NOTICE.
			Intent intent = new Intent(this, SelectPicActivity.class);
			intent.putExtra("SELECT_PIC_TYPE", SELECT_PIC_TYPE_NOTICE);
			intent.putExtra("SELECT_PIC_URL", new ArrayList<String>());
			intent.putExtra("PUBLISH_PIC", (Serializable) imageList);
			intent.putExtra("UPLOAD_PIC", (Serializable) uploadList);
			intent.putExtra("newsPartType", newsPartType);
			ImageLoader.getInstance(this).clearLoad();
			startActivityForResult(intent, SELECT_PIC_TYPE_NOTICE);
		} else {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
		}
	}

	private ProgressDialog mProgressDialog;

	/**
	 * 附件来源选择弹出框
	 */
	private void selectDialog(int type) {
        // Without network no dialog appears. The Dialog object is kept across calls, but a new
        // content view is inflated each time and the three tv fields are rebound to it, so onClick
        // compares against the latest dialog's views.
        if (!NetUtils.isNetworkConnected(getApplicationContext())) {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
			return;
		}
        if (alertDialog == null) {
            alertDialog = new Dialog(PublishCardActivity.this, R.style.processDialog);
        }
		View alertview = inflater.inflate(R.layout.ph_dialog_select, null);
		tv_select_new = (TextView) alertview
				.findViewById(R.id.tv_select_new);
		tv_select_from_location = (TextView) alertview
				.findViewById(R.id.tv_select_from_location);
		tv_ok = (TextView) alertview.findViewById(R.id.tv_ok);
		if (1 == type) {
			tv_select_new.setText(getResources().getString(R.string.str_camera));
			tv_select_from_location.setText(getResources().getString(R.string.str_photos));
		} else if (2 == type) {
			tv_select_new.setText(getResources().getString(R.string.str_record_radio));
			tv_select_from_location.setText(getResources().getString(R.string.str_radios));
		} else if (3 == type) {
			tv_select_new.setText(getResources().getString(R.string.str_record_video));
			tv_select_from_location.setText(getResources().getString(R.string.str_from_location));
		}
		tv_ok.setText(getResources().getString(R.string.str_cancel));
		// Both options carry the type as an Integer tag that onClick parses to choose the action.
		tv_select_new.setTag(type);
		tv_select_from_location.setTag(type);
		tv_select_new.setOnClickListener(this);
		tv_select_from_location.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		alertDialog.setContentView(alertview);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only RESULT_OK results are handled, so a cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PIC_TYPE_NOTICE) {// 打开相册时候
				// A missing or empty beans extra adds nothing, but the grid visibility is still
				// recomputed from list.
				List<CompressImageBean> beans = (List<CompressImageBean>) intent.getSerializableExtra("beans");
				if(beans != null && beans.size() > 0){
					list.addAll(beans);
					uploadList.addAll(beans);
					imageList.addAll(beans);
					handler.sendEmptyMessage(1);
				}

				if (list.size() > 0) {
					gridview.setVisibility(View.VISIBLE);
					gridview.setSelection(list.size() - 1);
					adapter.notifyDataSetChanged();
				} else {
					gridview.setVisibility(View.GONE);
				}
			} else if (requestCode == CHOOSE_CAPTURE) {// 拍照
				// Main case: the camera wrote to cameraPath; the new bean gets status pre and
				// progress 0 and is added to all three lists.
				File cameraImg = null;
				if (cameraPath != null) {
					cameraImg = new File(cameraPath);
				}
				if (cameraImg != null && cameraImg.exists()) {
					CompressImageBean bean = new CompressImageBean();
					bean.setLocalPath(cameraPath);
					bean.setLocalPath_temp(cameraPath);
					bean.setUploadStatus(UploadStatus.pre);
					bean.setUploadType(uploadType);
					bean.setProgress(0);
					list.add(bean);
					uploadList.add(bean);
					imageList.add(bean);
					gridview.setVisibility(View.VISIBLE);
					gridview.setSelection(list.size() - 1);
					adapter.notifyDataSetChanged();
					// The photo is decoded at one eighth per side (inSampleSize 8, so 4000 by 3000
					// becomes 500 by 375), passed through rotaingImageView with the degree from
					// readPictureDegree, and handed to saveMyBitmap for cameraPath before
					// compressImages(50, 2).
					int degree = readPictureDegree(cameraPath);
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inSampleSize = 8;
					Bitmap cameraBitmap = BitmapFactory.decodeFile(cameraPath,bitmapOptions);
					Bitmap newBitmap = rotaingImageView(cameraBitmap,degree);
					try {
						saveMyBitmap(cameraPath, newBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					compressImages(50, 2);
				} else {
					// Fallback when no file exists at cameraPath: a null intent means no photo;
					// otherwise the result holds either a bitmap in the data extra or a URI
					// string.
					if (intent == null) {
						BaseToastV.getInstance(getApplicationContext())
								.showToastShort("获得照片失败");
					} else {
							String imageUrl = intent.getDataString();// 获取返回的图片路径
							if (imageUrl == null) {
								Bundle extras = intent.getExtras();
								// The data extra bitmap is written as JPEG at quality 100 to a new
								// cache file named like the capture file.
								Bitmap bitmap = (Bitmap) extras.get("data");
								String tempPath = FileCache.getInstance(this).getLocalFileAbsoluteName(ILoginService.getIntance().getLoginUserId() + String.valueOf(System.currentTimeMillis()),FileCache.FileEnum.IMAGE);
								FileOutputStream fos = null;
								try {
									fos = new FileOutputStream(tempPath);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										fos);
								String localPath = tempPath;
								CompressImageBean bean = new CompressImageBean();
								bean.setLocalPath(localPath);
								bean.setLocalPath_temp(localPath);
								bean.setUploadStatus(UploadStatus.pre);
								bean.setUploadType(uploadType);
								bean.setProgress(0);
								list.add(bean);
								uploadList.add(bean);
								imageList.add(bean);
								gridview.setVisibility(View.VISIBLE);
								gridview.setSelection(list.size() - 1);
								adapter.notifyDataSetChanged();

							} else {
								// 如果是上传图片
								Uri imageUri = Uri.parse(imageUrl);
								// The URI is resolved to a file path twice, once for each path
								// field.
								CompressImageBean bean = new CompressImageBean();
								bean.setLocalPath(getImagePathFromUri(imageUri));
								bean.setLocalPath_temp(getImagePathFromUri(imageUri));
								bean.setUploadStatus(UploadStatus.pre);
								bean.setUploadType(uploadType);
								bean.setProgress(0);
								list.add(bean);
								uploadList.add(bean);
								imageList.add(bean);
								gridview.setVisibility(View.VISIBLE);
								gridview.setSelection(list.size() - 1);
								adapter.notifyDataSetChanged();
							}
						compressImages(50, 2);
					}
				}
			} else if (requestCode == 40) {// 选择本地声音文件返回
				// Audio file pick: the path and duration come from extras and go straight to the
				// preview with the current recordType, which showRadios set to 30.
				String filepath = intent.getStringExtra("filepath");
				fileSecond = (int) intent.getLongExtra("fileSecond", 0);
				showPlayStoryView(filepath, recordType);
			} else if (requestCode == RECORDVIDEO || requestCode == SELECTVIDEO) {// 录制或选择视频返回

				// A null filepath adds nothing, yet the grid is refreshed and handler still gets
				// message 1. The guid is the text after the last slash, so /a/b/v.mp4 gives v.mp4.
				recordPath = intent.getStringExtra("filepath");
				fileSecond = (int) intent.getLongExtra("fileSecond", 10);
				if (recordPath != null) {
					mvpVideoBean = new CompressImageBean();
					mvpVideoBean.setLocalPath(recordPath);
					mvpVideoBean.setLocalPath_temp(recordPath);
					mvpVideoBean.setLocalPath_guid(recordPath
					.substring(recordPath.lastIndexOf("/")+1));
					mvpVideoBean.setUploadStatus(UploadStatus.pre);
                    mvpVideoBean.setUploadType(PublishAttachType.TYPE_VED);
					mvpVideoBean.setProgress(0);
					list.add(mvpVideoBean);
					uploadList.add(mvpVideoBean);
				}
				if (list.size() > 0) {
					gridview.setVisibility(View.VISIBLE);
					gridview.setSelection(list.size() - 1);
					adapter.notifyDataSetChanged();
				} else {
					gridview.setVisibility(View.GONE);
				}
				handler.sendEmptyMessage(1);
			}
		}
	}

	/** 预听 */
	public void showPlayStoryView(String filepath, int recordType) {
		// Switches from the record panel to the preview for filepath and starts playback at once;
		// recordType 10, 30 and 50 pick the record, upload and preplay sources, and any other
		// value leaves the source unchanged.
		this.recordType = recordType;
		mPlayStoryView.setPlayDeal(playDeal);
		mPlayStoryView.stopStory();
		audioLocalUrl = filepath;
		playLayout.setVisibility(View.VISIBLE);
		recordLayout.setVisibility(View.GONE);
		if (recordType == 10) {
			mPlayStoryView
					.setDataSourseType(IPlayAudioView.DataSourseType.record);
		} else if (recordType == 30) {
			mPlayStoryView
					.setDataSourseType(IPlayAudioView.DataSourseType.upload);
		} else if (recordType == 50) {
			mPlayStoryView
					.setDataSourseType(IPlayAudioView.DataSourseType.preplay);
		}
		mPlayStoryView.setDataUrl(audioLocalUrl);
		mPlayStoryView.initAudioPlayingTime();
		mPlayStoryView.initAudioLastTime();
		mPlayStoryView.startPlayStory();
	}

	/** 录制声音 回调 */
	IRecordAudioView.RecordDeal recordDeal = new IRecordAudioView.RecordDeal() {

		// Called when recording stops: the new file becomes audioLocalUrl, the preview starts, and
		// fileSecond is read from the play view. Only 10 and 30 choose a data source here.
		@Override
		public void stop(String url) {
			mPlayStoryView.stopStory();

			audioLocalUrl = url;
			playLayout.setVisibility(View.VISIBLE);
			recordLayout.setVisibility(View.GONE);
			if (recordType == 10) {
				mPlayStoryView
						.setDataSourseType(IPlayAudioView.DataSourseType.record);
			} else if (recordType == 30) {
				mPlayStoryView
						.setDataSourseType(IPlayAudioView.DataSourseType.upload);
			}
			mPlayStoryView.setDataUrl(audioLocalUrl);
			mPlayStoryView.initAudioPlayingTime();
			mPlayStoryView.initAudioLastTime();
			mPlayStoryView.startPlayStory();
			fileSecond = mPlayStoryView.getAudioTime();

		}

		// Start and pause of recording need no action on this screen.
		@Override
		public void start() {
		}

		@Override
		public void pause() {
		}
	};

	/** 播放声音 回调 */
	IPlayAudioView.PlayDeal playDeal = new IPlayAudioView.PlayDeal() {

		@Override
		public void back() {
			// Back from the preview is decided by recordType in backDeal.
			backDeal();
		}


		@Override
		public void reRecord() {
			// Re-record and re-upload both ask first and then call cancleDeal(true).
			showCancleAudioPrompt(true, getString(R.string.record_back_prop_msg));
		}

		@Override
		public void save(int audioDuration) {
			// The duration argument is not read here; fileSecond already holds the value sent on
			// publish.
			uploadAudio();
		}

		@Override
		public void reUpload() {
			showCancleAudioPrompt(true, getString(R.string.record_back_prop_msg));

		}

	};

	/** 在录制语音预听时选择返回 */
	private void backDeal() {
		// Recorded or picked audio asks before discarding; a preplay preview (50) closes without
		// asking.
		if (recordType == 30) {
			showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
		} else if (recordType == 10) {
			showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
		} else if (recordType == 50) {
			cancleDeal(false); // 取消音频上传
		}
	}

	/** 录音完毕预听界面的上传 */
	private void uploadAudio() {
		// Turns the previewed file into mvpAudioBean with status pre and adds it to list and
		// uploadList but not imageList, so the picture limit and picture check ignore it; the guid
		// is the text after the last slash. The preview is then stopped and closed.
		mvpAudioBean = new CompressImageBean();
		mvpAudioBean.setLocalPath(audioLocalUrl);
		mvpAudioBean.setUploadStatus(UploadStatus.pre);
		mvpAudioBean.setProgress(0);
		mvpAudioBean.setUploadType(PublishAttachType.TYPE_AUD);
		mvpAudioBean.setLocalPath_guid(audioLocalUrl
				.substring(audioLocalUrl.lastIndexOf("/")+1));
		mvpAudioBean.setLocalPath_temp(audioLocalUrl);
		list.add(mvpAudioBean);
		uploadList.add(mvpAudioBean);
		if (list.size() > 0) {
			gridview.setVisibility(View.VISIBLE);
			gridview.setSelection(list.size() - 1);
			adapter.notifyDataSetChanged();
		} else {
			gridview.setVisibility(View.GONE);
		}
		// handler gets message 1, as after the gallery and video results.
		handler.sendEmptyMessage(1);
		mPlayStoryView.stopStory();
		playLayout.setVisibility(View.GONE);
	}

    private Dialog Canceldialog;

    /**
	 * 取消录音或预听前的确认弹窗
	 */
	protected void showCancleAudioPrompt(final boolean reUpload, String message) {
        // A new dialog is built on each call; confirming passes reUpload to cancleDeal, while
        // cancel or an outside touch leaves the recording or preview as it is.
        Canceldialog = new Dialog(this, R.style.process_dialog);
		View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
		TextView tv_title = (TextView) alert.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.record_back_prop_msg));
		TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Canceldialog.dismiss();
			}
		});
		TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
		tv_delete.setText("确定");
		tv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Canceldialog.dismiss();
				cancleDeal(reUpload);
			}
		});
                Canceldialog.setContentView(alert);
                Canceldialog.setCanceledOnTouchOutside(true);
                Canceldialog.show();
	}

	/**
	 * Pauses a playing preview, then by recordType: 30 reopens the audio picker or closes the
	 * preview; 10 resets the recorder for a new take or stops whichever panel is visible; 50
	 * closes a visible preview. hiddenPanel is left unchanged here.
	 */
	@Override
	public void cancleDeal(boolean reUpload) {
		// 此时若在播放语音预听则暂停
		if (mPlayStoryView != null && mPlayStoryView.isPlaying()) {
			mPlayStoryView.pauseStory();
		}
		if (recordType == 30) { // 重新上传 返回选择声音文件 ； 取消上传 取消播放界面
			mPlayStoryView.stopStory();
			// 重新上传 返回选择声音文件
			if (reUpload) {
				showRadios();
			} else {
				playLayout.setVisibility(View.GONE);
			}
		} else if (recordType == 10) {
			if (reUpload) {
				mPlayStoryView.stopStory();
				// 重新录制
				playLayout.setVisibility(View.GONE);
				recordLayout.setVisibility(View.VISIBLE);
				// 初始化录音器，准备就绪
				mRecordStoryView.initRecoder();
				mRecordStoryView.startRecoder();
				mRecordStoryView.pauseRecoder();
			} else {
				// 取消
				if (recordLayout.getVisibility() == View.VISIBLE) {
					mRecordStoryView.stopRecoder();
					recordLayout.setVisibility(View.GONE);
				} else if (playLayout.getVisibility() == View.VISIBLE) {

					mPlayStoryView.stopStory();
					playLayout.setVisibility(View.GONE);
				}

			}
		} else if (recordType == 50) {
			// 预听界面 取消播放界面
			if (playLayout.getVisibility() == View.VISIBLE) {
				mPlayStoryView.stopStory();
				playLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Back with a visible panel closes a preplay preview or asks to discard the audio, and
	 * consumes the event. Otherwise empty input falls through to the default back handling, and
	 * any input shows the discard dialog; other keys always go to the default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (recordLayout.getVisibility() == View.VISIBLE
					|| playLayout.getVisibility() == View.VISIBLE) {
				if (recordType == 50) {
					cancleDeal(false); // 取消音频上传
				} else {
					showCancleAudioPrompt(false,
							getString(R.string.record_back_prop_msg));
				}
				return true;

			} else {
				if (TextUtils.isEmpty(title.getText().toString())
						&& TextUtils.isEmpty(content.getText().toString())
						&& list.size() <= 0 && ll_label.getVisibility() != View.VISIBLE
						&&recordLayout.getVisibility() != View.VISIBLE && hiddenPanel != 1
						&& playLayout.getVisibility() != View.VISIBLE && hiddenPanel != 2){
					
				}else{
					// When there is unsaved input, the dialog is shown and the event is consumed
					// here.
					showCancelPublishDialog();
					return true;
				}
			}
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	/** 根据内容区域大小的变化调整录音和播放界面的显示 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A shorter height counts as the keyboard opening and an equal or taller one as hidden;
		// e.g. 1800 to 1000 is visible and 1000 to 1800 is hidden. The visible case hides the
		// panel right here, while the hidden case goes through mHandler.
		softInputState = SOFT_INPUT_STATE_HIDDEN;
		if (h < oldh) {
			softInputState = SOFT_INPUT_STATE_VISIBLE;
		}
		if (softInputState == SOFT_INPUT_STATE_HIDDEN) {
			// The hidden case goes through mHandler, which shows the panel recorded in hiddenPanel again
			// and resets hiddenPanel to 0.
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = softInputState;
			mHandler.sendMessage(msg);
		} else if (softInputState == SOFT_INPUT_STATE_VISIBLE) {
			if (recordLayout.getVisibility() == View.VISIBLE) {
				// hiddenPanel remembers which panel was hidden for the keyboard, so it can be restored
				// later, and prePublish and hasAudioOrVideo still see it as open.
				hiddenPanel = 1;
				recordLayout.setVisibility(View.GONE);
			} else if (playLayout.getVisibility() == View.VISIBLE) {
				hiddenPanel = 2;
				playLayout.setVisibility(View.GONE);
			}
		}
	}
}
