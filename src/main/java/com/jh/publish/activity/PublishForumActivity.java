/*
 * Screen for composing a forum post: the user types content, adds pictures from the camera or
 * gallery (the picture button refuses at nine), at most one audio or video clip, up to five
 * space-separated labels and an optional located address, then publishes. Attachments come back
 * through onActivityResult or the audio play panel's save action as CompressImageBean entries
 * appended to the shared list, uploadList and, for pictures only, imageList, which the grid
 * adapter shows. The visibility of the two audio panels, hiddenPanel and recordType together hold
 * the recording state that cancel, back and publish consult. Publishing runs the prePublish
 * checks, asks for the user's identity, builds a ReqDto in publish and queues either an images
 * task or an audio/video task on ConcurrenceExcutor, whose callback closes the screen on success.
 */
package com.jh.publish.activity;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for its own buttons and for views inside dialogs it builds,
 * so onClick tells them apart by object identity; it also listens for size changes of the root
 * layout to detect the soft keyboard.
 */
public class PublishForumActivity extends PublishBaseActivity implements
		OnClickListener, OnSizeChangedListener {

	/**
	 * Used three ways: as the request code for SelectPicActivity, as the SELECT_PIC_TYPE extra
	 * sent to it, and as the second argument to compressImages.
	 */
	public static final int SELECT_PIC_TYPE_NOTICE = 2;
	/**
	 * Request code for picking a local video; onActivityResult handles it in the same branch as
	 * RECORDVIDEO.
	 */
	private static final int SELECTVIDEO = 817;
	/**
	 * Request code for recording a new video through the video component.
	 */
	private static final int RECORDVIDEO = 818;
	/**
	 * Request code for the system camera intent started in showCamera; the photo is expected at
	 * cameraPath.
	 */
	public static final int CHOOSE_CAPTURE = 546; // 用来标志照相
	private ImageView image;
	private ImageView radio;
	private ImageView video;
	private ImageView label;
	private ImageView deleteAddress;
	private EditText content;
	private EditText title;
	// 音频
	private IStartAudioRecordActivity mAudioRecordActivity;
	// 视频
	private IStartVideoRecordActivity mVideoRecordActivity;
	/**
	 * Container for the reflected recording view; its visibility, together with hiddenPanel, is
	 * read as "a recording is in progress" by cancel, back and prePublish.
	 */
	private RelativeLayout recordLayout;
	/**
	 * Container for the reflected playback view; a visible or hidden play panel means an audio
	 * clip exists that has not been saved as an attachment yet.
	 */
	private RelativeLayout playLayout;
	// 接口录音界面
	private IRecordAudioView mRecordStoryView;
	// 播放接口界面
	private IPlayAudioView mPlayStoryView;
	/**
	 * Path of the audio currently loaded in the play panel, set by showPlayStoryView or
	 * recordDeal.stop and read by uploadAudio when the user saves.
	 */
	private String audioLocalUrl;
	/**
	 * Path returned by the video component for a recorded or picked video; null in the extras
	 * means no video bean is created.
	 */
	private String recordPath;
	// 标签
	private ArrayList<String> labels;
	/**
	 * Text typed in the label popup; when the popup opens it is rebuilt from labels joined by
	 * single spaces.
	 */
	private String labels_input;
	private TextView label_1;
	private TextView label_2;
	private TextView label_3;
	private TextView label_4;
	private TextView label_5;
	private RelativeLayout label_pop;
	private TextView tv_ok;
	private EditText et_lable;
	private MyRelativeLayout rl_publish;
	private LinearLayout ll_publish;
	private LayoutInflater inflater;
	/**
	 * These three dialog views are re-inflated on every selectDialog call, so onClick only matches
	 * the ones from the most recent dialog.
	 */
	private TextView tv_select_new; // 相机
	private TextView tv_select_from_location; // 相册
	private LinearLayout menu_list;
	private ScrollView scrollview;
	private TextView cancel;
	private TextView publish;
	private MyGridView gridview;
	private LinearLayout ll_label;
	// 预加载删除提示框
	private Dialog Canceldialog;
	// 取消或发布隐藏
	private Dialog CancelPublishdialog;
	/**
	 * Root layout whose onSizeChanged callback is routed to this activity to detect the keyboard.
	 */
	private PublishRelativeLayout publishRelativeLayout;
	/**
	 * Created once in selectDialog and reused; its content view is replaced on every call.
	 */
	private Dialog alertDialog; // 提示框view
	private Dialog dialog; // 删除
	private PopupWindow ppWindow; // 标签
	/**
	 * Created in publish and dismissed in both task callbacks and in the branch with no user id.
	 */
	private ProgressDialog mProgressDialog;

	private static final int SOFT_INPUT_STATE_HIDDEN = 0; // 键盘没弹起
	private static final int SOFT_INPUT_STATE_VISIBLE = 1; // 键盘弹起
	/**
	 * Recomputed from scratch on every onSizeChanged call; it only decides which branch runs
	 * there.
	 */
	private int softInputState; // 记录键盘是否弹起，初始为没有弹起
	/**
	 * While hiddenPanel is 1 or 2 an audio panel is only hidden, not closed, so hasAudioOrVideo,
	 * prePublish and the cancel checks treat it as still open.
	 */
	private int hiddenPanel; // 键盘弹起时被隐藏的界面：1为录制界面，2为播放界面，0为无
	/**
	 * Target file for the camera, set in showCamera before launching and read in the
	 * CHOOSE_CAPTURE branch of onActivityResult.
	 */
	private String cameraPath;
	// 上传类型，默认为图片
	private PublishPicView.PublishAttachType uploadType = PublishPicView.PublishAttachType.TYPE_PIC;
	/**
	 * Besides the source type shown in the play view, this value picks the branch taken by
	 * backDeal and cancleDeal, and prePublish lets 50 publish while the play panel is open.
	 */
	protected int recordType = 10; // codetype=10表示录制，codetype=30 表示上传本地，codetype=50表示预加载。
	private boolean isFromMVP = true;
	/**
	 * 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
	 */
	private long RECORD_AVALIABLE_BYTES = 100 * 1024 * 1024;
	/**
	 * Clip duration sent as the post's seconds; taken from result extras (default 0 for audio, 10
	 * for video) or from the play view after a recording stops.
	 */
	private int fileSecond;
	/**
	 * appId, lvOnePartId, lvTwoPartId and newsPartType come from the launch intent and are copied
	 * into the ReqDto in publish.
	 */
	private String appId;
	private String lvOnePartId;
	private String lvTwoPartId;
	/**
	 * Besides being sent with the post, a value of 6 makes publish use the audio/video task even
	 * for picture-only posts.
	 */
	private int newsPartType; // 帖子分类
	private TextView currentAddress;
	private View currentAddressView;
	/**
	 * True means a tap on the location view may start a request; it turns false while locating and
	 * after a result, and returns to true on delete or timeout, so taps during a request are
	 * ignored.
	 */
	private boolean isGetCurrentAddress = true;
	/**
	 * Created lazily in getCurrentAddress and set back to null on unregister, so every request
	 * after a finished one builds a fresh listener.
	 */
	private JHLocationListener locationListener = null;
	/**
	 * Empty means no location; publish only sets the location field when this is non-empty.
	 */
	private String address = "";

	/**
	 * The extra keys written here must match the ones initView reads back; newsPartType falls back
	 * to 0 there if absent.
	 */
	public static void startPublishForumActivity(Context context,
			String appId, String lvOnePartId, String lvTwoPartId,
			int newsPartType) {
		Intent intent = new Intent(context, PublishForumActivity.class);
		intent.putExtra("lvOnePartId", lvOnePartId);
		intent.putExtra("lvTwoPartId", lvTwoPartId);
		intent.putExtra("newsPartType", newsPartType);
		intent.putExtra("appId", appId);
		context.startActivity(intent);
	}

	/**
	 * initView binds title, so it must run before showInputMethod(title), which would otherwise
	 * receive null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		initView();
		showInputMethod(title);
	}

	/**
	 * Looks up the optional audio and video components; when one is absent its entry button is
	 * hidden instead of failing later.
	 */
	private void initView() {
		// getImpl can yield null when the component is not present; that null is what hides the
		// radio and video entries below.
		mAudioRecordActivity = (IStartAudioRecordActivity) (ImplerControl.getInstance().getImpl(MVPAudioRecordConstants.MVPAudioRecord,
				"IStartAudioRecordActivity", null));
		mVideoRecordActivity = (IStartVideoRecordActivity) ImplerControl.getInstance().getImpl(
				MVPVideoRecordConstants.MVPVideoRecord, "IStartVideoRecordActivity", null);
		
		// The reflected views are only attached when non-null; code that later calls into them
		// assumes the entry that leads there was reachable.
		mRecordStoryView = MVPReflection.reflectRecordAudioView(this);
		mPlayStoryView = MVPReflection.reflectPlayAudioView(this);
		
		recordLayout = (RelativeLayout) findViewById(R.id.recordaudio_record);
		playLayout = (RelativeLayout) findViewById(R.id.recordaudio_play);
		// 添加录制界面
		if (mRecordStoryView != null) {
			mRecordStoryView.setRecordStoryView(R.layout.record_sound); 
			// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the recorder
			// fills the width and wraps its height.
			recordLayout.addView((LinearLayout) mRecordStoryView, -1, -2);
		}
		// 添加播放界面
		if (mPlayStoryView != null) {
			mPlayStoryView.setPlayStoryView(R.layout.play_sound_view);
			playLayout.addView((LinearLayout) mPlayStoryView);
		}
		
		Intent intent = getIntent();
		appId = intent.getStringExtra("appId");
		lvOnePartId = intent.getStringExtra("lvOnePartId");
		lvTwoPartId = intent.getStringExtra("lvTwoPartId");
		newsPartType = intent.getIntExtra("newsPartType", 0);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		publishRelativeLayout = (PublishRelativeLayout) findViewById(R.id.publish_relative_layout);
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
		// 没有音频录制组件时隐藏入口
		if (mAudioRecordActivity == null) {
			findViewById(R.id.radio_layout).setVisibility(View.GONE);
		}
		// 没有视频录制组件时隐藏入口
		if (mVideoRecordActivity == null) {
			findViewById(R.id.video_layout).setVisibility(View.GONE);
		}

		// Every listener is this activity, so adding a clickable view also requires a branch in
		// onClick.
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
		publishRelativeLayout.setOnSizeChangedListener(this);

		// The title field is hidden; the post name is derived from the content text in publish
		// instead.
		title.setVisibility(View.GONE);
		content.setHint("请输入...");
		// list holds every attachment shown in the grid; imageList holds only pictures and drives
		// the nine-picture limit and the empty-content check; uploadList receives every new
		// attachment and is passed to the adapter and to SelectPicActivity.
		list = new ArrayList<CompressImageBean>();
		uploadList = new ArrayList<CompressImageBean>();
		imageList = new ArrayList<CompressImageBean>();
		adapter = new PublishPicAdapter(this, list, imageList, uploadList);
		gridview.setAdapter(adapter);
		rl_publish.setEditText(content);
	}

	/**
	 * Branches are tested in order against the clicked view; dialog views created later are
	 * compared against the fields as they are at click time.
	 */
	public void onClick(View v) {
		if (image == v) {
			DataCollectManager.collectData("0x0015", "0x0030", null);
			// The limit counts imageList, which holds only pictures; with nine pictures already
			// added the chooser dialog is not shown at all.
			if (imageList.size() >= 9) {
				BaseToastV
						.getInstance(getApplicationContext())
						.showToastShort(
								getResources().getString(R.string.str_max_num));
				return;
			}
			uploadType = PublishPicView.PublishAttachType.TYPE_PIC;
			// Records how many attachments existed before the new ones arrive; the field is
			// inherited from the base activity.
			oldFileCount = list.size();
			selectDialog(1);
		} else if (radio == v) {// 音频
			DataCollectManager.collectData("0x0015", "0x0031", null);
			// Only one audio or video is allowed per post; a hidden audio panel also counts as an
			// existing clip.
			if (hasAudioOrVideo()) {
				BaseToastV.getInstance(getApplicationContext()).showToastShort(
						"只能上传一个音频或视频");
				return;
			}
			uploadType = PublishPicView.PublishAttachType.TYPE_AUD;
			oldFileCount = list.size();
			selectDialog(2);
			return;
		} else if (video == v) {// 视频
			DataCollectManager.collectData("0x0015", "0x0032", null);
			if (hasAudioOrVideo()) {
				BaseToastV.getInstance(getApplicationContext()).showToastShort(
						"只能上传一个音频或视频");
				return;
			}
			uploadType = PublishPicView.PublishAttachType.TYPE_VED;
			oldFileCount = list.size();
			selectDialog(3);
			return;
		} else if (label == v) {
			DataCollectManager.collectData("0x0015", "0x0033", null);
			showLabelPop();
		} else if (label_1 == v || label_2 == v || label_3 == v
				|| label_4 == v || label_5 == v) {
			// The label view's id is handed to the dialog, which maps it back to the label text to
			// remove.
			showDeleteDialog(v.getId());
		} else if (tv_select_new == v) {// 相机
			alertDialog.dismiss();
			// The tag was set by selectDialog to 1 for picture, 2 for audio or 3 for video, so the
			// same two dialog buttons serve all three kinds.
			int type = (Integer) v.getTag();
			if (1 == type) {
				showCamera();
			} else if (2 == type) {
				// Audio recording is only started when external storage is mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					recordRadio();
				} else {
					BaseToastV.getInstance(this).showToastShort("请插入SD卡");
				}
			} else if (3 == type) {
				recordVideo();
			}
		} else if (tv_select_from_location == v) {
			alertDialog.dismiss();
			int type = (Integer) v.getTag();
			if (1 == type) {
				showGallery();
			} else if (2 == type) {
				showRadios();
			} else if (3 == type) {
				showVideos();
			}
		} else if (tv_ok == v) {// 取消
			alertDialog.dismiss();
		} else if (cancel == v) {
			// The screen closes without asking only when title and content are empty, there are no
			// attachments, no labels are shown and no audio panel is open or hidden; anything else
			// asks for confirmation.
			if (TextUtils.isEmpty(title.getText().toString())
					&& TextUtils.isEmpty(content.getText().toString())
					&& list.size() <= 0
					&& ll_label.getVisibility() != View.VISIBLE
					&& recordLayout.getVisibility() != View.VISIBLE
					&& hiddenPanel != 1
					&& playLayout.getVisibility() != View.VISIBLE && hiddenPanel != 2) {
				title.requestFocus();
				// The keyboard is hidden from the focused title field before the activity
				// finishes.
				inputMethodManagerHidd(title);
				finish();
			} else {
				showCancelPublishDialog();
			}

		} else if (publish == v) {
			// Disabled to block repeat taps; every early return in prePublish and every outcome in
			// publish enables it again.
			publish.setEnabled(false);
			prePublish();
		} else if (title == v) {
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

		} else if (currentAddressView == v) {// 定位
			// The flag keeps a second tap from starting another request while one is running or
			// after an address is shown.
			if (isGetCurrentAddress) {
				if (checkLocationPermission()) {
					isGetCurrentAddress = false;
					currentAddress.setText("定位中……");
					currentAddress
							.setTextColor(getResources().getColor(R.color.gray_location));
					getCurrentAddress();
				} else {
					BaseToastV.getInstance(getApplicationContext()).showToastShort("未开启获取地理位置权限，定位失败");
				}
			}
		} else if (deleteAddress == v) {
			// Restores the initial location state; clearing address means publish sends no
			// location.
			isGetCurrentAddress = true;
			address = "";
			deleteAddress.setVisibility(View.GONE);
			currentAddress.setText("显示位置");
			currentAddress.setTextColor(getResources().getColor(R.color.gray_location));
			currentAddressView.setBackgroundResource(R.drawable.background_location_normal);
		}
	}

	/**
	 * Message what=1 carries the keyboard state in arg1: 0 restores the panel remembered in hiddenPanel
	 * and resets hiddenPanel to 0, 1 hides the visible panel and records which one.
	 */
	private Handler mHandler =  new Handler(){
		// Runs on the main thread because the handler is created during activity construction; the
		// restore branch does nothing when hiddenPanel is already 0.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == SOFT_INPUT_STATE_HIDDEN) { // 没弹起，显示界面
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

			}
		};
	};
	
	/**
	 * The timeout is scheduled before registering, so it also fires when registration never
	 * produces a callback.
	 */
	private void getCurrentAddress(){
		// 10 * 1000 = 10,000 ms; after that delayCallBack unregisters and reports failure unless a
		// location arrived first.
		mHandler.postDelayed(delayCallBack, 10 * 1000);
		// An existing listener is reused; it is null after any earlier result or timeout because
		// unregisterLocationListener clears it.
		if (locationListener == null) {
			locationListener = new JHLocationListener() {

				@Override
				public void onLocationChanged(LocationInfo location, boolean isFine) {

					// Cancelling the timeout and unregistering first means one result ends the
					// request and delayCallBack cannot reset the view afterwards.
					mHandler.removeCallbacks(delayCallBack);
					unregisterLocationListener();
					// The first address is used with all spaces removed; with a null or empty
					// list, address keeps its previous value and is shown as is.
					List<String> street = location.getAddresses();
					if (null != street && street.size() > 0) {
						address = street.get(0).replace(" ", "");
					}
					currentAddress.setText(address);
					currentAddress.setTextColor(getResources().getColor(R.color.blue_location));
					deleteAddress.setVisibility(View.VISIBLE);
					currentAddressView.setBackgroundResource(R.drawable.background_location_blue);
				}

				@Override
				public void onComponentNotExisted() {

				}

				@Override
				public void onError(String type, String msg) {

					// Errors only show a message and leave the timeout scheduled, so delayCallBack
					// still resets the view and the flag 10 seconds after the request started.
					LocationStatus.showLocationErrorMsg(msg);
				}
			};
		}

		// Registration is posted to the main-thread handler rather than done inline.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				LocationService.getInstance().registerListener(getApplicationContext(),
						-1, locationListener);
			}
		});
	}
	
	/**
	 * Fires only when no location arrived within the delay; it ends the request and makes the
	 * location view tappable again.
	 */
	private Runnable delayCallBack = new Runnable() {
		
		@Override
		public void run() {
			unregisterLocationListener();
			BaseToastV.getInstance(getApplicationContext()).showToastShort("获取地理位置失败");
			isGetCurrentAddress = true;
			// The view text is reset on the UI thread, back to the initial prompt and gray color.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					currentAddress.setText("显示位置");
					currentAddress
							.setTextColor(getResources().getColor(R.color.gray_location));
				}
			});
		}
	};

	/**
	 * Can be called more than once; after the first call the field is null and later calls do
	 * nothing.
	 */
	private void unregisterLocationListener() {

		if (null != locationListener) {
			LocationService.getInstance().unregisterListener(locationListener);
			locationListener = null;
		}
	}
	
	/**
	 * A new dialog is built on each call; confirming runs cancleDeal(false) to stop any audio
	 * playback or recording before the activity finishes.
	 */
	private void showCancelPublishDialog() {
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
	
	// 判断是否已上传音频或视频
	private boolean hasAudioOrVideo() {
		// Returns true at the first audio or video bean in list; with no such bean the answer
		// depends only on hiddenPanel.
		for (CompressImageBean imageBean : list) {
			if (imageBean.getUploadType() == PublishPicView.PublishAttachType.TYPE_AUD
					|| imageBean.getUploadType() == PublishPicView.PublishAttachType.TYPE_VED) {
				return true;
			}
		}
		if (hiddenPanel == 1 || hiddenPanel == 2) {
			return true;
		}
		return false;
	}

	/**
	 * 发布前处理：判断是否图片全部上传完成
	 */
	private void prePublish() {
		// Checks run in order and stop at the first failure: no text and no pictures, unfinished
		// uploads, recording open, then an unsaved clip. Content "   " with no pictures trims to
		// empty and is rejected; an audio or video clip without text is also rejected here, since
		// only imageList is counted.
		if (TextUtils.isEmpty(content.getText().toString().trim())
				&& imageList.size() == 0) {
			BaseToastV.getInstance(this).showToastShort("请输入内容");
			publish.setEnabled(true);
			return;
		} else if (!isAllCompleted()) {
			BaseToastV.getInstance(this).showToastShort("图片或音视频正在上传，请稍后发布");
			publish.setEnabled(true);
			return;
		} else if (recordLayout.getVisibility() == View.VISIBLE || hiddenPanel == 1) {
			BaseToastV.getInstance(this).showToastShort("正在录制音频");
			publish.setEnabled(true);
			return;
		} else if ((playLayout.getVisibility() == View.VISIBLE || hiddenPanel == 2)
				&& recordType != 50) {
			BaseToastV.getInstance(this).showToastShort("音频还未上传");
			publish.setEnabled(true);
			return;
		}

		// 获取用户身份后发布
		LoginAPPTypeManager.getInstance().getUserIdentity(
				new LoginAppTypeCallBack() {

					@Override
					public void apptype(int apptype, String orgId,
							String orgName) {
						// The identity and orgId from the login manager go straight into publish.
						publish(apptype, orgId);
					}

				});
	}
	
	/**
	 * @param appType
	 *            ：用户所在的云身份
	 */
	private void publish(int appType, String orgId) {
		// 以下开始上传内容
		PublishContentDto publishContentDto = new PublishContentDto();
		// The post name is the trimmed content capped at 20 characters: "hello" gives "hello", a
		// 25-character text gives its first 20, and empty content keeps the default name.
		ReqDto shareDetailDTO = new ReqDto();
		String name = "多媒体数据";
		String contentText = content.getText().toString().trim();
		if (!TextUtils.isEmpty(contentText) && contentText.length() <= 20) {
			name = contentText;
		} else if (contentText.length() > 20) {
			name = contentText.substring(0, 20);
		}
		shareDetailDTO.setAppId(appId);
		shareDetailDTO.setOrgId(orgId);
		shareDetailDTO.setUserId(ContextDTO.getCurrentUserId());
		shareDetailDTO.setUserName(ContextDTO.getUserName());
		shareDetailDTO.setClientType(2);
		shareDetailDTO.setName(name);
		// 二级分类
		shareDetailDTO.setNewsPartId(lvTwoPartId);
		// 一级分类
		shareDetailDTO.setNewsPartParentId(lvOnePartId);
		// The html field gets the untrimmed content, while the name above uses the trimmed text.
		shareDetailDTO.setHtml(content.getText().toString());
		// Sent as 0 when a user is logged in and 1 otherwise.
		shareDetailDTO.setIsAnonymousUser(ILoginService.getIntance().isUserLogin() ? 0
				: 1);
		shareDetailDTO.setNewsPartType(newsPartType);
		// 4 is the default; an uploaded audio replaces it with 0 and an uploaded video with 1, and
		// this value decides which task is queued below.
		shareDetailDTO.setMediaType(4);
		shareDetailDTO.setIdentity(appType);
		if(!TextUtils.isEmpty(address)){
			shareDetailDTO.setLocation(address);
		}
		// This local list shadows the imageList field and holds only pictures whose upload
		// finished; pictures still pending are left out.
		List<ImageBean> imageList = new ArrayList<ImageBean>();
		if (list != null && list.size() > 0) {
			for (CompressImageBean imageBean : list) {
				if (imageBean.getUploadType() == PublishPicView.PublishAttachType.TYPE_PIC
						&& imageBean.getUploadStatus() == PublishPicView.UploadStatus.uploaded) {
					ImageBean bean = new ImageBean();
					// The URL carries the size as query text: upload path "p?id=7" with a 640x480
					// picture gives "p?id=7&widht=640&height=480"; the cover code below cuts at
					// "&widht" to get "p?id=7" back.
					bean.setImgUrl(imageBean.getUploadPath() + "&widht="
							+ imageBean.getWidth() + "&height="
							+ imageBean.getHeight());
					bean.setImgDesc(imageBean.getDetail() == null ? ""
							: imageBean.getDetail());
					// The first uploaded picture added is marked as the cover.
					if (imageList.size() == 0) {
						bean.setCover(1);
					}
					imageList.add(bean);
				}
			}
		}
		// Audio fields are filled only after the audio upload finished; the cover is the first
		// picture's URL with the size part cut off.
		if (mvpAudioBean != null
				&& mvpAudioBean.getUploadStatus() == PublishPicView.UploadStatus.uploaded) {
			shareDetailDTO.setMediaType(0);
			shareDetailDTO.setMediaUrl(mvpAudioBean.getUploadMVPPath());
			shareDetailDTO.setSeconds(fileSecond);
			if (imageList.size() > 0) {
				shareDetailDTO.setCoverUrl(imageList.get(0).getImgUrl()
						.substring(
								0,
								imageList.get(0).getImgUrl()
										.indexOf("&widht")));
			}
			// Size in bytes of the local file, cast to int.
			int filesize = (int) new File(mvpAudioBean.getLocalPath()).length();
			shareDetailDTO.setMediaFileSize(filesize);
			shareDetailDTO.setMediaFileName(mvpAudioBean.getLocalPath_guid());
		}
		// Checked after audio, so if both beans were uploaded the video values overwrite the audio
		// ones.
		if (mvpVideoBean != null
				&& mvpVideoBean.getUploadStatus() == PublishPicView.UploadStatus.uploaded) {
			shareDetailDTO.setMediaType(1);
			shareDetailDTO.setMediaUrl(mvpVideoBean.getUploadMVPPath());
			shareDetailDTO.setSeconds(fileSecond);
			if (imageList.size() > 0) {
				shareDetailDTO.setCoverUrl(imageList.get(0).getImgUrl()
						.substring(0,
								imageList.get(0).getImgUrl().indexOf("&widht")));
			} else {
				// Without pictures the video's own upload path is used as the cover.
				shareDetailDTO.setCoverUrl(mvpVideoBean.getUploadPath());
			}
			int filesize = (int) new File(mvpVideoBean.getLocalPath()).length();
			shareDetailDTO.setMediaFileSize(filesize);
			shareDetailDTO.setMediaFileName(mvpVideoBean.getLocalPath_guid());
		}
		shareDetailDTO.setPicList(imageList);
		shareDetailDTO.setTags(labels);
		publishContentDto.setArg(shareDetailDTO);
		mProgressDialog = new ProgressDialog(this, "正在发布……");
		mProgressDialog.show();
		// Posting needs a user id; without one nothing is sent, the progress dialog is closed and
		// the publish button is enabled again.
		if (!TextUtils.isEmpty(publishContentDto.getArg().getUserId())) {
			// Media type 4 (no uploaded clip) outside part type 6 uses the images task; an
			// uploaded clip, or any post in part type 6, uses the audio/video task.
			if (publishContentDto.getArg().getMediaType() == 4
					&& newsPartType != 6) {// 从图库图片或相机
				ConcurrenceExcutor.getInstance().addTask(
						new PublishImagesTask(publishContentDto,
								new ICallBack<PublishImagesTask.ResultDTO>() {

									@Override
									public void success(
											PublishImagesTask.ResultDTO obj) {
										mProgressDialog.dismiss();
										// On IsSuccess the server message is shown and the screen
										// closes; otherwise only the message is shown and the user
										// can try again.
										if (obj.IsSuccess) {
											BaseToastV
													.getInstance(
															getApplicationContext())
													.showToastShort(
															obj.Message);
											DataCollectManager.collectData("0x0015", "0x0034", obj.Data);
											finish();
										} else {
											BaseToastV
													.getInstance(
															getApplicationContext())
													.showToastShort(
															obj.Message);
										}
										// Re-enabled in both outcomes; after a successful finish
										// it no longer matters.
										publish.setEnabled(true);
									}

									@Override
									public void fail(
											PublishImagesTask.ResultDTO obj) {
										// A failed task dismisses the progress dialog and shows a
										// generic failure message.
										mProgressDialog.dismiss();
										BaseToastV.getInstance(
												getApplicationContext())
												.showToastShort("发布失败");
										publish.setEnabled(true);
									}
								}));
			} else {// 从录音 录像 添加
				ConcurrenceExcutor
						.getInstance()
						.addTask(
								new PublishAudiosOrVideosTask(
										publishContentDto,
										new ICallBack<PublishAudiosOrVideosTask.ResultDTO>() {

											@Override
											public void success(
													PublishAudiosOrVideosTask.ResultDTO obj) {
												mProgressDialog.dismiss();
												if (obj.IsSuccess) {
													BaseToastV
															.getInstance(
																	getApplicationContext())
															.showToastShort(
																	obj.Message);
													DataCollectManager.collectData("0x0015", "0x0034", obj.Data);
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
												// Same handling as the images task: dismiss, generic
												// failure message, re-enable.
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
			// The exception is only created to log a stack trace; the user gets no message.
			try {
				throw new JHException("Network_requests_userId_is_empty");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mProgressDialog.dismiss();
			publish.setEnabled(true);
		}
	}
	
	/**
	 * 删除标签Dialog
	 */
	private void showDeleteDialog(final int viewId) {
		// The label view's id travels in the delete button's tag and is mapped back to that view's
		// text on confirm.
		dialog = new Dialog(this, R.style.process_dialog);
		View alert = View.inflate(this, R.layout.ph_dialog_del_layout, null);
		TextView tv_cancel = (TextView) alert.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final TextView tv_delete = (TextView) alert.findViewById(R.id.tv_delete);
		tv_delete.setTag(viewId);
		tv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// remove(String) drops the first equal entry, so with duplicate labels "a","a"
				// deleting either view removes the first one.
				int id = (Integer) tv_delete.getTag();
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
				refreshLable();
				dialog.dismiss();
			}
		});
		dialog.setContentView(alert);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 刷新标签布局
	 */
	protected void refreshLable() {
		// Shows the first n label views for n labels and leaves the rest INVISIBLE, so they keep
		// their layout space; saveLable caps labels at five, so every reachable size has a branch.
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

	/**
	 * 从位置选择视频
	 */
	private void showVideos() {
		// Requires a network connection and the video component; with no component the tap does
		// nothing.
		if (NetUtils.isNetworkConnected(getApplicationContext())) {
			if( null != mVideoRecordActivity ){
				uploadType = PublishPicView.PublishAttachType.TYPE_VED;
				mVideoRecordActivity.startLocalVideosActivityForResult(this, SELECTVIDEO);
			}
		} else {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
		}
	}

	/**
	 * 从位置选择音频
	 */
	private void showRadios() {
		// recordType 30 later makes the play view show an uploaded source; 40 is the request code
		// matched in onActivityResult for local audio.
		if (mAudioRecordActivity != null) {
			recordType = 30;
		} 
		mAudioRecordActivity.startLocalAudiosActivityForResult(this, 40);
	}
	
	/**
	 * With the permission manager present the recorder starts only after the camera permission is
	 * granted; if that component cannot be resolved, nothing starts. Without the manager it starts
	 * directly.
	 */
	private void recordVideo(){
		if (null != mVideoRecordActivity) {
			if (Components.hasComponent("permissionmanager")) {
				IPermissionControl permissionControl = (IPermissionControl) ImplerControl
						.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
				if (null != permissionControl) {
					permissionControl.requestPermission(
							AppSystem.getInstance().getContext(),
							"android.permission.CAMERA", new DefalutPermissionCallback(
									AppSystem.getInstance().getContext()) {

								@Override
								public void refusePermission(String permission) {
									// A refusal only runs the default callback behavior; no
									// recording is started.
									super.refusePermission(permission);
								}

								@Override
								public void allowPermission() {
									super.allowPermission();
									uploadType = PublishPicView.PublishAttachType.TYPE_VED;
									mVideoRecordActivity.startVideoRecordActivityForResult(PublishForumActivity.this, RECORDVIDEO);
								}
							});
				}
			} else {
				uploadType = PublishPicView.PublishAttachType.TYPE_VED;
				mVideoRecordActivity.startVideoRecordActivityForResult(this, RECORDVIDEO);
			}
		}
	}
	
	/**
	 * 录音
	 */
	private void recordRadio(){
		// Same permission flow as recordVideo, for the microphone; a grant sets recordType to 10
		// and opens the recording panel.
		if (Components.hasComponent("permissionmanager")) {
			IPermissionControl permissionControl = (IPermissionControl) ImplerControl
					.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
			if (null != permissionControl) {
				permissionControl.requestPermission(
						AppSystem.getInstance().getContext(),
						"android.permission.RECORD_AUDIO", new DefalutPermissionCallback(
								AppSystem.getInstance().getContext()) {

							@Override
							public void refusePermission(String permission) {
								super.refusePermission(permission);
							}

							@Override
							public void allowPermission() {
								super.allowPermission();
								recordType = 10;
								initRecordAndPlayView();
							}
						});
			}
		} else {
			recordType = 10;
			initRecordAndPlayView();
		}
	}
	
	/**
	 * Shows the record panel and runs init, start and pause in that order, leaving the recorder
	 * paused; the callbacks are set here so that stop(path) moves the user to the play panel.
	 */
	private void initRecordAndPlayView() {

		recordLayout.setVisibility(View.VISIBLE);
		mRecordStoryView.initRecoder();
		mRecordStoryView.startRecoder();
		mRecordStoryView.pauseRecoder();
		mRecordStoryView.setRecordDeal(recordDeal);
		mPlayStoryView.setPlayDeal(playDeal);
	}

	/**
	 * 显示标签布局
	 */
	private void showLabelPop() {
		// Toggles the popup; each opening builds a new one prefilled from the current labels.
		if (ppWindow != null && ppWindow.isShowing()) {
			ppWindow.dismiss();
			ppWindow = null;
		} else {
			initPopupWindowView();
			ppWindow.showAtLocation(label, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 初始化标签
	 */
	private void initPopupWindowView() {
		// The popup is focusable so its text field can take the keyboard, and touching outside
		// dismisses it.
		RelativeLayout lablePop = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.lable_pop, null);
		ppWindow = new PopupWindow(lablePop, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ppWindow.setAnimationStyle(R.style.AnimationFade);
		ppWindow.setFocusable(true);
		ppWindow.setOutsideTouchable(true);
		ppWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		ppWindow.update();
		et_lable = (EditText) lablePop.findViewById(R.id.et_lable);
		if (labels != null && labels.size() > 0) {
			// Labels are joined with a trailing space that is then removed: ["ab","cd"] becomes
			// "ab cd " and then "ab cd", with the cursor placed at the end.
			StringBuffer sb = new StringBuffer();
			for (String label : labels) {
				sb.append(label + " ");
			}
			sb.deleteCharAt(sb.length() - 1);
			labels_input = sb.toString();
			et_lable.setText(labels_input);
			et_lable.setSelection(labels_input.length());
		}
		lablePop.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ppWindow.dismiss();
					}
				});
		// The OK button hides the keyboard and then validates; the popup stays open if validation
		// fails.
		lablePop.findViewById(R.id.tv_ok).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						inputMethodManagerHidd(ll_publish);
						saveLable();
					}
				});
	}

	/**
	 * 保存标签
	 */
	private void saveLable() {
		// split(" +") splits on runs of spaces and drops trailing empty parts: "ab  cd " gives
		// ["ab","cd"], while " ab" gives ["","ab"] and "" gives [""], both rejected as empty
		// labels.
		labels_input = et_lable.getText().toString();
		String[] split = labels_input.split(" +");
		// The label list is replaced only after every label passes validation, so a rejected
		// input keeps the previous labels.
		ArrayList<String> newLabels = new ArrayList<String>();
		// More than five parts is rejected as a whole; each label may have at most five
		// characters, so "abcdef" fails.
		if (split.length <= 5) {
			for (String lable : split) {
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
		} else {
			BaseToastV.getInstance(this).showToastShort("最多输入5个标签");
			return;
		}
		labels = newLabels;
		refreshLable();
		// The popup closes only after a successful save.
		ppWindow.dismiss();
	}

	/**
	 * 从相机选择照片
	 */
	private void showCamera() {
		// The target name combines the login user id and the current time in milliseconds, and any
		// existing file there is deleted, so after the camera returns the file's existence shows a
		// photo was written.
		if (NetUtils.isNetworkConnected(getApplicationContext())) {
			uploadType = PublishPicView.PublishAttachType.TYPE_PIC;
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cameraPath = com.jh.common.cache.FileCache
					.getInstance(this)
					.getLocalFileAbsoluteName(
							ILoginService.getIntance().getLoginUserId()
									+ String.valueOf(System.currentTimeMillis()),
							com.jh.common.cache.FileCache.FileEnum.IMAGE);
			File tmpFile = new File(cameraPath);
			if (tmpFile != null) {
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				// EXTRA_OUTPUT asks the camera to write the full photo to this file instead of
				// returning only a thumbnail.
				Uri outputFileUri = Uri.fromFile(tmpFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				startActivityForResultNew(intent, CHOOSE_CAPTURE);
			}
		} else {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
		}
	}

	/**
	 * 选择照片
	 */
	private void showGallery() {
		// The current picture lists are sent along with the request, and the picker returns its
		// selection as "beans" under request code SELECT_PIC_TYPE_NOTICE.
		if (NetUtils.isNetworkConnected(getApplicationContext())) {
			uploadType = PublishPicView.PublishAttachType.TYPE_PIC;
			Intent intent = new Intent(PublishForumActivity.this,
					SelectPicActivity.class);
			intent.putExtra("SELECT_PIC_TYPE",
					SELECT_PIC_TYPE_NOTICE);
			intent.putExtra("SELECT_PIC_URL", new ArrayList<String>());
			intent.putExtra("PUBLISH_PIC", imageList);
			intent.putExtra("UPLOAD_PIC", uploadList);
			intent.putExtra("newsPartType",newsPartType);
			ImageLoader.getInstance(this).clearLoad();
			startActivityForResult(intent, SELECT_PIC_TYPE_NOTICE);
		} else {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
		}
	}

	/**
	 * 开启提示框监听
	 */
	private void selectDialog(int type) {
		// Without a network no dialog is shown; otherwise type 1, 2 or 3 sets the button texts and
		// the tags that onClick reads back.
		if (!NetUtils.isNetworkConnected(getApplicationContext())) {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"网络连接失败");
		} else {
			if (alertDialog == null) {
				alertDialog = new Dialog(this, R.style.processDialog);
			}
			View alertview = inflater.inflate(R.layout.ph_dialog_select, null);
			tv_select_new = (TextView) alertview
					.findViewById(R.id.tv_select_new);
			tv_select_from_location = (TextView) alertview
					.findViewById(R.id.tv_select_from_location);
			tv_ok = (TextView) alertview.findViewById(R.id.tv_ok);
			if (1 == type) {
				tv_select_new.setText(getResources()
						.getString(R.string.str_camera));
				tv_select_from_location.setText(getResources().getString(
						R.string.str_photos));
			} else if (2 == type) {
				tv_select_new.setText(getResources().getString(
						R.string.str_record_radio));
				tv_select_from_location.setText(getResources().getString(
						R.string.str_radios));
			} else if (3 == type) {
				tv_select_new.setText(getResources().getString(
						R.string.str_record_video));
				tv_select_from_location.setText(getResources().getString(
						R.string.str_from_location));
			}
			tv_ok.setText(getResources().getString(R.string.str_cancel));
			tv_select_new.setTag(type);
			tv_select_from_location.setTag(type);
			tv_select_new.setOnClickListener(this);
			tv_select_from_location.setOnClickListener(this);
			tv_ok.setOnClickListener(this);
			alertDialog.setContentView(alertview);
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled picker or recorder leaves every list and panel
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// New beans go into all three lists and the inherited handler gets message 1 only when
			// something was picked; the grid is shown whenever any attachment exists.
			if (requestCode == SELECT_PIC_TYPE_NOTICE) {
				List<CompressImageBean> pickedImages = (List<CompressImageBean>) data
						.getSerializableExtra("beans");
				if (pickedImages != null && pickedImages.size() > 0) {
					list.addAll(pickedImages);
					uploadList.addAll(pickedImages);
					imageList.addAll(pickedImages);
					handler.sendEmptyMessage(1);
				}
				if (list.size() > 0) {
					gridview.setVisibility(View.VISIBLE);
					gridview.setSelection(list.size() - 1);
					adapter.notifyDataSetChanged();
				} else {
					gridview.setVisibility(View.GONE);
				}
			} else if (requestCode == CHOOSE_CAPTURE) {
				// Three cases: the file at cameraPath exists, the result has no data (failure), or
				// the picture comes from the returned URI or the thumbnail bitmap.
				File file = null;
				if (cameraPath != null) {
					file = new File(cameraPath);
				}
				if (file != null && file.exists()) {
					CompressImageBean bean = new CompressImageBean();
					bean.setLocalPath(cameraPath);
					bean.setLocalPath_temp(cameraPath);
					bean.setUploadStatus(PublishPicView.UploadStatus.pre);
					bean.setUploadType(uploadType);
					bean.setProgress(0);
					list.add(bean);
					uploadList.add(bean);
					imageList.add(bean);
					gridview.setVisibility(View.VISIBLE);
					gridview.setSelection(list.size() - 1);
					adapter.notifyDataSetChanged();
					// 处理图片为正向
					int degree = readPictureDegree(cameraPath);
					// inSampleSize 8 decodes at one eighth of each side, so a 4000x3000 photo
					// becomes 500x375; that bitmap is rotated by the read angle and passed to
					// saveMyBitmap with the same cameraPath.
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inSampleSize = 8;
					Bitmap bitmap = BitmapFactory.decodeFile(cameraPath,
							bitmapOptions);
					Bitmap rotaingImageView = rotaingImageView(bitmap, degree);
					try {
						saveMyBitmap(cameraPath, rotaingImageView);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// compressImages is invoked with 50 and the picture request code after the new
					// bean is in the lists.
					compressImages(50, SELECT_PIC_TYPE_NOTICE);
				} else if (data == null) {
					if (list.size() > 0) {
						gridview.setVisibility(View.VISIBLE);
					}
					BaseToastV.getInstance(getApplicationContext())
							.showToastShort("获得照片失败");
					return;
				} else {
					// With no data URI the thumbnail bitmap from the "data" extra is written as
					// JPEG at quality 100 to a new cache file named like the camera files.
					String url = null;
						url = data.getDataString();
						if (url == null) {
							Bundle bundle = data.getExtras();
							Bitmap bitmap = (Bitmap) bundle.get("data");
							String path = com.jh.common.cache.FileCache
									.getInstance(this)
									.getLocalFileAbsoluteName(
											ILoginService.getIntance()
													.getLoginUserId()
													+ String.valueOf(System
															.currentTimeMillis()),
											com.jh.common.cache.FileCache.FileEnum.IMAGE);
							FileOutputStream fos = null;

							try {
								fos = new FileOutputStream(path);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}

							// 通过io流的方式来压缩保存图片

							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							url = path;
							CompressImageBean bean = new CompressImageBean();

							bean.setLocalPath(url);
							bean.setLocalPath_temp(url);
							bean.setUploadStatus(PublishPicView.UploadStatus.pre);
							bean.setUploadType(uploadType);

							bean.setProgress(0);
							list.add(bean);
							uploadList.add(bean);
							imageList.add(bean);
							gridview.setVisibility(View.VISIBLE);
							gridview.setSelection(list.size() - 1);
							adapter.notifyDataSetChanged();
						} else {
							// A returned URI is resolved to a file path by the inherited helper,
							// once for each path field.
							Uri uri = Uri.parse(url);
							CompressImageBean bean = new CompressImageBean();
							bean.setLocalPath(getImagePathFromUri(uri));
							bean.setLocalPath_temp(getImagePathFromUri(uri));
							bean.setUploadStatus(PublishPicView.UploadStatus.pre);
							bean.setUploadType(uploadType);
							bean.setProgress(0);
							list.add(bean);
							uploadList.add(bean);
							imageList.add(bean);
							gridview.setVisibility(View.VISIBLE);
							gridview.setSelection(list.size() - 1);
							adapter.notifyDataSetChanged();
						}

					compressImages(50, SELECT_PIC_TYPE_NOTICE);
				}
			} else if (requestCode == 40) {
				// The duration extra defaults to 0 when absent; recordType still holds the value
				// showRadios set, so the play view shows an uploaded source.
				String filepath = data.getStringExtra("filepath");
				fileSecond = (int) data.getLongExtra("fileSecond", 0);
				showPlayStoryView(filepath, recordType);
			} else if (requestCode == RECORDVIDEO || requestCode == SELECTVIDEO) {
				// Videos default to 10 seconds when the extra is absent and are not added to
				// imageList, so they do not count toward the nine-picture limit.
				recordPath = data.getStringExtra("filepath");
				fileSecond = (int) data.getLongExtra("fileSecond", 10);
				System.out.println(recordPath
						+ "-------------------------------");
				if (recordPath != null) {
					mvpVideoBean = new CompressImageBean();
					mvpVideoBean.setLocalPath(recordPath);
					mvpVideoBean.setLocalPath_temp(recordPath);
					// The guid is the file name after the last "/": "/a/b/v.mp4" gives "v.mp4".
					mvpVideoBean.setLocalPath_guid(recordPath.substring(recordPath.lastIndexOf("/")+1));
					mvpVideoBean.setUploadStatus(PublishPicView.UploadStatus.pre);
					mvpVideoBean.setUploadType(uploadType);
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
				System.out.println("视频开始上传-------------------------");
				// Message 1 is sent to the inherited handler even when no video path came back.
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	// 显示播放界面
	
		public void showPlayStoryView(String filepath, int recordType) {
			// Stores the source kind, stops any earlier playback, swaps the record panel for the
			// play panel and starts playing; recordType 10, 30 and 50 map to record, upload and
			// preplay sources.
			this.recordType = recordType;
			mPlayStoryView.setPlayDeal(playDeal);
			mPlayStoryView.stopStory();
			
			audioLocalUrl = filepath;
			playLayout.setVisibility(View.VISIBLE);
			recordLayout.setVisibility(View.GONE);
			if (recordType == 10) {
				mPlayStoryView.setDataSourseType(IPlayAudioView.DataSourseType.record);
			} else if (recordType == 30) {
				mPlayStoryView.setDataSourseType(IPlayAudioView.DataSourseType.upload);
			}else if (recordType == 50){
				mPlayStoryView.setDataSourseType(IPlayAudioView.DataSourseType.preplay);
			}
			mPlayStoryView.setDataUrl(audioLocalUrl);
			mPlayStoryView.initAudioPlayingTime();
			mPlayStoryView.initAudioLastTime();
			mPlayStoryView.startPlayStory();
		}
	
		/**
		 * Only stop has work: it loads the finished recording into the play panel and starts it,
		 * then reads its duration into fileSecond; unlike showPlayStoryView it sets no source type
		 * for recordType 50.
		 */
		IRecordAudioView.RecordDeal recordDeal = new IRecordAudioView.RecordDeal() {

			@Override
			public void start() {

			}

			@Override
			public void pause() {

			}

			@Override
			public void stop(String path) {
				mPlayStoryView.stopStory();
				audioLocalUrl = path;
				playLayout.setVisibility(View.VISIBLE);
				recordLayout.setVisibility(View.GONE);
				if (recordType == 10) {
					mPlayStoryView.setDataSourseType(IPlayAudioView.DataSourseType.record);
				} else if (recordType == 30) {
					mPlayStoryView.setDataSourseType(IPlayAudioView.DataSourseType.upload);
				}
				mPlayStoryView.setDataUrl(audioLocalUrl);
				mPlayStoryView.initAudioPlayingTime();
				mPlayStoryView.initAudioLastTime();
				mPlayStoryView.startPlayStory();
				fileSecond=mPlayStoryView.getAudioTime();
			}
		};
	
		/**
		 * Re-record and re-upload both prompt with isreUpload true; save ignores audio_time and
		 * adds the current audio as an attachment.
		 */
		IPlayAudioView.PlayDeal playDeal = new IPlayAudioView.PlayDeal() {

			@Override
			public void back() {
				backDeal();
			}

			@Override
			public void reRecord() {
				showCancleAudioPrompt(true, getString(R.string.record_back_prop_msg));
			}

			@Override
			public void save(int audio_time) {
				uploadAudio();
			}

			@Override
			public void reUpload() {
				showCancleAudioPrompt(true, getString(R.string.record_back_prop_msg));
			}

		};
		
		/**
		 * 录制音频、上传音频返回时处理
		 */
		private void backDeal() {
			// Types 30 and 10 ask before closing the panel; 50 closes it at once; any other value
			// does nothing.
			if (recordType == 30) {
				showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
			} else if (recordType == 10) {
				showCancleAudioPrompt(false, getString(R.string.record_back_prop_msg));
			} else if (recordType == 50) {
				cancleDeal(false);
			}
		}

		/**
		 * 上传音频
		 */
		private void uploadAudio() {
			// The audio bean goes into list and uploadList but not imageList, so hasAudioOrVideo
			// then refuses another clip; the play panel is stopped and closed once the bean is
			// queued.
			mvpAudioBean = new CompressImageBean();
			mvpAudioBean.setLocalPath(audioLocalUrl);
			mvpAudioBean.setUploadStatus(PublishPicView.UploadStatus.pre);
			mvpAudioBean.setProgress(0);
			mvpAudioBean.setUploadType(PublishPicView.PublishAttachType.TYPE_AUD);
			mvpAudioBean.setLocalPath_guid(audioLocalUrl.substring(audioLocalUrl.lastIndexOf("/")+1));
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
			handler.sendEmptyMessage(1);
			mPlayStoryView.stopStory();
			playLayout.setVisibility(View.GONE);
		}

		/**
		 * 
		 * 显示重新录制提示框
		 */
		protected void showCancleAudioPrompt(final boolean isreUpload, String msg) {
			// A new dialog is built on each call; confirming passes isreUpload on to cancleDeal.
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
					cancleDeal(isreUpload);
				}
			});
			Canceldialog.setContentView(alert);
			Canceldialog.setCanceledOnTouchOutside(true);
			Canceldialog.show();
		}

		@Override
		public void cancleDeal(boolean isreUpload) {
			// Playback is paused first in every case, then recordType picks what is undone.
			if (mPlayStoryView != null && mPlayStoryView.isPlaying()) {
				mPlayStoryView.pauseStory();
			}
			if (recordType == 30) {
				// For an uploaded clip a re-upload reopens the local audio picker; otherwise only
				// the play panel is closed.
				mPlayStoryView.stopStory();
				if (isreUpload) {
					showRadios();
				} else {
					playLayout.setVisibility(View.GONE);
				}
			} else if (recordType == 10) {
				// 重新录制时初始化录音，否则关闭当前界面
				if (isreUpload) {
					// Re-recording returns to the record panel and runs the same init, start,
					// pause sequence as initRecordAndPlayView; closing stops whichever panel is
					// visible, stopping the recorder before hiding it.
					mPlayStoryView.stopStory();
					playLayout.setVisibility(View.GONE);
					recordLayout.setVisibility(View.VISIBLE);
					mRecordStoryView.initRecoder();
					mRecordStoryView.startRecoder();
					mRecordStoryView.pauseRecoder();
				} else {
					if (recordLayout.getVisibility() == View.VISIBLE) {
						mRecordStoryView.stopRecoder();
						recordLayout.setVisibility(View.GONE);
					} else if (playLayout.getVisibility() == View.VISIBLE) {
						mPlayStoryView.stopStory();
						playLayout.setVisibility(View.GONE);
					}

				}
			} else if (recordType == 50) {
				// A preloaded clip only closes the play panel.
				if (playLayout.getVisibility() == View.VISIBLE) {
					mPlayStoryView.stopStory();
					playLayout.setVisibility(View.GONE);
				}

			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes an open audio panel first and consumes the key; with no panel it shows
			// the discard dialog and consumes the key, or falls through to the default handling
			// when nothing was entered.
			if (KeyEvent.KEYCODE_BACK == keyCode) {// 退回按键发生，判断音频是否在播放
				// A panel hidden by the keyboard is not visible here, so Back then goes on to the
				// draft check below, which counts hiddenPanel.
				if (recordLayout.getVisibility() == View.VISIBLE
						|| playLayout.getVisibility() == View.VISIBLE) {
					if (recordType == 50) {
						// 预加载界面返回处理
						cancleDeal(false);
					} else {
						showCancleAudioPrompt(false,
								getString(R.string.record_back_prop_msg));
					}
					return true;
				} else {
					if (TextUtils.isEmpty(title.getText().toString())
							&& TextUtils.isEmpty(content.getText().toString())
							&& list.size() <= 0
							&& ll_label.getVisibility() != View.VISIBLE
							&& recordLayout.getVisibility() != View.VISIBLE
							&& hiddenPanel != 1
							&& playLayout.getVisibility() != View.VISIBLE
							&& hiddenPanel != 2) {

					} else {
						showCancelPublishDialog();
						return true;
					}
				}
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh) {
			// 键盘弹起
			softInputState = SOFT_INPUT_STATE_HIDDEN;
			// A smaller height is taken as the keyboard opening; growing or equal heights count as
			// closed, so 1800 to 1000 means visible and 1000 to 1800 means hidden.
			if (h < oldh) {
				softInputState = SOFT_INPUT_STATE_VISIBLE;
			}
			// The restore goes through mHandler and runs from the message queue after
			// onSizeChanged returns, while hiding below happens immediately.
			if (softInputState == SOFT_INPUT_STATE_HIDDEN) {
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = softInputState;
				mHandler.sendMessage(msg);
			} else if (softInputState == SOFT_INPUT_STATE_VISIBLE) {
				// While the keyboard is up the visible audio panel is hidden and remembered in
				// hiddenPanel (1 record, 2 play) so the handler can bring the same panel back when the
				// keyboard closes.
				if (recordLayout.getVisibility() == View.VISIBLE) {
					hiddenPanel = 1;
					recordLayout.setVisibility(View.GONE);
				} else if (playLayout.getVisibility() == View.VISIBLE) {
					hiddenPanel = 2;
					playLayout.setVisibility(View.GONE);
				}
			}
		}
}
