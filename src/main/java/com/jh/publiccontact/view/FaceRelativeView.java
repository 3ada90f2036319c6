/*
 * Bottom input bar of a chat screen that switches between typing text, picking emoji from a paged
 * grid, holding a button to record voice, and choosing an image from the gallery or camera.
 * Construction loads the shared emoji page lists, then builds one GridView page per list between
 * two blank pages, plus one indicator dot per page. Touches and clicks decide which of the two
 * panels (attachments, emoji) is visible and hide or show the soft keyboard. Text changes are
 * posted as events through EventControler, and Send hands a ChatMsgEntity to the SendMessCall. The
 * text watcher and the voice button dereference the objects given to setContactDetailView,
 * setSoundRecordingView and setSoundRecordHandler, so those should be set before the user types or
 * records.
 */
package com.jh.publiccontact.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.util.CommonUtils;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.permissioninterface.util.PermissionUtils;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.adapter.FaceAdapter;
import com.jh.publiccontact.adapter.FaceViewPagerAdapter;
import com.jh.publiccontact.callback.ISoundRecordHandler;
import com.jh.publiccontact.event.ContactAfterTextChangedEvent;
import com.jh.publiccontact.event.ContactOnTextChangedEvent;
import com.jh.publiccontact.event.ContactSetSpansEvent;
import com.jh.publiccontact.interfaces.model.ChatEmoji;
import com.jh.publiccontact.util.AudioTool;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FaceRelativeView extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private LayoutInflater inflater;

	private ImageView relativeInput;
	private ImageView relativeType;
	private EmojiEditText relativeMessage;
	private Button relativeSend;
	private LinearLayout relativeFacee;
	private ViewPager relativeContains;
	private RelativeLayout relativeFacechoose;
	private ImageView relativeFaceeFacee;
	private ImageView relativeFaceeImage;
	private ImageView relativeFaceeLocation;
	private ImageView relativeFaceeCard;
	private LinearLayout relativeLayoutPoint;
	private Dialog alertDialog;
	private Button relativeSendSound;
	/**
	 * Time in ms of the last accepted record start; a new press within 2000 ms of it is ignored.
	 */
	private long durationTime = 0;
	private SoundRecordingView recordingView;
	private ContactDetailView contactDetailView;
	/**
	 * Request codes sent with the gallery and camera intents so the hosting Activity can tell the
	 * two results apart.
	 */
	public static int RESULT_LOAD_IMAGE = 1000;
	public static int RESULT_LOAD_CAMERA = 2000;
	private List<FaceAdapter> faceAdapters;
	private ISoundRecordHandler handler;
	/**
	 * False when the current press came too soon after the previous accepted one; the UP and MOVE
	 * branches then return early without stopping or updating the recording.
	 */
	private boolean soundEnable = true;
	/**
	 * Codes passed to handler.dealSoundRecord for start, stop and cancel, chosen in
	 * CallinputAudioType.
	 */
	private int AUTOSATRTMAKE = 6;
	private int AUTOSTOPMAKE = 8;
	private int AUTOCANCALMAKE = 12;
	private TextView selectImage;
	private TextView selectCamera;
	/**
	 * Only read and written through its accessors in this class.
	 */
	private boolean isFaceEnable = true;
	private View view;
	private List<List<ChatEmoji>> emojis;
	private List<View> pageViews;
	private List<ImageView> pointViews;
	/**
	 * Index into faceAdapters of the emoji page on screen, which is the pager position minus one
	 * because page 0 is blank.
	 */
	private int current = 0;
	private OnCorpusSelectedListener mListener;
	/**
	 * Keys are bracketed emoji codes; the delete key uses it to decide whether the text before the
	 * cursor is one whole emoji.
	 */
	private Map<String, Integer> emojiMap;

	private SendMessCall sendMessCall;
	
	/**
	 * Static, so it is shared by all instances and is only set by the XML constructor.
	 */
	private static String IMAGE_CACHE_PATH;

	/**
	 * Full path the camera is told to write its photo to; public and static so it can be read
	 * after the capture result returns.
	 */
	public static String tempImage = "";

	public ImageView getRelativeType() {
		return relativeType;
	}

	public boolean isFaceEnable() {
		return isFaceEnable;
	}

	public void setFaceEnable(boolean isFaceEnable) {
		this.isFaceEnable = isFaceEnable;
	}

	public EditText getEditText() {
		return relativeMessage;
	}

	public Button getRelativeSend() {
		return relativeSend;
	}

	public ImageView getRelativeFaceeFacee() {
		return relativeFaceeFacee;
	}

	public ImageView getRelativeFaceeImage() {
		return relativeFaceeImage;
	}

	/**
	 * Unlike the XML constructor, this one does not set IMAGE_CACHE_PATH.
	 */
	public FaceRelativeView(Context context) {
		super(context);
		// initFace runs first so emojiMap is fetched and the background load has started before
		// initView reads emojiLists.
		initFace();
		initView();
	}

	public void setSoundRecordingView(SoundRecordingView recordingView) {
		this.recordingView = recordingView;
	}

	public void setSoundRecordHandler(ISoundRecordHandler h) {
		this.handler = h;
	}

	public FaceRelativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Gives external storage root, then the package name, then an image folder, each ending
		// with a separator.
		IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + context.getPackageName() + File.separator + "image" + File.separator;
		initFace();
		initView();
	}

	public interface OnCorpusSelectedListener {

		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}

	/**
	 * Returns true when there is no permission manager component or no implementation of it, so
	 * recording then proceeds without a check.
	 */
	private boolean hasRecordPermission() {
		if (Components.hasComponent("permissionmanager")) {
			IPermissionControl iPermissionControl = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", IPermissionControl.class.getSimpleName(), null);
			if (null != iPermissionControl) {
				return iPermissionControl.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
			}
		}
		return true;
	}

	private void initView() {
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout to this view, and all child lookups
		// below go through it.
		view = inflater.inflate(R.layout.cc_facerelative, this);
		relativeType = (ImageView) view.findViewById(R.id.relative_type);
		relativeInput = (ImageView) view.findViewById(R.id.relative_input);
		relativeMessage = (EmojiEditText) view
				.findViewById(R.id.relative_message);
		relativeSend = (Button) view.findViewById(R.id.relative_send);
		relativeFacee = (LinearLayout) view.findViewById(R.id.relative_facee);
		relativeFaceeFacee = (ImageView) view
				.findViewById(R.id.relative_facee_facee);
		relativeFaceeImage = (ImageView) view
				.findViewById(R.id.relative_facee_image);
		relativeFaceeLocation = (ImageView) view
				.findViewById(R.id.relative_facee_location);
		relativeFaceeCard = (ImageView) view
				.findViewById(R.id.relative_facee_card);
		relativeContains = (ViewPager) view
				.findViewById(R.id.relative_contains);
		relativeFacechoose = (RelativeLayout) view
				.findViewById(R.id.relative_facechoose);
		relativeLayoutPoint = (LinearLayout) view
				.findViewById(R.id.relative_layout_point);
		relativeSendSound = (Button) view.findViewById(R.id.relative_sendsound);

		// 设置事件监听
		relativeMessage.setOnTouchListener(new OnTouchListener() {

			// Cursor position at touch-down, restored after the emoji panel opens.
			public int msgSelection;

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					msgSelection = relativeMessage.getSelectionStart();
					start = System.currentTimeMillis();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int draH = v.getHeight();
					int draW = v.getWidth();
					float x = event.getX();
					float y = event.getY();
					// The tap's distance from the right edge is tested against the icon's bounds
					// as an x value, with y fixed at 10; for example, with bounds 0..48 in a
					// 600-wide field, a tap at x=570 gives 30 and counts as on the icon.
					Drawable drawable = relativeMessage.getDrawableRight();
					Rect rect = drawable.getBounds();
					// 判断是否点击在右侧的表情图标上
					boolean isIn = rect.contains(
							(int) (draW - (int) x),
							10);

					if (!isIn) {
						end = System.currentTimeMillis();
						// Only taps released within 650 ms act here, so longer presses such as
						// long-press selection neither open the keyboard nor toggle the panel.
						if (end - start <= 650) {
							showInputMethod();
						}
					}

					if (isIn) {
						end = System.currentTimeMillis();
						if (end - start <= 650) {
							// Toggles the panel on the next frame, then puts the cursor back 30 ms
							// later so a tap on the icon does not leave it moved.
							relativeMessage.post(showOrHideFace);
							relativeMessage.postDelayed(new Runnable() {
								public void run() {
									relativeMessage.setSelection(msgSelection);
								}
							}, 30);
						}
					}
					// After 20 ms, when the cursor sits strictly inside a single ImageSpan, it is
					// moved one step right; for a span over 3..8 a cursor at 5 becomes 6.
					relativeMessage.postDelayed(new Runnable() {
						public void run() {
							if (relativeMessage.getSelectionEnd() < relativeMessage
									.getText().length()) {
								ImageSpan[] is = relativeMessage
										.getText()
										.getSpans(
												relativeMessage
														.getSelectionStart(),
												relativeMessage
														.getSelectionEnd(),
												ImageSpan.class);
								if (is.length == 1) {
									int startpos = relativeMessage.getText()
											.getSpanStart((is[0]));
									int endpos = relativeMessage.getText()
											.getSpanEnd((is[0]));
									if (relativeMessage.getSelectionStart() > startpos
											&& relativeMessage
													.getSelectionStart() < endpos) {
										relativeMessage
												.setSelection(relativeMessage
														.getSelectionStart() + 1);
									}
								}
							}

						}
					}, 20);
				}
				// Returns false so the EditText still handles the touch itself.
				return false;
			}

			// Press start and release times of this listener, compared against the 650 ms tap
			// limit.
			long start;
			long end;
		});
		relativeType.setOnClickListener(this);
		relativeInput.setOnClickListener(this);
		relativeSend.setOnClickListener(this);
		relativeFaceeFacee.setOnClickListener(this);
		relativeFaceeImage.setOnClickListener(this);
		relativeFaceeLocation.setOnClickListener(this);
		relativeFaceeCard.setOnClickListener(this);
		relativeSendSound.setOnTouchListener(onTouchListener);
		relativeMessage.addTextChangedListener(textWatcher);
		// Send stays disabled until the text watcher sees non-empty text.
		relativeSend.setEnabled(false);
		// 获取表情数据
		synchronized (FaceConversionUtil.getInstace()) {
			if (FaceConversionUtil.getInstace().emojiLists.isEmpty()) {
				FaceConversionUtil.getInstace().getFileText(getContext());
			}
			emojis = FaceConversionUtil.getInstace().emojiLists;
		}
		// Pages must exist before initPoint, which makes one dot per page; drawPoint(1) focuses
		// the dot of the first real page.
		initViewPager();
		initPoint();
		drawPoint(1);
	}

	private void initFace() {
		emojiMap = FaceConversionUtil.getInstace().getEmojiMap();
		// Starts the emoji load off the UI thread; initView may still do it itself under the same
		// lock if this thread has not run yet.
		new Thread(new Runnable() {// 开启一个线程加载表情
					public void run() {
						synchronized (FaceConversionUtil.getInstace()) {
							if (FaceConversionUtil.getInstace().emojiLists
									.isEmpty()) {
								FaceConversionUtil.getInstace().getFileText(
										getContext());
							}
						}

					}
				}).start();
	}

	/**
	 * 初始化表情ViewPager
	 */
	private void initViewPager() {
		// Page 0 and the last page are blank, with emoji pages at 1..n; three emoji lists give
		// five pages.
		pageViews = new ArrayList<View>();

		// 添加初始化空view
		View nullView1 = new View(getContext());
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		// 添加表情页面
		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(getContext());
			FaceAdapter adapter = new FaceAdapter(getContext(), emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			// Each emoji page is a 7-column grid whose clicks all go to onItemClick.
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(10, 10, 10, 10);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		// 右侧添加空页面
		View nullView2 = new View(getContext());
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
		initViewPagerData();
	}

	/**
	 * 初始化小圆点
	 */
	private void initPoint() {
		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		// One dot per page including the blank ones; the first and last dots are hidden, so dot
		// index equals pager position.
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(getContext());
			imageView.setBackgroundResource(R.drawable.cc_biaoqing_dot_normal);
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// 4 dp margin on every side of each dot, converted to pixels.
			int value = CommonUtils.dp2px(getContext(), 4);
			layoutParams.leftMargin = value;
			layoutParams.rightMargin = value;
			layoutParams.topMargin = value;
			layoutParams.bottomMargin = value;
			relativeLayoutPoint.addView(imageView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.cc_biaoqing_dot_normal);
			}
			pointViews.add(imageView);
		}
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private void initViewPagerData() {
		relativeContains.setAdapter(new FaceViewPagerAdapter(pageViews));
		// Opens on page 1, the first emoji page, matching current = 0 for faceAdapters index 0.
		relativeContains.setCurrentItem(1);
		current = 0;

		relativeContains.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// Keeps current in step with the page so onItemClick reads the right adapter; page
				// 2 gives adapter 1.
				current = position - 1;
				drawPoint(position);
				// Swiping onto a blank end page jumps back to its neighbouring emoji page; with
				// five pages, reaching 4 returns to 3 and reaching 0 returns to 1, and that
				// selection resets current and the dots again.
				if (position == pointViews.size() - 1 || position == 0) {
					if (position == 0) {
						relativeContains.setCurrentItem(position + 1);
						pointViews
								.get(1)
								.setBackgroundResource(
										R.drawable.cc_biaoqing_dot_focus);
					} else {
						relativeContains.setCurrentItem(position - 1);
						pointViews
								.get(position - 1)
								.setBackgroundResource(
										R.drawable.cc_biaoqing_dot_focus);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 监听语音输入状态
	 */
	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Does nothing unless a detail view or a recording view has been set.
			if (contactDetailView != null || recordingView != null) {
				float y = event.getY();
				if (relativeSendSound == v) {
					// Without record permission a toast is shown and the touch is left unconsumed.
					if(!hasRecordPermission()){
						Toast.makeText(getContext(), PermissionUtils.getNotifyMsgByPermmisonName(
								Manifest.permission.RECORD_AUDIO), Toast.LENGTH_SHORT).show();
						return false;
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Every press sends this local broadcast and stops any playback before a
						// new recording can start.
						LocalBroadcastManager.getInstance(getContext())
								.sendBroadcast(new Intent("com.jh.CONTACT_BROADCAST_ACTION"));
						// The mode and attachment buttons are disabled for the length of the press
						// and re-enabled on release or cancel.
						relativeType.setClickable(false);
						relativeInput.setClickable(false);
						AudioTool.getInstance().stopPlayRecord();
						// Throttles presses: after an accepted start at t=10000, a press at
						// t=11500 is ignored while one at t=12100 starts recording.
						if (System.currentTimeMillis() - durationTime <= 2000) {
							soundEnable = false;
							break;
						}
						durationTime = System.currentTimeMillis();
						soundEnable = true;
						isTimeOut=false;
						relativeSendSound.setText(getContext().getString(
								R.string.upend));
						CallinputAudioType(1);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						relativeType.setClickable(true);
						relativeInput.setClickable(true);
						// After a timeout or an ignored press, release only re-enables the
						// buttons.
						if (!soundEnable || isTimeOut) {
							return false;
						}
						setRelativeSendSoundUp();
						CallMess(1);
						// A release above the button (y below 0) cancels with code 6; any other
						// release stops with code 2.
						if (y >= 0) {
							CallinputAudioType(2);
						} else {
							CallinputAudioType(6);
						}
						break;
					case MotionEvent.ACTION_MOVE:

						if (!soundEnable) {
							return false;
						}
						// Tells the recording view whether the finger is above the button (2) or
						// on or below it (1).
						if (y < 0) {
							CallMess(2);
						} else {
							CallMess(1);
						}
						break;
					default:
						break;
					}
				}
			}
			// Always returns false, leaving the button's own touch handling in place.
			return false;
		}

	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			int size = s.length();
			// When exactly one character was inserted it is posted with the scene type, which
			// needs contactDetailView to be set.
			if (count == 1) {
				char c = s.charAt(start);

				ContactOnTextChangedEvent event = new ContactOnTextChangedEvent(
						"", 0);
				event.setC(c);
				event.setSceneType(contactDetailView.getSceneType());
				event.setContext((Activity) getContext());
				EventControler.getDefault().post(event);
			}
			// Send and the attachment button swap places: Send shows only while there is text.
			if (size > 0) {
				relativeSend.setVisibility(View.VISIBLE);
				relativeInput.setVisibility(View.GONE);
			} else {
				relativeSend.setVisibility(View.GONE);
				relativeInput.setVisibility(View.VISIBLE);
			}
			relativeSend.setEnabled(size>0);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Posts the edited text and the field after every change.
			ContactAfterTextChangedEvent event = new ContactAfterTextChangedEvent(
					"", 0);
			event.setEditable(s);
			event.setEditText(relativeMessage);
			EventControler.getDefault().post(event);
		}
	};

	/**
	 * 设置获取表情的监听
	 * 
	 * @param listener
	 */
	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	public void setSendMessCall(SendMessCall sendMessCall) {
		this.sendMessCall = sendMessCall;
	}

	/**
	 * Hides the keyboard if the input method is active, then toggles the emoji panel, closing the
	 * attachment panel when opening it.
	 */
	private Runnable showOrHideFace = new Runnable() {

		@Override
		public void run() {
			if (inputMethodManagerisShow()) {
				inputMethodManagerHidd();
			}
			if (relativeFacechoose.getVisibility() == View.GONE) {
				hiddRelativeFacee();
				showRelativeContains();
			} else {
				hiddRelativeContains();
			}
		}
	};

	/**
	 * 刷新图标
	 */
	public void drawPoint(int current) {
		// Starts at 1 so the hidden first dot is never focused; the dot whose index equals current
		// is focused and the rest reset.
		for (int i = 1; i < pointViews.size(); i++) {
			if (current == i) {
				pointViews.get(i).setBackgroundResource(
						R.drawable.cc_biaoqing_dot_focus);
			} else {
				pointViews.get(i).setBackgroundResource(
						R.drawable.cc_biaoqing_dot_normal);
			}
		}
	}

	/**
	 * Switches from voice mode back to text mode, showing Send or the attachment button by whether
	 * text is present; does nothing in text mode.
	 */
	public void changeStatus2Input() {
		if (relativeSendSound.getVisibility() == View.VISIBLE) {
			relativeType.setImageResource(R.drawable.cc_contactvoice);
			relativeMessage.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(relativeMessage.getText())) {
				relativeSend.setVisibility(View.GONE);
				relativeInput.setVisibility(View.VISIBLE);
			} else {
				relativeSend.setVisibility(View.VISIBLE);
				relativeInput.setVisibility(View.GONE);
			}
			relativeSendSound.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Toggles voice and text mode, closing both panels first; voice mode also hides the
		// keyboard and the text field.
		if (relativeType == v) {
			hiddRelativeFacee();
			hiddRelativeContains();
			if (relativeSendSound.getVisibility() == View.GONE) {
				relativeSendSound.setVisibility(View.VISIBLE);
				relativeMessage.setVisibility(View.GONE);
				relativeSend.setVisibility(View.GONE);
				relativeInput.setVisibility(View.VISIBLE);
				inputMethodManagerHidd();
				relativeType.setImageResource(R.drawable.cc_inputstring);
			} else {
				relativeType.setImageResource(R.drawable.cc_contactvoice);
				relativeMessage.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(relativeMessage.getText())) {
					relativeSend.setVisibility(View.GONE);
					relativeInput.setVisibility(View.VISIBLE);
				} else {
					relativeSend.setVisibility(View.VISIBLE);
					relativeInput.setVisibility(View.GONE);
				}
				relativeSendSound.setVisibility(View.GONE);
			}
		} else if (relativeInput == v) {
			// Toggles the attachment panel, hiding the keyboard and closing the emoji panel when
			// it opens.
			if (inputMethodManagerisShow()) {
				inputMethodManagerHidd();
			}
			if (relativeFacee.getVisibility() == View.VISIBLE) {
				hiddRelativeFacee();
			} else {
				hiddRelativeContains();
				showRelativeFacee();
			}
		} else if (relativeSend == v) {
			// Sends only when a callback is set and the text is non-empty; whitespace-only text
			// shows a toast instead.
			if (sendMessCall != null) {
				String msg = relativeMessage.getText().toString();
				if(!TextUtils.isEmpty(msg))
				{
					if (msg.trim().length() == 0) {
						BaseToastV.getInstance(getContext()).showToastShort("不能发布空白消息");
					} else {
						ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
						chatMsgEntity.setComMeg(0);
						chatMsgEntity.setMessage(relativeMessage.getText().toString());
						chatMsgEntity.setOurSelf(true);
						chatMsgEntity.setRead(true);
						chatMsgEntity.setType(1);
						relativeMessage.getText();
						// The span event gets the field and the new entity before the entity is
						// handed to the callback.
						ContactSetSpansEvent event = new ContactSetSpansEvent(
								"", 0);
						event.setEditText(relativeMessage);
						event.setEntity(chatMsgEntity);
						EventControler.getDefault().post(event);
						sendMessCall.msgCall(chatMsgEntity);
						// Clearing the field runs the text watcher, which hides Send and shows the
						// attachment button again.
						relativeMessage.setText("");
					}
				}
			}
		} else if (relativeFaceeFacee == v) {
			// The emoji button in the attachment panel opens the emoji panel and leaves voice mode
			// if it is active.
			hiddRelativeFacee();
			showRelativeContains();
			if (relativeSendSound.getVisibility() == View.VISIBLE) {
				relativeType.setImageResource(R.drawable.cc_contactvoice);
				relativeMessage.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(relativeMessage.getText())) {
					relativeSend.setVisibility(View.GONE);
					relativeInput.setVisibility(View.VISIBLE);
				} else {
					relativeSend.setVisibility(View.VISIBLE);
					relativeInput.setVisibility(View.GONE);
				}
				relativeSendSound.setVisibility(View.GONE);
			}
		} else if (relativeFaceeImage == v) {
			selectImage();
		} else if (relativeFaceeLocation == v) {
			sendLocation();
		} else if (relativeFaceeCard == v) {
			sendCard();
		} else if (selectCamera == v) {
			alertDialog.dismiss();
			showCamera();
		} else if (selectImage == v) {
			alertDialog.dismiss();
			showGallery();
		}
	}

	private void sendCard() {
		BaseToastV.getInstance(getContext()).showToastShort("发送名片");
	}

	private void sendLocation() {
	}

	private void hiddRelativeFacee() {
		if (relativeFacee != null) {
			relativeFacee.setVisibility(View.GONE);
		}
	}

	private void showRelativeFacee() {
		if (relativeFacee != null) {
			relativeFacee.setVisibility(View.VISIBLE);
		}
	}

	private void hiddRelativeContains() {
		if (relativeFacechoose != null) {
			relativeFacechoose.setVisibility(View.GONE);
		}
	}

	private void showRelativeContains() {
		if (relativeFacechoose != null) {
			relativeFacechoose.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True when either the emoji panel or the attachment panel is visible.
	 */
	private boolean isRelativeContainsAndRelativeFaceeShow() {
		return (relativeFacechoose.getVisibility() == View.VISIBLE || relativeFacee
				.getVisibility() == View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// current maps the pager position to this page's adapter, so position is an index within that
		// page.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		// The delete key removes a whole bracketed emoji code before the cursor when it is a key
		// of emojiMap, else one character; with "ab[xx]" and the cursor at 6, start is 2 and 2..6
		// is deleted if "[xx]" is a key.
		if (emoji.getId() == R.drawable.cc_delete_button) {
			int selection = relativeMessage.getSelectionStart();
			String text = relativeMessage.getText().toString();
			if (selection > 0) {
				String lastChar = text.substring(selection - 1, selection);
				if ("]".equals(lastChar)) {
					int start = text.lastIndexOf("[", selection - 1);
					// 判断删除的是表情，还是一般的文字
					int end = selection;
					if (start > -1) {
						String delStr = text.substring(start, end);
						if (emojiMap.containsKey(delStr)) {
							relativeMessage.getText().delete(start, end);
							return;
						}
					}
				}
				relativeMessage.getText().delete(selection - 1, selection);
			}

		}
		// Any emoji with a character code is reported to the listener and inserted as an image
		// span at the cursor, or appended when the cursor is negative or at the end.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (mListener != null)
				mListener.onCorpusSelected(emoji);
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.getExpressionString(getContext(), emoji.getCharacter());
			int index = relativeMessage.getSelectionStart(); // 获取光标所在位置

			Editable editable = relativeMessage.getEditableText();
			if (index < 0 || index >= relativeMessage.length()) {
				editable.append(spannableString);
			} else {
				editable.insert(index, spannableString);
			}
		}
	}

	private void inputMethodManagerHidd() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private boolean inputMethodManagerisShow() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Counts as shown whenever InputMethodManager.isActive() reports true.
		boolean isOpen = inputMethodManager.isActive();
		return isOpen;
	}

	private void showInputMethod() {
		hiddRelativeFacee();
		hiddRelativeContains();
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(relativeMessage,
				InputMethodManager.SHOW_IMPLICIT);
	}

	private void selectImage() {
		// The dialog is built once and reused; its two text items route their clicks back to
		// onClick.
		if (alertDialog == null) {
			alertDialog = new Dialog(getContext(), R.style.ccProcessDialog);
			View alertview = inflater.inflate(
					R.layout.cc_dialog_del_top_layout, null);
			TextView title = (TextView) alertview.findViewById(R.id.tv_title);
			selectImage = (TextView) alertview.findViewById(R.id.tv_top);
			selectImage.setOnClickListener(this);
			selectCamera = (TextView) alertview.findViewById(R.id.tv_delete);
			selectCamera.setOnClickListener(this);
			alertDialog.setContentView(alertview);
			alertDialog.setCanceledOnTouchOutside(true);
			title.setText("选择图片");
			selectImage.setText("图库");
			selectCamera.setText("相机");
		}
		alertDialog.show();
	}

	private void showGallery() {
		// Create an intent, which runs gallery to select an image
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) getContext()).startActivityForResult(i, RESULT_LOAD_IMAGE);
	}

	private void showCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in the yyyyMMddhhmmss pattern plus .jpg, placed under
		// IMAGE_CACHE_PATH.
		DateFormat df = new DateFormat();
		String name = df.format("yyyyMMddhhmmss",
				Calendar.getInstance(Locale.CHINA)).toString();
		name += ".jpg";
		tempImage = IMAGE_CACHE_PATH + name;
		// Only with external storage mounted: the folder is created if missing and the camera is
		// told to write to tempImage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(IMAGE_CACHE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(tempImage)));
			startActivityForResultNew(intent, RESULT_LOAD_CAMERA);
		} else {
			BaseToastV.getInstance(getContext()).showToastShort("SD卡不可用");
		}
	}

	/**
	 * With a permission manager, CAMERA is requested and the intent goes to CameraIntentCallback
	 * with the request code; without one the camera starts directly.
	 */
	private void startActivityForResultNew(Intent intent, int requestCode) {
		if (Components.hasComponent("permissionmanager")) {
			IPermissionControl control = (IPermissionControl) ImplerControl
					.getInstance().getImpl("permissionmanager",
							IPermissionControl.class.getSimpleName(), null);
			if (control != null) {
				control.requestPermission((Activity) getContext(),
						Manifest.permission.CAMERA,
						new CameraIntentCallback((Activity) getContext(),
								intent, requestCode));
			}
		} else {
			((Activity) getContext()).startActivityForResult(intent, requestCode);
		}
	}

	public void setContactDetailView(ContactDetailView contactDetailView) {
		this.contactDetailView = contactDetailView;
	}

	public interface SendMessCall {
		void msgCall(ChatMsgEntity entity);

		void msgCall(List<ChatMsgEntity> list);
	}

	public Button getSendAudio() {
		return relativeSendSound;
	}

	private void setRelativeSendSoundUp() {
		relativeSendSound.setText(getContext().getString(R.string.downtalk));
	}

	/**
	 * Set by callTimeOut and cleared on the next accepted press, so a release after a timeout is
	 * ignored.
	 */
	private boolean isTimeOut;

	/**
	 * 调用超时
	 */
	public void callTimeOut() {
			// Marks the recording as timed out and puts the button text back to its idle label.
			isTimeOut = true;
			setRelativeSendSoundUp();
	}

	/**
	 * 隐藏表情和输入法
	 */
	public void hidFaceRelativeAndInputMethod() {
		if (inputMethodManagerisShow()) {
			inputMethodManagerHidd();
		}
		if (isRelativeContainsAndRelativeFaceeShow()) {
			hiddRelativeFacee();
			hiddRelativeContains();
		}
	}

	/**
	 * 1 shows the overlay and starts, 2 hides it and stops, 3 also marks a timeout, and any other
	 * value, such as 6 from the touch handler, cancels.
	 */
	public void CallinputAudioType(int execType) {
		if (execType == 1) {
			recordingView.setVisibility(View.VISIBLE);
			handler.dealSoundRecord(AUTOSATRTMAKE);
		} else if (execType == 2) {
			recordingView.setVisibility(View.GONE);
			handler.dealSoundRecord(AUTOSTOPMAKE);
		} else if (execType == 3) {
			recordingView.setVisibility(View.GONE);
			handler.dealSoundRecord(AUTOSTOPMAKE);
			this.callTimeOut();
		} else {
			handler.dealSoundRecord(AUTOCANCALMAKE);
			recordingView.setVisibility(View.GONE);
		}
	}

	public void CallMess(int type) {
		// Forwards the position code to the recording view's callback: 1 while the finger is on or
		// below the button, 2 when it is above it.
		recordingView.getCallMess().Call(type);
	}

}
