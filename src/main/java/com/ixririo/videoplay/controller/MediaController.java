/*
 * A playback control bar for a video player that shows play/pause, previous/next, full-screen and
 * definition buttons, a seek bar and time labels. It drives a MediaPlayerControl and reports user
 * actions to an OnVideoChangeListener. It works either inflated from XML, where it is its own root
 * and toggles its own visibility, or created in code, where setAnchorView inflates the layout and
 * hosts it in a PopupWindow shown at the bottom of the anchor. A Handler loop refreshes progress
 * about once per second and runs a paid-content check that pauses playback and opens a PayManager
 * dialog once the position passes the free-seconds limit; seek-bar drags run the same check.
 */
package com.ixririo.videoplay.controller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.hardware.HardwareInfo;
import com.ixririo.publiccomponent.pay.control.PayManager;
import com.ixririo.publiccomponent.util.ThemeUtil;
import com.ixririo.publiccomponent.video.Logger;
import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.util.DebugLog;
import com.ixririo.videoplay.widget.OutlineTextView;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

import java.util.Locale;

public class MediaController extends FrameLayout {

	private static final String TAG = MediaController.class.getSimpleName();
	/**
	 * Playback backend, null until setMediaPlayer; most readers skip their work while it is null,
	 * but key handling and seek completion use it directly.
	 */
	private MediaPlayerControl mPlayer;
	private Context mContext;
	private PopupWindow mWindow;
	private View mAnchor;
	/**
	 * Holds the controller widgets: this view in the XML case, and also this view in the code
	 * case, because the layout is inflated into it.
	 */
	private View mRoot;
	/**
	 * The portrait and landscape containers take turns holding the same child;
	 * changeControllerStyle uses an empty container's child count to tell which orientation is
	 * current.
	 */
	private LinearLayout mContainerPort;
	private LinearLayout mContainerLand;
	private ProgressBar mProgress;
	private TextView mEndTime;
	private TextView mCurrentTime;
	private TextView mDefinition;
	private TextView mFileName;
	private OutlineTextView mInfoView;
	private PopupWindow mDefinitionPopup;
	private String mTitle;
	/**
	 * Last duration in ms read by setProgress; the seek listener uses it to turn the 0..1000 bar
	 * value into a time.
	 */
	private long mDuration;
	/**
	 * Starts true, so a first show() skips the display branch and only schedules the fade-out;
	 * hide() must run once, for example through that timeout, before show() puts the controller on
	 * screen.
	 */
	private boolean mShowing = true;
	/**
	 * True while the user holds the seek bar; both position readers then return 0 and the Handler
	 * loop stops re-posting itself.
	 */
	private boolean mDragging;
	/**
	 * When true, the player seeks while the bar is dragged and the music stream is muted during
	 * the drag.
	 */
	private boolean mInstantSeeking = false;
	private AudioManager mAM;
	private OnVideoChangeListener mVideoChangeListener;
	private OnShownListener mShownListener;
	private LinearLayout mButtonContent;
	private RelativeLayout mProgressContent;
	private LinearLayout mRootView;

	// 播放控制控件
	private ImageButton mPauseButton;
	private ImageButton mPreButton;
	private ImageButton mNextButton;
	private ImageButton mFullScreenButton;

	/**
	 * Auto-hide delay in milliseconds used by every user interaction.
	 */
	private static final int sDefaultTimeout = 5000;
	/**
	 * Message codes for mHandler: hide, refresh progress, and run the paid-content check.
	 */
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private static final int CHARGE_CONTROL = 3;
	private int mAnimStyle;
	/**
	 * Set only by the XML constructor; decides between toggling view visibility and showing a
	 * PopupWindow.
	 */
	private boolean mFromXml = false;
	/**
	 * Any value other than other selects the simple layout and hides the previous/next buttons.
	 */
	private VideoPlayComponentType componentType = VideoPlayComponentType.other;

	/**
	 * Definition levels passed to onDefinitionSelected and accepted by updateDefinitionButton.
	 */
	public static final int DEFINITION_LOW = 1;
	public static final int DEFINITION_NORMAL = 2;
	public static final int DEFINITION_HIGH = 3;
	private GetStory getStory;

	/**
	 * Pixels added to the pause button padding when moving to landscape and removed when moving
	 * back, so the two moves cancel out.
	 */
	private static final int CONTROLLER_PADDING_DIFF = 10;

	/**
	 * Receives the new state each time show or hide changes mShowing.
	 */
	public interface OnShownListener {
		void onShown(boolean shown);
	}
	/**
	 * Supplies the current media item for the periodic paid-content check in chargeControl.
	 */
	public interface GetStory {
		MediaDTO getCurPlayStory();
	}

	/**
	 * Marks the XML case before init so widget lookup waits for onFinishInflate, when the children
	 * exist.
	 */
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRoot = this;
		mFromXml = true;
		initController(context);
	}

	public void setGetStory(GetStory getStory) {
		this.getStory = getStory;
	}

	/**
	 * Field initializers run before this body, so mFromXml is false here; initController always
	 * returns true, so the floating window is always built.
	 */
	public MediaController(Context context) {
		super(context);
		if (!mFromXml && initController(context)) {
			initFloatingWindow();
		}
	}

	private boolean initController(Context context) {
		mContext = context;
		// Used only to mute and unmute the music stream around instant-seek drags.
		mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		return true;
	}

	/**
	 * Only the XML constructor sets mRoot before inflation finishes, so only that path binds
	 * widgets here.
	 */
	@Override
	public void onFinishInflate() {
		if (mRoot != null)
			initControllerView(mRoot);
	}

	/**
	 * The popup is not focusable, so key events stay with the window below; it is dismissed by
	 * outside touches and uses the platform default animation until setAnimationStyle changes it.
	 */
	private void initFloatingWindow() {
		mWindow = new PopupWindow(mContext);
		mWindow.setFocusable(false);
		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(true);
		mAnimStyle = android.R.style.Animation;
	}

	/**
	 * Set the view that acts as the anchor for the control view. This can for
	 * example be a VideoView, or your Activity's main view.
	 * 
	 * @param view
	 *            The view to which to anchor the controller when it is visible.
	 */
	public void setAnchorView(View view) {
		// The anchor is needed in both modes: show() refuses to display without one attached to a
		// window, and hide() returns early without one.
		mAnchor = view;

		// In the code case each call clears the children and re-inflates the layout; the popup is
		// sized full width and content height.
		if (!mFromXml) {
			removeAllViews();
			// Inflating with this view as parent attaches the layout and returns this view, so the
			// controller itself becomes the popup content.
			mRoot = makeControllerView();
			mWindow.setContentView(mRoot);
			mWindow.setWidth(LayoutParams.MATCH_PARENT);
			mWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}

		// Widget lookup and listener binding run on every call, so later changes to the layout are
		// picked up.
		initControllerView(mRoot);
	}

	/**
	 * Create the view that holds the widgets that control playback. Derived
	 * classes can override this to create their own.
	 * 
	 * @return The controller view.
	 */
	protected View makeControllerView() {
		// Call setComponentType before setAnchorView to get the simple layout, because the choice
		// is made here at inflation time.
		return componentType != VideoPlayComponentType.other ? ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_mediacontroller_simple, this) : ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_mediacontroller, this);
	}

	/**
	 * Moves the single control row between the portrait and landscape containers only when the
	 * target container is empty, so repeat calls for the current orientation skip the move. For
	 * example, isLand true with an empty landscape container moves the row and widens the progress
	 * padding; a second isLand call leaves them as they are. Only the full layout moves the row;
	 * other component types just swap the full-screen icon.
	 */
	public void changeControllerStyle(boolean isLand){
		if (isLand && (mContainerLand.getChildCount() == 0)) {
			// 全屏状态
			if (componentType == VideoPlayComponentType.other) {
				View child = mContainerPort
						.getChildAt(0);
				mContainerPort.removeAllViews();
				mContainerPort.setVisibility(View.GONE);
				mContainerLand.addView(child);
				mContainerLand.setVisibility(View.VISIBLE);
				mPauseButton.setPadding(mPauseButton.getPaddingLeft()
						+ CONTROLLER_PADDING_DIFF,
						mPauseButton.getPaddingRight(),
						mPauseButton.getPaddingRight()
								+ CONTROLLER_PADDING_DIFF,
						mPauseButton.getPaddingBottom());
				// Landscape progress padding comes from a dimension resource, converted to whole
				// pixels by truncation.
				int padding = (int) getResources().getDimension(
						R.dimen.video_progress_padding_h);
				mProgressContent.setPadding(padding, 0, padding, 0);
			}
			mFullScreenButton.setImageResource(R.drawable.ic_window);
		} else if (!isLand && (mContainerPort.getChildCount() == 0)) {
			if (componentType == VideoPlayComponentType.other) {
				View child = mContainerLand
						.getChildAt(0);
				mContainerLand.removeAllViews();
				mContainerLand.setVisibility(View.GONE);
				mContainerPort.addView(child);
				mContainerPort.setVisibility(View.VISIBLE);
				mPauseButton.setPadding(mPauseButton.getPaddingLeft()
						- CONTROLLER_PADDING_DIFF,
						mPauseButton.getPaddingRight(),
						mPauseButton.getPaddingRight()
								- CONTROLLER_PADDING_DIFF,
						mPauseButton.getPaddingBottom());
				int padding = (int) getResources().getDimension(
						R.dimen.video_content_container_padding_h);
				mProgressContent.setPadding(padding, 0, padding, 0);
			}
			mFullScreenButton.setImageResource(R.drawable.ic_window_fullscreen);
		}

		// The listener must be set before this call; the mode rules below are applied on every
		// call, whatever the orientation.
		VideoPlayMode playMode = mVideoChangeListener.getPlayMode();
		
		// SIMPLE mode disables previous/next, while DOWNLOAD mode hides full-screen and leaves the
		// definition button invisible but still taking space.
		if (playMode == VideoPlayMode.SIMPLE) {
			mNextButton.setEnabled(false);
			mPreButton.setEnabled(false);
		} else if (playMode == VideoPlayMode.DOWNLOAD) {
			mFullScreenButton.setVisibility(GONE);
			mDefinition.setVisibility(View.INVISIBLE);
		}
		
		// Component type visibility rules are reapplied here, matching initControllerView and
		// setEnabled.
		if (componentType == VideoPlayComponentType.simple) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
		} else if (componentType == VideoPlayComponentType.list) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
			mFullScreenButton.setVisibility(GONE);
		}
	}
	
	/**
	 * Dismisses the picker first, then maps the clicked id to a level; an id matching none of the
	 * three falls back to DEFINITION_LOW.
	 */
	private OnClickListener onDefinitionSelect = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mDefinitionPopup.dismiss();
			int definition = DEFINITION_LOW;
			if (v.getId() == R.id.definition_high) {
				definition = DEFINITION_HIGH;
			} else if (v.getId() == R.id.definition_normal) {
				definition = DEFINITION_NORMAL;
			} else if (v.getId() == R.id.definition_low) {
				definition = DEFINITION_LOW;
			}
			mVideoChangeListener.onDefinitionSelected(definition);
		}
	};
	
	/**
	 * Built lazily on the first definition click; the three options share one listener and the
	 * popup is focusable so it takes touches and can be closed from outside.
	 */
	private void initPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(R.layout.view_definition_select, null);
		mDefinitionPopup = new PopupWindow(contentView,
				getResources().getDimensionPixelSize(R.dimen.video_popup_width), 
				getResources().getDimensionPixelSize(R.dimen.video_popup_height));
		
		View highDefinition = contentView.findViewById(R.id.definition_high);
		View normalDefinition = contentView.findViewById(R.id.definition_normal);
		View lowDefinition = contentView.findViewById(R.id.definition_low);
		highDefinition.setOnClickListener(onDefinitionSelect);
		normalDefinition.setOnClickListener(onDefinitionSelect);
		lowDefinition.setOnClickListener(onDefinitionSelect);
		
		// Gives the popup a non-null transparent background alongside the outside-touch setting.
		mDefinitionPopup.setBackgroundDrawable(new ColorDrawable(0));
		mDefinitionPopup.setOutsideTouchable(true);
		mDefinitionPopup.setFocusable(true);
		mDefinitionPopup.setTouchable(true);
		mDefinitionPopup.update();
	}
	
	/**
	 * Toggles the definition picker. When opening, it places the top-left corner at the button's
	 * window position minus the resource offsets, e.g. a button at (600, 900) with offsets 20 and
	 * 150 gives (580, 750). It then restarts the auto-hide timer so the bar stays up for another 5
	 * seconds.
	 */
	private OnClickListener mDefinitionClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mDefinitionPopup == null) {
				initPopupWindow();
			}
			if (mDefinitionPopup.isShowing()) {
				mDefinitionPopup.dismiss();
			} else {
				int[] location = new int[2];
				mDefinition.getLocationInWindow(location);
				int xOffset = getResources().getDimensionPixelSize(R.dimen.video_popup_x_offset);
				int yOffset = getResources().getDimensionPixelSize(R.dimen.video_popup_y_offset);
				mDefinitionPopup.showAtLocation(mDefinition, Gravity.TOP | Gravity.LEFT, 
						location[0] - xOffset, location[1] - yOffset);
				dismissControllerDelayed(sDefaultTimeout);
			}
		}
	};

	/**
	 * Looks up and wires every widget; the pause button and full-screen button are null-checked,
	 * while the other widgets are assumed present in the layout.
	 */
	private void initControllerView(View v) {
		mRootView = (LinearLayout) v.findViewById(R.id.ll_controller);
		
		HardwareInfo hardwareInfo = new HardwareInfo(mContext);
		
		mContainerPort = (LinearLayout) v
				.findViewById(R.id.ll_content_container);
		mContainerLand = (LinearLayout) v
				.findViewById(R.id.ll_content_container_land);
		// The landscape container is 70% of the longer screen side, rounded: 1920x1080 gives
		// 1920*0.7+0.5 = 1344.5, truncated to 1344.
		ViewGroup.LayoutParams layoutParams = mContainerLand.getLayoutParams();
		layoutParams.width = (int) (Math.max(hardwareInfo.getScreenWidth(),
				hardwareInfo.getScreenHeight()) * 0.7f + 0.5f);
		mContainerLand.setLayoutParams(layoutParams);
		mDefinition = (TextView) v.findViewById(R.id.bt_definition);
		mDefinition.setOnClickListener(mDefinitionClick);

		mButtonContent = (LinearLayout) v
				.findViewById(R.id.ll_content_button);
		mProgressContent = (RelativeLayout) v
				.findViewById(R.id.ll_content_progress);

		mPauseButton = (ImageButton) v
				.findViewById(R.id.mediacontroller_play_pause);
		if (mPauseButton != null) {
			// Taking focus puts key navigation on the pause button first.
			mPauseButton.requestFocus();
			mPauseButton.setOnClickListener(mActionListener);
		}

		mPreButton = (ImageButton) v.findViewById(R.id.mediacontroller_pre);
		mNextButton = (ImageButton) v.findViewById(R.id.mediacontroller_next);
		mPreButton.setOnClickListener(mActionListener);
		mNextButton.setOnClickListener(mActionListener);

		mFullScreenButton = (ImageButton) v.findViewById(R.id.ib_full_screen);
		if (mFullScreenButton != null) {
			mFullScreenButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mVideoChangeListener != null) {
						mVideoChangeListener.onScreenChange();
					}
				}
			});
		}
		if (componentType == VideoPlayComponentType.simple) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
		} else if (componentType == VideoPlayComponentType.list) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
			mFullScreenButton.setVisibility(GONE);
		}

		mProgress = (ProgressBar) v.findViewById(R.id.mediacontroller_seekbar);
		if (mProgress != null) {
			if (mProgress instanceof SeekBar) {
				SeekBar seeker = (SeekBar) mProgress;
				seeker.setOnSeekBarChangeListener(mSeekListener);
			}
			// A max of 1000 makes progress a per-mille of the duration, which setProgress and the
			// seek listener both assume.
			mProgress.setMax(1000);
		}

		mEndTime = (TextView) v.findViewById(R.id.mediacontroller_time_total);
		mCurrentTime = (TextView) v
				.findViewById(R.id.mediacontroller_time_current);

		if (mFileName != null){
			mFileName.setText(mTitle);	
		}
	}
	
	/**
	 * Safe to call before the widgets exist; the null checks skip the visibility changes, and
	 * initControllerView applies them later.
	 */
	public void setComponentType(VideoPlayComponentType type) {
		componentType = type;
		
		if (mNextButton !=null && mPreButton != null && componentType != VideoPlayComponentType.other) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
		}
		if (mFullScreenButton != null && componentType == VideoPlayComponentType.list) {
			mFullScreenButton.setVisibility(GONE);
		}
	}

	/**
	 * Refreshes the play/pause icon to match the new player's state.
	 */
	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	/**
	 * Control the action when the seekbar dragged by user
	 * 
	 * @param seekWhenDragging
	 *            True the media will seek periodically
	 */
	public void setInstantSeeking(boolean seekWhenDragging) {
		mInstantSeeking = seekWhenDragging;
	}

	public void show() {
		show(sDefaultTimeout);
	}

	/**
	 * Keeps the title so it can be shown once a title label exists.
	 */
	private void setFileName(String name) {
		mTitle = name;
		if (mFileName != null) {
			mFileName.setText(mTitle);
		}
	}

	public void setInfoView(OutlineTextView v) {
		mInfoView = v;
	}

	/**
	 * Disable the pause button if the stream cannot be paused.
	 */
	private void disableUnsupportedButtons() {
		try {
			if (mPauseButton != null
					&& mPlayer != null
					&& !mPlayer.canPause())
				mPauseButton.setEnabled(false);
		} catch (IncompatibleClassChangeError ex) {
		}
	}

	/**
	 * <p>
	 * Changes the animation style resource for this controller.
	 * </p>
	 * 
	 * <p>
	 * If the controller is showing, calling this method will take effect only
	 * the next time the controller is shown.
	 * </p>
	 */
	public void setAnimationStyle(int animationStyle) {
		mAnimStyle = animationStyle;
	}

	/**
	 * Show the controller on screen. It will go away automatically after
	 * 'timeout' milliseconds of inactivity.
	 * 
	 * @param timeout
	 *            The timeout in milliseconds. Use 0 to show the controller
	 *            until hide() is called.
	 */
	public void show(int timeout) {
		// Displays only when not already showing, the anchor is attached to a window, and no ad is
		// playing. Whether or not it displays, it refreshes the icon, kicks the progress loop and
		// reschedules the hide; a timeout of 0 schedules no new hide.
		if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null
				&& !mVideoChangeListener.isVideoAdPlaying()) {
			if (mPauseButton != null) {
				mPauseButton.requestFocus();
			}
			disableUnsupportedButtons();

			if (mFromXml) {
				setVisibility(View.VISIBLE);
				refreshView();
			} else {
				int[] location = new int[2];

				mAnchor.getLocationOnScreen(location);
				Rect anchorRect = new Rect(location[0], location[1],
						location[0] + mAnchor.getWidth(), location[1]
								+ mAnchor.getHeight());

				mWindow.setAnimationStyle(mAnimStyle);
				// Bottom gravity with x set to the anchor's left edge and a y offset of 0 places
				// the bar along the bottom of the window.
				mWindow.showAtLocation(mAnchor, Gravity.BOTTOM, anchorRect.left, 0);
			}
			mShowing = true;

			if (mShownListener != null) {
				mShownListener.onShown(mShowing);
			}
		}
		updatePausePlay();
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		dismissControllerDelayed(timeout);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showSystemUi(boolean visible) {
		// System UI flags below are not applied on platforms older than Ice Cream Sandwich.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}

		// These layout flags let content lay out as if the bars were hidden, so the view does not
		// jump when the bars toggle; hiding adds the flags that actually hide the status and
		// navigation bars.
		int flag = SYSTEM_UI_FLAG_LAYOUT_STABLE
				| SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		if (!visible) {
			flag |= SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_FULLSCREEN
					| SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		if (mAnchor != null) {
			mAnchor.setSystemUiVisibility(flag);
		} else {
			this.setSystemUiVisibility(flag);
		}
	}

	private void dismissControllerDelayed(int timeout) {
		// Removing the pending fade-out first means only the latest timeout counts; a timeout of 0
		// leaves any earlier pending fade-out in place.
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT),
					timeout);
		}
	}

	public void dismissControllerDelayed() {
		dismissControllerDelayed(sDefaultTimeout);
	}

	public boolean isShowing() {
		return mShowing;
	}

	/**
	 * Does nothing without an anchor or when already hidden. The progress loop is kept running
	 * while an ad plays, and the dismiss exception for an already-removed window is caught so
	 * mShowing still becomes false and listeners are told.
	 */
	public void hide() {
		if (mAnchor == null)
			return;

		if (mShowing) {
			try {
				if(!mVideoChangeListener.isVideoAdPlaying()){
					mHandler.removeMessages(SHOW_PROGRESS);
				}
				
				if (mFromXml) {
					setVisibility(View.INVISIBLE);
				} else {
					mWindow.dismiss();
				}
				if (mDefinitionPopup != null && mDefinitionPopup.isShowing()) {
					mDefinitionPopup.dismiss();
				}
			} catch (IllegalArgumentException ex) {
				DebugLog.d(TAG, "MediaController already removed");
			}
			mShowing = false;
			if (null != mShownListener) {
				mShownListener.onShown(mShowing);
			}
		}
	}

	public void setOnVideoChangeListener(
			OnVideoChangeListener mVideoChangeListener) {
		this.mVideoChangeListener = mVideoChangeListener;
	}

	/**
	 * Callbacks for user actions and progress, plus two queries: whether an ad is playing, which
	 * blocks showing and the pay check, and the play mode, which gates buttons.
	 */
	public interface OnVideoChangeListener {
		public void onPreviousClick();

		public void onNextClick();

		public void onStartClick();

		public void onPauseClick();

		public void onScreenChange();

		public void onProgressUpdate(int position, int duration);
		
		public void onDefinitionSelected(int definition);
		
		public boolean isVideoAdPlaying();
		
		public VideoPlayMode getPlayMode();
	}

	public void setOnShownListener(OnShownListener l) {
		mShownListener = l;
	}

	/**
	 * Runs on the thread that created the controller. SHOW_PROGRESS updates the bar, restarts the
	 * CHARGE_CONTROL chain by replacing any pending one, and re-posts itself aligned to the next
	 * whole second: position 3250 ms gives a delay of 750 ms. Both chains stop re-posting while
	 * dragging.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
			case FADE_OUT:
				hide();
				break;
			case SHOW_PROGRESS:
				mHandler.removeMessages(CHARGE_CONTROL);
				mHandler.sendEmptyMessage(CHARGE_CONTROL);
				pos = setProgress();

				if (!mDragging) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
					updatePausePlay();
				}
				break;

			case CHARGE_CONTROL:
				pos = chargeControl();

				if (!mDragging) {
					msg = obtainMessage(CHARGE_CONTROL);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			}
		}
	};

	/**
	 * Returns the playback position in ms, or 0 without a player or while dragging. A free limit
	 * of -1 means no limit; otherwise, for example, limit 30 and position 31500 gives 31 >= 30, so
	 * a playing video is paused, the pay dialog opens, and 30000 is returned so the next check
	 * comes 1000 ms later.
	 */
	private long chargeControl() {
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();

		if (getStory != null) {
			MediaDTO dto = getStory.getCurPlayStory();
			if (dto != null) {
				int controlPos = PayManager.getInstance().getFreeSecondes(
						dto.getCategoryId(), dto.getId());
				if (controlPos != -1
						&& controlPos <= position / 1000
						&& mVideoChangeListener != null
						&& !mVideoChangeListener.isVideoAdPlaying()) {
					if (mPlayer.isPlaying()) {
						mPlayer.pause();
						PayManager.getInstance().showPayDialog(mContext,
								dto.getId(),
								dto.getCategoryId(), dto.getName(),
								dto.getCoverUrl(), true, false);
					}
					return controlPos * 1000;
				}
				// Clamps the returned position to the duration when the current-time label exists.
				if (mCurrentTime != null && position > duration) {
					position = duration;
				}
			}
		}
		return position;
	}

	/**
	 * Updates the bar, buffer bar and time labels and returns the clamped position in ms. Example:
	 * position 90000 of 360000 gives 1000*90000/360000 = 250; a zero or negative duration leaves
	 * the bar untouched.
	 */
	private long setProgress() {
		if (mPlayer == null || mDragging) {
			return 0;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		if (mProgress != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				mProgress.setProgress((int) pos);
			}

			int percent = mPlayer.getBufferPercentage();
			// Buffer percentage 0..100 is scaled by 10 to match the bar's 0..1000 range.
			mProgress.setSecondaryProgress(percent * 10);
		}

		mDuration = duration;

		if (mEndTime != null) {
			mEndTime.setText(generateTime(mDuration));
			showView(mEndTime);
		}
		if (mCurrentTime != null) {
			// current play position isn't more than duration
			if(position > duration){
				position = duration;
			}
			mCurrentTime.setText(generateTime(position));
			showView(mCurrentTime);
			if (mVideoChangeListener != null) {
				mVideoChangeListener.onProgressUpdate(position, duration);
			}
		}

		return position;
	}

	private void showView(View v) {
		if (v != null && v.getVisibility() != View.VISIBLE) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Formats milliseconds as mm:ss, or hh:mm:ss from one hour on: 3725000 ms is 3725 s, giving
	 * 01:02:05, and 125000 ms gives 02:05.
	 */
	private static String generateTime(long position) {
		int totalSeconds = (int) (position / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
				minutes, seconds).toString() : String.format(Locale.US,
				"%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Any touch re-shows the bar and restarts the 5-second timer; returning true consumes the
	 * event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.d("Dev", "touch");
		show(sDefaultTimeout);
		return true;
	}

	/**
	 * Re-shows the bar but returns false, so the trackball event is not consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(sDefaultTimeout);
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;

		int keyCode = event.getKeyCode();
		// Only the first press, with repeat count 0, of headset hook, play/pause or space toggles
		// playback, so holding the key does not toggle repeatedly.
		if (event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			doPauseResume();
			show(sDefaultTimeout);
			if (mPauseButton != null) {
				mPauseButton.requestFocus();
			}

		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				updatePausePlay();
			}

		} else if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			hide();
		} else {
			show(sDefaultTimeout);
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

 	/**
 	 * Play/pause toggles and re-shows the bar; previous/next are forwarded to the listener, which
 	 * must be set.
 	 */
 	private OnClickListener mActionListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.mediacontroller_play_pause) {
				doPauseResume();
				show(sDefaultTimeout);
			} else if (v.getId() == R.id.mediacontroller_pre) {
				mVideoChangeListener.onPreviousClick();
			} else if (v.getId() == R.id.mediacontroller_next) {
				mVideoChangeListener.onNextClick();
			}
		}
	};

	private OnSeekBarChangeListener mSeekListener = new OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// An hour-long timeout keeps the bar up during the drag, and the progress loop is
			// stopped so it does not move the thumb under the user's finger.
			mDragging = true;
			show(3600000);
			mHandler.removeMessages(SHOW_PROGRESS);

			if (mInstantSeeking)
				mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);

			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Seek the video when the progress changed and if it is the play users
		 * can't watch
		 */
		@Override
		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			// Converts the dragged value to ms, e.g. mDuration 200000 and progress 400 give 80000,
			// shown as 01:20. The free limit is checked against the dragged position using the
			// story from VideoPlayController, not from getStory.
			if (!fromuser) {
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				return;
			}
			MediaDTO dto = VideoPlayController.getInstance()
					.getCurrentPlayStory();
			long curPos = mDuration * bar.getProgress() / 1000;
			if (dto != null) {
				int controlPos = PayManager.getInstance().getFreeSecondes(
						dto.getCategoryId(), dto.getId());
				if (controlPos != -1 && controlPos <= curPos / 1000) {
					if (mVideoChangeListener != null
							&& !mVideoChangeListener.isVideoAdPlaying()) {
						if (mPlayer.isPlaying()) {
							mPlayer.pause();
							PayManager.getInstance().showPayDialog(mContext,
									dto.getId(),
									dto.getCategoryId(), dto.getName(),
									dto.getCoverUrl(), true, false);
						}
						mProgress.setProgress(controlPos * 1000);
						mPlayer.seekTo(controlPos / 1000);
					}
				}
			}
			long newposition = (mDuration * progress) / 1000L;
			String time = generateTime(newposition);
			if (mInstantSeeking)
				mPlayer.seekTo(newposition);
			if (mInfoView != null)
				mInfoView.setText(time);
			if (mCurrentTime != null)
				mCurrentTime.setText(time);
		}

		/**
		 * Seek the video only when the user has stoped dragging the progress
		 */
		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// Without instant seeking the seek happens here: playback is paused, then moved to the
			// chosen time and restarted, unless the free limit is reached, in which case the pay
			// branch runs instead.
			if (!mInstantSeeking && mPlayer != null) {
				mPlayer.pause();
				MediaDTO dto = VideoPlayController.getInstance()
						.getCurrentPlayStory();
				long curPos = mDuration * bar.getProgress() / 1000;
				if (dto != null) {
					int controlPos = PayManager.getInstance().getFreeSecondes(
							dto.getCategoryId(), dto.getId());
					if (controlPos != -1 && controlPos <= curPos / 1000
							&& mVideoChangeListener != null
							&& !mVideoChangeListener.isVideoAdPlaying()) {
						if (mPlayer.isPlaying()) {
							mPlayer.pause();
							PayManager.getInstance().showPayDialog(
									mContext, dto.getId(),
									dto.getCategoryId(), dto.getName(),
									dto.getCoverUrl(), true, false);
						}
						mProgress.setProgress(controlPos * 1000);
						mPlayer.seekTo(controlPos / 1000);
					} else {
						mPlayer.seekTo(curPos);
						mPlayer.start();
					}
				} else {
					mPlayer.seekTo(mDuration * bar.getProgress() / 1000);
					mPlayer.start();
				}
			}
			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.GONE);
			}
			// Clearing mDragging before the delayed SHOW_PROGRESS matters, because setProgress
			// returns early while it is set; the stream is unmuted even if it was never muted.
			show(sDefaultTimeout);
			mHandler.removeMessages(SHOW_PROGRESS);
			mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
			mDragging = false;
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
		}
	};

	/**
	 * Icons are looked up by name through ThemeUtil, so the theme decides the actual drawables.
	 */
	private void updatePausePlay() {
		if (mRoot == null || mPauseButton == null || mPlayer == null)
			return;

		if (mPlayer.isPlaying()) {
			mPauseButton.setImageResource(ThemeUtil.getInstance()
					.getDrawableResId(mContext, "pause_play_selector"));
		} else {
			mPauseButton.setImageResource(ThemeUtil.getInstance()
					.getDrawableResId(mContext, "play_song_selector"));
		}
	}

	/**
	 * Toggles playback, tells the listener which way it went, and updates the icon; does nothing
	 * without a player.
	 */
	private void doPauseResume() {
		if (mPlayer != null) {
			if(mPlayer.isPlaying()){
				mPlayer.pause();
				if (mVideoChangeListener != null) {
					mVideoChangeListener.onPauseClick();
				}
			} else {
				mPlayer.start();
				if (mVideoChangeListener != null) {
					mVideoChangeListener.onStartClick();
				}
			}
			
			updatePausePlay();
		}
	}

	private void refreshView() {
		this.requestLayout();
		this.invalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (mPauseButton != null) {
			mPauseButton.setEnabled(enabled);
		}
		// Disabling always applies to previous/next, but enabling is skipped in SIMPLE mode so
		// those buttons stay disabled; the listener must be set when the buttons exist.
		if ((mPreButton != null) && (!enabled || (mVideoChangeListener.getPlayMode() != VideoPlayMode.SIMPLE))) {
			mPreButton.setEnabled(enabled);
		}
		if ((mNextButton != null) && (!enabled || (mVideoChangeListener.getPlayMode() != VideoPlayMode.SIMPLE))) {
			mNextButton.setEnabled(enabled);
		}
		if (componentType == VideoPlayComponentType.simple) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
		} else if (componentType == VideoPlayComponentType.list) {
			mNextButton.setVisibility(View.INVISIBLE);
			mPreButton.setVisibility(View.INVISIBLE);
			mFullScreenButton.setVisibility(GONE);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled);
		}
		if (mDefinition != null) {
			mDefinition.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * Positions and durations are in milliseconds, as the progress and time code assume.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();
	}

	/**
	 * Values other than the three levels are ignored; a known level updates the button text and
	 * shows a long toast naming the new level, with non-breaking spaces removed from the text.
	 */
	public void updateDefinitionButton(int def) {
		int strId = -1;
		switch (def) {
		case DEFINITION_LOW:
			strId = R.string.definition_low;
			break;
		case DEFINITION_NORMAL:
			strId = R.string.definition_normal;
			break;
		case DEFINITION_HIGH:
			strId = R.string.definition_high;
			break;
		}
		if (strId != -1) {
			mDefinition.setText(strId);
			String note = String.format("已切换成%s模式",getResources().getString(strId)).replaceAll("\u00a0", "");
			Utils.showToast(getContext(), note, Toast.LENGTH_LONG);
		}
	}
}
